/*
 * The presenter takes the request's parameters as a string map, and the view shows the recommended
 * books as a List of RecommendBookData.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.RecommendBookData;

import java.util.List;
import java.util.Map;

/**
 * desc ： 读完一本书：读者推荐
 */
public interface ReaderFinishContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getRecommendBook(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showRecommendBook(List<RecommendBookData> list);
    }
}
