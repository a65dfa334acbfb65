/*
 * Response of the bookshelf init call: BaseEntity carries the envelope, and the bookshelf payload
 * sits in data, null until set.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 书架 (api/BookCase/Init).
 */
public class RecommendEntity extends BaseEntity {

    private BookShelfList data;

    public BookShelfList getData() {
        return data;
    }

    public void setData(BookShelfList data) {
        this.data = data;
    }
}
