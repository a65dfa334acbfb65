/*
 * The presenter takes request parameters as a string map, and the view shows one List of DataBean
 * entries per call and gets onCompleted.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.MoreRecommondInfoEntity;

import java.util.List;
import java.util.Map;

/**
 * desc ： 推荐栏目的更多书籍，分页
 */
public interface RecommondBookContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getMoreRecommondInfo(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showMoreRecommond(List<MoreRecommondInfoEntity.DataBean> list);

        void onCompleted();
    }
}
