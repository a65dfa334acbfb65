/*
 * Response whose data is the list of UserRecord rows, in the order received, under BaseEntity's
 * envelope; the same type serves both record kinds.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 消费/订阅记录 (api/Pay/LogPay and the subscription records).
 */
public class UserRecordEntity extends BaseEntity {

    private List<UserRecord> data;

    public List<UserRecord> getData() {
        return data;
    }

    public void setData(List<UserRecord> data) {
        this.data = data;
    }
}
