/*
 * Declares six page requests for the presenter: well-chosen, male, female, complete, free and
 * getManitoPage, each taking a string parameter map. The view declares callbacks only for the
 * well-chosen, male and female results, and receives each one as a raw BaseEntity that it must
 * interpret itself.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.base.BaseEntity;

import java.util.Map;

/**
 * desc :精选，获取精选页面书籍数据
 */
public interface WellChosenContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getWellChosen(Map<String, String> map);
        void getWellChosenMale(Map<String, String> map);
        void getWellChosenFemale(Map<String, String> map);
        void getCompletePage(Map<String, String> map);
        void getFreePage(Map<String, String> map);
        void getManitoPage(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showWellChosen(BaseEntity baseEntity);
        void showWellChosenMale(BaseEntity baseEntity);
        void showWellChosenFemale(BaseEntity baseEntity);
    }
}
