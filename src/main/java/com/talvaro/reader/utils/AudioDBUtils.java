/*
 * Static helpers that save audio playback progress and reading progress. The writes run as tasks
 * on background thread pools, so the caller does not wait for them. The read in getAudioInfo runs
 * on the caller's thread.
 */
package com.talvaro.reader.utils;

import com.bun.miitmdid.utils.ThreadPoolUtil;
import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.utils.ThreadPoolUtils;
import com.talvaro.reader.bean.AudioRecordInfo;
import com.talvaro.reader.db.AudioReadRecordDBManager;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.db.ReadRecordDBManager;

import org.greenrobot.eventbus.EventBus;

public class AudioDBUtils {

    /**
     * A bookId of 0 is ignored. Otherwise one pooled task looks up the record, inserts a new one
     * if none exists, or updates the existing one in place.
     */
    public static void savePlayInfo(int bookId, int chapterId, long playRate, int playStatus) {
        if (bookId == 0) {
            return;
        }
        ThreadPoolUtils.getInstance().execute(() -> {
            AudioRecordInfo infoBean = AudioReadRecordDBManager.getInstance().getAudioInfo(bookId);
            if (infoBean == null) {
                AudioRecordInfo info = new AudioRecordInfo();
                info.setId(String.valueOf(bookId));
                info.setChapterId(chapterId);
                info.setPlayRate(playRate);
                info.setPlayStatus(playStatus);
                AudioReadRecordDBManager.getInstance().saveInfo(info);
            } else {
                AudioReadRecordDBManager.getInstance().updateInfo(bookId, chapterId, playRate, playStatus);
            }
        });
    }


    /**
     * The bookshelf entry is updated only if one exists. The read record is always updated, and a
     * "BookShelf" MessageEvent is posted after both writes.
     */
    public static void updateBookCaseOrReadRecord(int bookId, int chapterId, int offset) {
        ThreadPoolUtil.execute(() -> {
            int newBookId;
            // An id at or below Constant.BASE_VALUE is shifted up by BASE_VALUE to form the
            // bookshelf key, so bookId 12 becomes BASE_VALUE + 12. Larger ids are used as they
            // are.
            if (bookId <= Constant.BASE_VALUE) {
                newBookId = Constant.BASE_VALUE + bookId;
            } else {
                newBookId = bookId;
            }
            if (BookCaseDBManager.getInstance().isExist(String.valueOf(newBookId)) != null) {
                BookCaseDBManager.getInstance().updateChapterInfo(String.valueOf(newBookId), String.valueOf(chapterId), String.valueOf(offset), String.valueOf(System.currentTimeMillis()));
            }
            // This table is keyed by the unshifted bookId.
            ReadRecordDBManager.getInstance().updateReadChapter(String.valueOf(bookId), String.valueOf(chapterId), String.valueOf(offset), String.valueOf(System.currentTimeMillis()));
            EventBus.getDefault().post(new MessageEvent("BookShelf"));
        });
    }


    public static AudioRecordInfo getAudioInfo(int bookId) {
        return AudioReadRecordDBManager.getInstance().getAudioInfo(bookId);
    }
}
