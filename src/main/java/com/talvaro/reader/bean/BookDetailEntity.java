/*
 * Wraps one BookDetail in the BaseEntity envelope. data stays null until set, so callers check it
 * before use.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 书籍详情 (api/ReadingCenter/BookInfo).
 */
public class BookDetailEntity extends BaseEntity {

    private BookDetail data;

    public BookDetail getData() {
        return data;
    }

    public void setData(BookDetail data) {
        this.data = data;
    }
}
