/*
 * Defines the view and presenter pair for an audiobook detail screen. Each presenter call takes a
 * string map of request parameters. The view has a matching callback for each result: book info,
 * the chapter list, or a plain success signal after collecting, uncollecting or buying a chapter.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.SoundBookInfo;
import com.talvaro.reader.bean.SoundChapterInfo;
import com.talvaro.reader.bean.UserInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * desc   :有声书籍详情
 */
public interface SoundDetailContract {
    interface View extends BaseContract.BaseView {
        void initSoundBookInfo(SoundBookInfo info);
        void initSoundChapterList(ArrayList<SoundChapterInfo> info);
        void addCollectionSuccess();
        void cancelCollectionSuccess();
        void buySoundChapterSuccess();
        void onSuccess(UserInfo info);
    }
    interface Presenter extends BaseContract.BasePresenter {
        void  getSoundInfo(Map<String, String> map);
        void getSoundChapterList(Map<String, String> map);
        void addCollection(Map<String, String> map);
        void cancelCollection(Map<String, String> map);
        void buySoundChapter(Map<String, String> map);
        void getUserInfo(Map<String, String> map);
    }
}
