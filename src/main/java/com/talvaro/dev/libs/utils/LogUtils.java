package com.talvaro.dev.libs.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Wrapper over {@link Log} with a default tag; debug and info lines are written only in
 * debuggable builds, errors always.
 */
public class LogUtils {

    private static final String TAG = "Reader";
    private static boolean sDebug = true;

    public static void init(Context context) {
        sDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (sDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
