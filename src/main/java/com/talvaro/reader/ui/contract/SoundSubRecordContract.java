/*
 * Pairs a presenter that fetches consumption records from a string parameter map with a view that
 * receives one record object and a completion signal.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.SoundSubRecordInfo;

import java.util.Map;

/**
 * desc ： 消费记录
 */
public interface SoundSubRecordContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getListData(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showListData(SoundSubRecordInfo info);
        void onCompleted();
    }
}
