package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * Answer of 3/Book/UserBookTicket: the book's tickets and the user's tickets left.
 */
public class TicketInfoEntity extends BaseEntity {

    private TicketInfo data;

    public TicketInfo getData() {
        return data;
    }

    public void setData(TicketInfo data) {
        this.data = data;
    }
}
