/*
 * Response envelope whose data field holds the book's table of contents.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 书籍目录 (api/ReadingCenter/ChapterList).
 */
public class BookChaptersEntity extends BaseEntity {

    private BookChapters data;

    public BookChapters getData() {
        return data;
    }

    public void setData(BookChapters data) {
        this.data = data;
    }
}
