/*
 * Extends BaseEntity with a data field holding a SoundBookInfoData, which stays null until setData
 * is called.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

public class SoundBookInfoEntity extends BaseEntity {

    private SoundBookInfoData data;

    public SoundBookInfoData getData() {
        return data;
    }

    public void setData(SoundBookInfoData data) {
        this.data = data;
    }

}
