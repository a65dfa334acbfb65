/*
 * Response of the version check call, with the VersionInfo payload in data under BaseEntity's
 * envelope.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 版本检查 (api/Sys/CheckAppVersion); version sits next to data.
 */
public class VersionInfoEntity extends BaseEntity {

    private VersionInfo data;

    /**
     * A sibling of data, so it is lost if only the VersionInfo is kept.
     */
    private String version;

    public VersionInfo getData() {
        return data;
    }

    public void setData(VersionInfo data) {
        this.data = data;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
