package com.talvaro.reader.api.support;

import android.util.Log;

/**
 * Where {@link LoggingInterceptor} writes the HTTP traffic: the debug log.
 */
public class Logger {

    private static final String TAG = "http";

    void log(String message) {
        Log.d(TAG, message);
    }
}
