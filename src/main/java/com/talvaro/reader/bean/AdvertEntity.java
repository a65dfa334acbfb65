/*
 * Response envelope whose data field carries the advert or campaign popup configuration.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 广告/活动弹窗配置 (api/Sys/GetAdvertConfig).
 */
public class AdvertEntity extends BaseEntity {

    private AdvertInfo data;

    public AdvertInfo getData() {
        return data;
    }

    public void setData(AdvertInfo data) {
        this.data = data;
    }
}
