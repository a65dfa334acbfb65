package com.talvaro.reader.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.ReadSharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ScreenUtils;

/**
 * The reader's settings: per book the chapter and the page (its begin and end positions in the
 * chapter's bytes) last read; for all books theme, font size, brightness, simplified or traditional
 * script and the read-aloud voice.
 */
public class SettingManager {

    /**
     * Used until the reader saves a font size.
     */
    private static final int DEFAULT_FONT_SIZE_SP = 18;

    private static volatile SettingManager sInstance;
    private final SharedPreferences prefs;

    private SettingManager(Context context) {
        prefs = context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE);
    }

    public static SettingManager getInstance() {
        if (sInstance == null) {
            synchronized (SettingManager.class) {
                if (sInstance == null) {
                    sInstance = new SettingManager(AppUtils.getAppContext());
                }
            }
        }
        return sInstance;
    }

    private static String chapterKey(String bookId) {
        return bookId + "-chapter";
    }

    private static String beginPosKey(String bookId) {
        return bookId + "-beginPos";
    }

    private static String endPosKey(String bookId) {
        return bookId + "-endPos";
    }

    /**
     * The chapter last read, 0 when none.
     */
    public int getChapter(String bookId) {
        return prefs.getInt(chapterKey(bookId), 0);
    }

    /**
     * Sets the chapter to read; the saved page belongs to the old chapter, so another chapter starts
     * at its beginning.
     */
    public void setChapter(String bookId, int chapterId) {
        if (chapterId == getChapter(bookId)) {
            return;
        }
        prefs.edit().putInt(chapterKey(bookId), chapterId)
                .remove(beginPosKey(bookId)).remove(endPosKey(bookId)).apply();
    }

    /**
     * {chapter, beginPos, endPos}; chapter 0 when the book has none saved.
     */
    public int[] getReadProgress(String bookId) {
        return new int[]{getChapter(bookId), prefs.getInt(beginPosKey(bookId), 0), prefs.getInt(endPosKey(bookId), 0)};
    }

    /**
     * Called on every page draw: writes only when something changed.
     */
    public synchronized void saveReadProgress(String bookId, int chapterId, int beginPos, int endPos, boolean isCn) {
        if (getChapter(bookId) == chapterId && prefs.getInt(beginPosKey(bookId), 0) == beginPos
                && prefs.getInt(endPosKey(bookId), 0) == endPos && getIsCn() == isCn) {
            return;
        }
        prefs.edit().putInt(chapterKey(bookId), chapterId)
                .putInt(beginPosKey(bookId), beginPos)
                .putInt(endPosKey(bookId), endPos)
                .putBoolean("isCn", isCn)
                .apply();
    }

    /**
     * Forgets the page of the book, so its chapter opens at the beginning; the chapter stays.
     */
    public void removeReadProgress2(String bookId) {
        prefs.edit().remove(beginPosKey(bookId)).remove(endPosKey(bookId)).apply();
    }

    /**
     * Simplified (true, the default) or traditional script.
     */
    public boolean getIsCn() {
        return prefs.getBoolean("isCn", true);
    }

    /**
     * 4 while night mode is on, otherwise the day theme (0..3) last chosen.
     */
    public int getReadTheme() {
        return ReadSharedPreferencesUtil.getInstance().getBoolean(Constant.ISNIGHT, false) ? 4 : prefs.getInt("readTheme", 0);
    }

    public void saveReadTheme(int theme) {
        prefs.edit().putInt("readTheme", theme).apply();
    }

    /**
     * The font size in pixels.
     */
    public int getReadFontSize() {
        return prefs.getInt("readFontSize", ScreenUtils.spToPx(DEFAULT_FONT_SIZE_SP));
    }

    public void saveFontSize(int fontSize) {
        prefs.edit().putInt("readFontSize", fontSize).apply();
    }

    /**
     * The default size the reader's "default" button chose, 0 when it is off.
     */
    public void saveDefaultFontSize(int fontSize) {
        prefs.edit().putInt("defaultFontSize", fontSize).apply();
    }

    /**
     * 0..100.
     */
    public int getReadBrightness() {
        return prefs.getInt("readBrightness", 50);
    }

    public void saveReadBrightness(int brightness) {
        prefs.edit().putInt("readBrightness", brightness).apply();
    }

    /**
     * Negative: the window follows the system brightness.
     */
    public int getSystemBrightness() {
        return prefs.getInt("systemBrightness", -1);
    }

    public void saveSystemBrightness(int brightness) {
        prefs.edit().putInt("systemBrightness", brightness).apply();
    }

    /**
     * True until the first-run guide has been shown.
     */
    public boolean getReaderGuide() {
        return prefs.getBoolean("readerGuide", true);
    }

    public void setReaderGuide(boolean show) {
        prefs.edit().putBoolean("readerGuide", show).apply();
    }

    public int getVoiceType() {
        return prefs.getInt("voiceType", 0);
    }

    public void saveVoiceType(int type) {
        prefs.edit().putInt("voiceType", type).apply();
    }

    /**
     * 0..15; the default matches the default slider position (34 * 15 / 100).
     */
    public int getVoiceSpeed() {
        return prefs.getInt("voiceSpeed", 5);
    }

    public void saveVoiceSpeed(int speed) {
        prefs.edit().putInt("voiceSpeed", speed).apply();
    }

    public int getVoiceSpeedProgress() {
        return prefs.getInt("voiceSpeedProgress", 34);
    }

    public void saveVoiceSpeedProgress(int progress) {
        prefs.edit().putInt("voiceSpeedProgress", progress).apply();
    }
}
