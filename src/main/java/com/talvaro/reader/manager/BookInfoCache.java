/*
 * Keeps an in-memory map from book id to chapter list in one shared, lazily built instance; a
 * second addCache for an id replaces the first, and getChapter returns null for an id never added
 * or since cleared.
 */
package com.talvaro.reader.manager;

import android.util.SparseArray;

import com.talvaro.reader.bean.BookChaptersWrap;

/**
 * 缓存章节目录
 */

public class BookInfoCache {

    private final SparseArray<BookChaptersWrap> mChapterCache =
            new SparseArray<>(32);

    private BookInfoCache() {
    }

    public void addCache(int bookId, BookChaptersWrap chapterBeanList) {
        mChapterCache.put(bookId, chapterBeanList);
    }

    public BookChaptersWrap getChapter(int bookId) {
        return mChapterCache.get(bookId);
    }

    //单例
    public static BookInfoCache getInstance() {
        return BookInfoCache.SingleInstance.INSTANCE;
    }

    private static class SingleInstance {
        static final BookInfoCache INSTANCE = new BookInfoCache();
    }

    public void clearCache() {
        mChapterCache.clear();
    }
}
