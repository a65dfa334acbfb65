package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.SearchKeywordsInfo;
import com.talvaro.reader.bean.SearchResultEntity;

import java.util.Map;

/**
 * desc : 搜索，热门关键字与搜索结果
 */
public interface SearchContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getSearchKeywords(Map<String, String> map);
        void getSearchInfo(Map<String, String> map);
    }

    /**
     * The search screens each show only part of this, so every callback has an empty default.
     */
    interface View extends BaseContract.BaseView {
        default void showSearchKeywords(SearchKeywordsInfo info) {
        }

        default void showSearchResult(SearchResultEntity entity) {
        }

        default void onComplete() {
        }
    }
}
