package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of api/PersonalCenter/GetBookCoupons: the monthly ticket fragments the user got, one
 * entry each.
 */
public class TicketFragmentEntity extends BaseEntity {

    private List<TicketData.Ticket> data;

    public List<TicketData.Ticket> getData() {
        return data;
    }

    public void setData(List<TicketData.Ticket> data) {
        this.data = data;
    }
}
