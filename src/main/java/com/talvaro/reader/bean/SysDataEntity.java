/*
 * Response of the startup init call; data is a SysData with no fields, so only the envelope
 * carries information.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 启动初始化 (api/v2/Sys/Init).
 */
public class SysDataEntity extends BaseEntity {

    private SysData data;

    public SysData getData() {
        return data;
    }

    public void setData(SysData data) {
        this.data = data;
    }
}
