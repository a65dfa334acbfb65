/*
 * Connects an audio playback screen to its presenter. The presenter takes string parameter maps,
 * one to fetch chapter details and one to assume a role. The view gets each of the two results
 * through its own show callback.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.AssumeRoleData;
import com.talvaro.reader.bean.AudioChapterDetailData;

import java.util.Map;

public interface SoundPlayContract {
    interface View extends BaseContract.BaseView {
        void showSoundInfo(AudioChapterDetailData audioChapterDetailData);
        void showSoundRole(AssumeRoleData assumeRoleData);
    }
    interface Presenter extends BaseContract.BasePresenter {
        void assumeSoundRole(Map<String, String> map);
        void getSoundChapterInfo(Map<String, String> map);
    }
}
