/*
 * The presenter takes request parameters as a string map, and the view is handed the authors as a
 * List of ManitoListInfo.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.ManitoListInfo;

import java.util.List;
import java.util.Map;

/**
 * desc ： 大神页的作者列表
 */
public interface ManitoPageContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getManitoList(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showManitoList(List<ManitoListInfo> list);
    }
}
