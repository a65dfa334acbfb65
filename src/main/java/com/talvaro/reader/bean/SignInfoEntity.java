/*
 * One response type shared by the three sign-in calls, each putting its SignInfo payload in data
 * under BaseEntity's envelope.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 签到 (Sign/list2, Sign/getToday, Sign/doSign2).
 */
public class SignInfoEntity extends BaseEntity {

    private SignInfo data;

    public SignInfo getData() {
        return data;
    }

    public void setData(SignInfo data) {
        this.data = data;
    }
}
