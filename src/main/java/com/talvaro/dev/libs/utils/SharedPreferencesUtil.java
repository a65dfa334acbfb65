/*
 * Wraps one private SharedPreferences file for app-wide settings behind a static instance. init
 * must be called once with a context before any getter, and each accessor then reads or writes
 * that file directly. Overloads without a default fall back to false, 0 or the empty string.
 */
package com.talvaro.dev.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general preferences (login state, user, channel, device ids, ...).
 * {@link #init(Context)} must run before the first {@link #getInstance()}.
 */
public class SharedPreferencesUtil {

    private static final String PREFS_NAME = "reader_prefs";
    private static SharedPreferencesUtil sInstance;
    private final SharedPreferences prefs;

    private SharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call builds a new instance over the same file, and getInstance returns null before
        // the first call.
        sInstance = new SharedPreferencesUtil(context);
    }

    public static SharedPreferencesUtil getInstance() {
        return sInstance;
    }

    public boolean getBoolean(String key) {
        // An absent key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key) {
        // An absent key reads as 0.
        return getLong(key, 0);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * "" when absent, so callers may concatenate it into URLs.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes asynchronously: the next get sees the value at once, but a process killed
        // before the flush can lose it.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
