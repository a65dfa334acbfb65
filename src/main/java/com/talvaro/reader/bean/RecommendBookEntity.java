/*
 * Envelope of the reader recommendations: data is a list of RecommendBookData, one per
 * recommendation, and is null until set.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 读者推荐 (api/BookStorage/GetReaderRecommends).
 */
public class RecommendBookEntity extends BaseEntity {

    private List<RecommendBookData> data;

    public List<RecommendBookData> getData() {
        return data;
    }

    public void setData(List<RecommendBookData> data) {
        this.data = data;
    }
}
