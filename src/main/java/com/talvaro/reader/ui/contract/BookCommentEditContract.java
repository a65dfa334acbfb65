/*
 * Pairs a presenter that posts a new book review with a view whose showAddTopic carries no data.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;

import java.util.Map;

/**
 * desc ： 书评页：发表书评
 */
public interface BookCommentEditContract {
    interface Presenter extends BaseContract.BasePresenter {
        void addTopic(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showAddTopic();
    }
}
