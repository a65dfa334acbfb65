/*
 * Pairs a version check with a book table-of-contents request, each taking a query map. The view
 * gets a separate callback for each result type.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.BookChapters;
import com.talvaro.reader.bean.VersionInfoEntity;

import java.util.Map;

public interface VersionContract {

    interface Presenter extends BaseContract.BasePresenter {
        void checkVersion(Map<String, String> queryMap);
        void getBookToc(Map<String, String> queryMap);
    }
    interface View extends BaseContract.BaseView {
        void onSuccess(VersionInfoEntity baseEntity);
        void showBookToc(BookChapters bookChapters);
    }

}
