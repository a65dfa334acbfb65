/*
 * Bundles requests for subscription records, auto-subscription records and payment records, plus
 * deleting an auto-subscription record. Every result arrives at one generic view callback, whose
 * int type distinguishes them.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface UserRecordContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getSubRecord(Map<String, String> map);
        void getAutoSubRecord(Map<String, String> map);
        void getPayRecord(Map<String, String> map);
        void delAutoSubRecord(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T data, int type);
    }
}
