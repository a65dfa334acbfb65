/*
 * Response of the hot search words call: BaseEntity carries the envelope, and data holds the
 * SearchKeywordsInfo payload.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 搜索热词 (api/BookStorage/SearchHot).
 */
public class SearchKeywordsEntity extends BaseEntity {

    private SearchKeywordsInfo data;

    public SearchKeywordsInfo getData() {
        return data;
    }

    public void setData(SearchKeywordsInfo data) {
        this.data = data;
    }
}
