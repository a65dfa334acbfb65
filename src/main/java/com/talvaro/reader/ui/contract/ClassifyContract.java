/*
 * Pairs a presenter call that takes the classification request's parameters as a string map with
 * view callbacks that show a ClassifyInfo and get a separate onCompleted call.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.ClassifyInfo;

import java.util.Map;

/**
 * desc : 分类首页
 */
public interface ClassifyContract {
    interface Presenter extends BaseContract.BasePresenter {
        void bookClassInit(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showBookClassInit(ClassifyInfo classifyInfo);
        void onCompleted();
    }
}
