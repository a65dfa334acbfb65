/*
 * Declares the hot-search presenter and a view built on SearchContract.View, so one screen takes
 * hot words, label search results and the shared search results. The view's default
 * showSearchResult converts a SearchResultEntity into a SearchEntity and forwards it to
 * getSearchInfo, or calls noData when nothing was found.
 */
package com.talvaro.reader.ui.contract;

import android.text.TextUtils;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.HotSearchEntity;
import com.talvaro.reader.bean.SearchDetail;
import com.talvaro.reader.bean.SearchEntity;
import com.talvaro.reader.bean.SearchResultEntity;
import com.talvaro.reader.bean.SearchResultInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * desc ： 标签搜索页：热搜词和推荐书；搜索结果由SearchPresenter送回
 */
public interface HotSearchContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getHotSearchInfo(Map<String, String> map);
    }

    interface View extends SearchContract.View {
        void getHotSearchInfo(HotSearchEntity info);

        void getSearchInfo(SearchEntity info);

        void noData();

        /**
         * SearchPresenter answers with SearchResultEntity, while the label search lists SearchDetail
         * rows: a search without any hit shows the empty view, any other page goes to getSearchInfo.
         */
        @Override
        default void showSearchResult(SearchResultEntity entity) {
            // A total of zero or less counts as no hit, whatever data holds.
            if (entity.getTotal() <= 0) {
                noData();
                return;
            }
            List<SearchDetail> list = new ArrayList<>();
            // Null data with a positive total forwards an empty list but keeps the total.
            if (entity.getData() != null) {
                for (SearchResultInfo info : entity.getData()) {
                    SearchDetail detail = new SearchDetail();
                    detail.setId(info.getId());
                    detail.setBooktitle(info.getBooktitle());
                    detail.setAuthor(info.getAuthor());
                    detail.setIntroduction(info.getIntroduction());
                    detail.setCover(info.getCover());
                    detail.setTclass(info.getTclass());
                    String state = info.getState();
                    // state and booklength parse only when non-empty and all digits: "3" gives 3,
                    // while null, "", "-1" or "2a" give 0.
                    detail.setState(!TextUtils.isEmpty(state) && TextUtils.isDigitsOnly(state) ? Integer.parseInt(state) : 0);
                    String length = info.getBooklength();
                    detail.setBooklength(!TextUtils.isEmpty(length) && TextUtils.isDigitsOnly(length) ? Integer.parseInt(length) : 0);
                    list.add(detail);
                }
            }
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setData(list);
            // Total is copied so the forwarded result keeps the search's hit count.
            searchEntity.Total = entity.getTotal();
            getSearchInfo(searchEntity);
        }
    }
}
