package com.talvaro.dev.libs.utils;

import android.content.Context;
import android.os.Environment;

import com.talvaro.dev.libs.base.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File locations of the app. {@link #createRootPath(Context)} must not read {@code Constant}, whose
 * static paths are built from it.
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

    /**
     * The directory of the stored push messages.
     */
    public static String createPushPath(Context context) {
        File dir = new File(createRootPath(context), "push");
        dir.mkdirs();
        return dir.getPath();
    }

    public static void deleteFileOrDirectory(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectory(child);
            }
        }
        file.delete();
    }

    /**
     * The cached text of a chapter (it may not exist yet): {@code Constant.PATH_TXT/bookId/chapterId.txt}.
     */
    public static File getChapterFile(String bookId, int chapterId) {
        return new File(Constant.PATH_TXT + bookId, chapterId + ".txt");
    }

    /**
     * The charset its byte order mark names; UTF-8 when it has none.
     */
    public static String getCharset(String filePath) {
        byte[] head = new byte[3];
        int count;
        try (InputStream in = new FileInputStream(filePath)) {
            count = in.read(head);
        } catch (IOException e) {
            return "UTF-8";
        }
        if (count >= 2 && head[0] == (byte) 0xFF && head[1] == (byte) 0xFE) {
            return "UTF-16LE";
        }
        if (count >= 2 && head[0] == (byte) 0xFE && head[1] == (byte) 0xFF) {
            return "UTF-16BE";
        }
        return "UTF-8";
    }
}
