package com.talvaro.reader.manager;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.utils.FileUtils;
import com.talvaro.dev.libs.utils.LogUtils;
import com.talvaro.reader.bean.ChapterContents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The on-disk chapter cache. A chapter is kept as UTF-8 text in the file
 * {@link FileUtils#getChapterFile(String, int)} names, where the reader pages it from.
 */
public class CacheManager {

    private static final CacheManager sInstance = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return sInstance;
    }

    /**
     * The cached chapter, or null when it has not been cached.
     */
    public File getChapterFile(String bookId, int chapterId) {
        File file = FileUtils.getChapterFile(bookId, chapterId);
        return file.exists() ? file : null;
    }

    /**
     * Writes the chapter's text, or its intro when it has no text (a paid chapter not bought). The
     * text goes to a temporary file first and replaces the old one whole, so a reader never maps a
     * half-written chapter.
     */
    public void saveChapterFile(String bookId, int chapterId, ChapterContents contents) {
        String text = contents.getContents();
        if (text == null || text.trim().length() == 0) {
            text = contents.getChapterIntro();
        }
        if (text == null) {
            return;
        }
        File file = FileUtils.getChapterFile(bookId, chapterId);
        file.getParentFile().mkdirs();
        File temp = new File(file.getPath() + ".tmp" + Thread.currentThread().getId());
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.e("CacheManager", "save chapter " + bookId + "/" + chapterId + ": " + e);
            temp.delete();
            return;
        }
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }

    /**
     * Deletes every cached chapter of every book.
     */
    public void clearBookContent() {
        FileUtils.deleteFileOrDirectory(new File(Constant.PATH_TXT));
    }

    /**
     * @param clearDisk   delete everything under the data cache directory
     * @param clearMemory drop the tables of contents kept in memory
     */
    public void clearCache(boolean clearDisk, boolean clearMemory) {
        if (clearDisk) {
            FileUtils.deleteFileOrDirectory(new File(Constant.PATH_DATA));
        }
        if (clearMemory) {
            BookInfoCache.getInstance().clearCache();
        }
    }
}
