package com.talvaro.reader.bean;

/**
 * 书券信息; nothing in the app reads a field of it.
 */
public class TicketData {
}
