/*
 * The presenter takes the navigation request's parameters as a string map, and the view shows a
 * NavListEntity and receives onCompleted.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.NavListEntity;

import java.util.Map;

/**
 * desc : 首页导航栏
 */
public interface HomePageContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getNavList(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showNavList(NavListEntity entity);
        void onCompleted();
    }
}
