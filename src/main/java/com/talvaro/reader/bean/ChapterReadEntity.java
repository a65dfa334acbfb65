/*
 * Wraps one ChapterRead in the BaseEntity envelope. data stays null until set, so callers check it
 * before use.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 章节内容 (api/v3/ReadingCenter/ChapterContent).
 */
public class ChapterReadEntity extends BaseEntity {

    private ChapterRead data;

    public ChapterRead getData() {
        return data;
    }

    public void setData(ChapterRead data) {
        this.data = data;
    }
}
