package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.UserInfoEntity;

import java.util.Map;

/**
 * A guest account gets a name and a password.
 */
public interface SetAccountContract {
    interface Presenter extends BaseContract.BasePresenter {
        void setAccount(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showSetAccount(UserInfoEntity userInfoEntity);
    }
}
