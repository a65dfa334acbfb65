/*
 * Declares the filter round trip for the category book list: the presenter takes filter parameters
 * as a string map, and the view shows a ClassifyBookInfoEntity and gets a separate onCompleted
 * call.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.ClassifyBookInfoEntity;

import java.util.Map;

/**
 * desc : 分类书籍筛选列表
 */
public interface ClassifyListContract {
    interface Presenter extends BaseContract.BasePresenter {
        void filter(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showFilter(ClassifyBookInfoEntity classifyBookInfoEntity);
        void onCompleted();
    }
}
