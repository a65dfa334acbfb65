package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Wraps the search result list in the data field. It stays null until set. Total is the number of
 * hits over all pages.
 */
public class SearchResultEntity extends BaseEntity {

    private List<SearchResultInfo> data;

    private int Total;

    public List<SearchResultInfo> getData() {
        return data;
    }

    public void setData(List<SearchResultInfo> data) {
        this.data = data;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }
}
