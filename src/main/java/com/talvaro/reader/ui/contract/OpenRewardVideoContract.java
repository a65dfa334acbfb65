/*
 * The presenter takes the reward video request's parameters as a string map, and the view shows
 * the plain BaseEntity status it is given.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.entity.BaseEntity;
import com.talvaro.dev.libs.base.rx.BaseContract;

import java.util.Map;

/**
 * desc : 开启看视频免费
 */
public interface OpenRewardVideoContract {
    interface Presenter extends BaseContract.BasePresenter {
        void openRewardVideo(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showStatus(BaseEntity entity);
    }
}
