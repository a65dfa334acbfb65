/*
 * Envelope of the top-author list: data is a bare list of ManitoListInfo, one entry per author,
 * and stays null until it is set.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 大神作者列表 (api/v2/BookStorage/ManitoList).
 */
public class ManitoListInfoEntity extends BaseEntity {

    private List<ManitoListInfo> data;

    public List<ManitoListInfo> getData() {
        return data;
    }

    public void setData(List<ManitoListInfo> data) {
        this.data = data;
    }
}
