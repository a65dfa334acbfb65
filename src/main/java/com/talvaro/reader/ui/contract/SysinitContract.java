/*
 * Pairs an app initialization request, whose map argument is named as header values, with a view
 * callback that receives the returned system data.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.SysData;

import java.util.Map;

/**
 * desc ： app初始化
 */
public interface SysinitContract {
    interface Presenter extends BaseContract.BasePresenter {
        void sysInit(Map<String, String> headMap);
    }

    interface View extends BaseContract.BaseView {
        void showInit(SysData sysData);
    }
}
