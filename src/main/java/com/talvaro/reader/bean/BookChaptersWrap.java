/*
 * Plain holder for a chapter list and the lastUpdate string that goes with it. Both fields start
 * null and change only through their setters.
 */
package com.talvaro.reader.bean;

/**
 * 内存中缓存的目录，连同取得它时书的最后更新时间
 */
public class BookChaptersWrap {

    /**
     * Kept as the raw string; nothing here parses or compares it.
     */
    private String lastUpdate;

    private BookChapters bookChapters;

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public BookChapters getBookChapters() {
        return bookChapters;
    }

    public void setBookChapters(BookChapters bookChapters) {
        this.bookChapters = bookChapters;
    }
}
