/*
 * Pairs a request for the current user's consumption data, taking a string parameter map, with a
 * view callback that receives a UserConsumeInfo for display.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.UserConsumeInfo;

import java.util.Map;

/**
 * desc ： 进入相应页面的时候请求自身的用户数据
 */
public interface UserConsumeDialogContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getUserConsumeData(Map<String, String> map);

    }

    interface View extends BaseContract.BaseView {
        void showUserConsumeInfo(UserConsumeInfo info);
    }
}
