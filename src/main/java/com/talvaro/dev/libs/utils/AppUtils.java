package com.talvaro.dev.libs.utils;

import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public class AppUtils {

    private static Context sContext;

    /**
     * Must run before anything touches {@code Constant}: its static paths are built from this
     * context.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }
}
