/*
 * Wraps a list of ClassifyBookInfo in the BaseEntity envelope. data stays null until set, so check
 * it before iterating.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 分类筛选结果 (api/v2/BookStorage/Filter).
 */
public class ClassifyBookInfoEntity extends BaseEntity {

    private List<ClassifyBookInfo> data;

    public List<ClassifyBookInfo> getData() {
        return data;
    }

    public void setData(List<ClassifyBookInfo> data) {
        this.data = data;
    }
}
