/*
 * Holds a search response as a list of SearchDetail items plus a public Total count, extending
 * BaseEntity.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

public class SearchEntity extends BaseEntity {
    private List<SearchDetail> data;
    public int Total;
    public List<SearchDetail> getData() {
        return data;
    }

    public void setData(List<SearchDetail> data) {
        this.data = data;
    }
}
