/*
 * Envelope of the sign-in info answer; data holds the day count and the strip of days as
 * NewSignData.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 签到信息 (api/task/getSigninInfo).
 */
public class NewSignDataEntity extends BaseEntity {

    private NewSignData data;

    public NewSignData getData() {
        return data;
    }

    public void setData(NewSignData data) {
        this.data = data;
    }
}
