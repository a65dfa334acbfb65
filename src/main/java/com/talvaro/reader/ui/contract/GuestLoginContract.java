/*
 * Guest login parameters go to the presenter as a string map, and the view gets a UserInfoEntity
 * through loginBack plus a separate onCompleted call.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.UserInfoEntity;

import java.util.Map;

/**
 * desc : 游客登录
 */
public interface GuestLoginContract {
    interface Presenter extends BaseContract.BasePresenter {
        void guestLogin(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void loginBack(UserInfoEntity result);
        void onCompleted();
    }
}
