package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.HotSearchEntity;
import com.talvaro.reader.bean.SearchEntity;

import java.util.Map;

/**
 * desc ： 标签搜索页：热搜词和推荐书；搜索结果由SearchPresenter送回
 */
public interface HotSearchContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getHotSearchInfo(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void getHotSearchInfo(HotSearchEntity info);

        void getSearchInfo(SearchEntity info);

        void noData();

        void onComplete();
    }
}
