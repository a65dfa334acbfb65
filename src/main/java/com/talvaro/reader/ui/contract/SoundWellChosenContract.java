/*
 * Pairs a presenter that fetches featured audiobook data from a string parameter map with a view
 * that receives the home-page sound data and a completion signal.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.HomePageSoundData;

import java.util.Map;

public interface SoundWellChosenContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getSoundWellChosen(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showSoundWellChosen(HomePageSoundData homePageSoundData);
        void onCompleted();
    }
}
