/*
 * The presenter takes the ranking request's parameters as a string map, and the view shows a
 * FansInfoEntity and gets a separate onCompleted call.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.FansInfoEntity;

import java.util.Map;

/**
 * desc : 粉丝榜与打赏榜
 */
public interface FansListContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getMoreProp(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showMoreProp(FansInfoEntity entity);
        void onCompleted();
    }
}
