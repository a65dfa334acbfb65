package com.talvaro.dev.libs.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * File locations of the app. Nothing here reads {@code Constant}, whose static paths are built
 * from {@link #createRootPath(Context)}.
 */
public class FileUtils {

    /**
     * The external cache directory when storage is mounted, else the internal one.
     */
    public static String createRootPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getPath();
    }
}
