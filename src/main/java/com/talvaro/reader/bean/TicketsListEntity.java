/*
 * Response of the coupon info call: BaseEntity carries the envelope, and data holds the TicketData
 * balances, null until set.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 书券信息 (api/PersonalCenter/GetUserBookCouponsInfo).
 */
public class TicketsListEntity extends BaseEntity {

    private TicketData data;

    public TicketData getData() {
        return data;
    }

    public void setData(TicketData data) {
        this.data = data;
    }
}
