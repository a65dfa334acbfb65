/*
 * Response envelope whose data field holds the audio player's temporary credentials.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 有声书播放用的临时凭证 (audio/sys/assumerole).
 */
public class AssumeRoleEntity extends BaseEntity {

    private AssumeRoleData data;

    public AssumeRoleData getData() {
        return data;
    }

    public void setData(AssumeRoleData data) {
        this.data = data;
    }
}
