/*
 * Lets a view submit a book rating through a parameter map; the view's callback carries no data,
 * only confirming completion.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface StarRatingContract {
    interface Presenter extends BaseContract.BasePresenter {
        void bookIntegral(Map<String, String> map);//书籍评分
    }

    interface View extends BaseContract.BaseView {
        void showBookIntegral();
    }
}
