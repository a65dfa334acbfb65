/*
 * Envelope of the home navigation list: data holds one NavListInfo per tab, in list order.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 首页导航 (api/v2/Layout/GetIosNavList).
 */
public class NavListEntity extends BaseEntity {

    private List<NavListInfo> data;

    public List<NavListInfo> getData() {
        return data;
    }

    public void setData(List<NavListInfo> data) {
        this.data = data;
    }
}
