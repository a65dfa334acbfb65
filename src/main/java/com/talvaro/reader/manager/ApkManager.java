package com.talvaro.reader.manager;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * This app's version and package, as the package manager knows them.
 */
public class ApkManager {

    private static final ApkManager sInstance = new ApkManager();

    private ApkManager() {
    }

    public static ApkManager getInstance() {
        return sInstance;
    }

    /**
     * "" when the package manager does not know this app.
     */
    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
