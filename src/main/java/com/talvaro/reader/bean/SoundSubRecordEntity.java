/*
 * Extends BaseEntity with one SoundSubRecordInfo in data, which is null until setData supplies it.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

public class SoundSubRecordEntity extends BaseEntity {

    private SoundSubRecordInfo data;

    public SoundSubRecordInfo getData() {
        return data;
    }

    public void setData(SoundSubRecordInfo data) {
        this.data = data;
    }

}
