/*
 * The presenter's getTopList takes a string map, while the view's same-named getTopList takes a
 * RankListInfoEntity; onSuccess carries a result of any type with an int type code.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.RankListInfoEntity;

import java.util.Map;

/**
 * desc : 排行榜
 */
public interface RanklistContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getTopList(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void getTopList(RankListInfoEntity rankListInfoEntity);
        void onComplete();
        <T> void onSuccess(T t, int type);
    }
}
