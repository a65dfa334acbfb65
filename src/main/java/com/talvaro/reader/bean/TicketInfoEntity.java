package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * Answer of 3/Book/UserBookTicket; nothing in the app reads more than the envelope.
 */
public class TicketInfoEntity extends BaseEntity {
}
