package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Wraps the search result list in the data field. It stays null until set.
 */
public class SearchResultEntity extends BaseEntity {

    private List<SearchResultInfo> data;

    public List<SearchResultInfo> getData() {
        return data;
    }

    public void setData(List<SearchResultInfo> data) {
        this.data = data;
    }
}
