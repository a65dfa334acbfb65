package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.AdvertInfo;

import java.util.Map;

/**
 * desc : 广告配置
 */
public interface GetAdvertContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getAdvertConfig(Map<String, String> map);
    }

    /**
     * The config may be null when the server has none for the position.
     */
    interface View extends BaseContract.BaseView {
        void showAdvertConfig(AdvertInfo advertInfo);
    }
}
