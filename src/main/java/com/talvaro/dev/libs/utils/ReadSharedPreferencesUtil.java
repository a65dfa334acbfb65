/*
 * Keeps one process-wide SharedPreferences file for reader settings, separate from the general
 * preferences file. init creates the instance, and each get or put goes straight to that file.
 * Writes use apply, so later reads see them at once while the disk write happens in the
 * background.
 */
package com.talvaro.dev.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's own preferences (night mode, flip style, search history), kept apart from
 * {@link SharedPreferencesUtil}. {@link #init(Context)} must run before {@link #getInstance()}.
 */
public class ReadSharedPreferencesUtil {

    private static final String PREFS_NAME = "reader_read_prefs";
    private static ReadSharedPreferencesUtil sInstance;
    private final SharedPreferences prefs;

    private ReadSharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Calling init again replaces the instance, and getInstance returns null until the first
        // call.
        sInstance = new ReadSharedPreferencesUtil(context);
    }

    public static ReadSharedPreferencesUtil getInstance() {
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * "" when absent.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        // apply queues the disk write and returns at once.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
