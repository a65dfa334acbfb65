/*
 * Wraps one ClassifyInfo in the BaseEntity envelope. data stays null until set.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 分类首页 (api/v2/BookStorage/BookClassInit).
 */
public class ClassifyInfoEntity extends BaseEntity {

    private ClassifyInfo data;

    public ClassifyInfo getData() {
        return data;
    }

    public void setData(ClassifyInfo data) {
        this.data = data;
    }
}
