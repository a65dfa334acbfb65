/*
 * Wraps one FreeRecommendData in the BaseEntity envelope. data stays null until set.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 免费页 (api/v2/BookStorage/FreePage).
 */
public class FreeRecommendEntity extends BaseEntity {

    private FreeRecommendData data;

    public FreeRecommendData getData() {
        return data;
    }

    public void setData(FreeRecommendData data) {
        this.data = data;
    }
}
