/*
 * Pairs a presenter that requests a list of audiobooks, driven by a string parameter map, with a
 * view that receives the resulting list and a separate completion signal.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.SoundMoreBookInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * desc ： 有声图书更多
 */
public interface SoundMoreListContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getListData(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showListData(ArrayList<SoundMoreBookInfo> listData);
        void onCompleted();
    }
}
