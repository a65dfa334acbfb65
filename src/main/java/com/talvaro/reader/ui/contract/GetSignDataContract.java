/*
 * The presenter takes the sign-in data request's parameters as a string map, and the view receives
 * a NewSignData to show; there is no completion callback.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.NewSignData;

import java.util.Map;

/**
 * desc : 签到数据
 */
public interface GetSignDataContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getSignData(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showSignData(NewSignData data);
    }
}
