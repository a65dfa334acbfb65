/*
 * Three balances kept as strings, as the server sends them, with no parsing or logic.
 */
package com.talvaro.reader.bean;

/**
 * 书券信息 (api/PersonalCenter/GetUserBookCouponsInfo): the coupons, monthly tickets and
 * recommendation tickets the user holds.
 */
public class TicketData {

    /**
     * The same name appears as a String in UserConsumeInfo and UserInfo.UserMoney; parse it before
     * doing any arithmetic with it.
     */
    private String extcredits2;

    private String ticketCount;

    private String todayRecomm;

    public String getExtcredits2() {
        return extcredits2;
    }

    public void setExtcredits2(String extcredits2) {
        this.extcredits2 = extcredits2;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getTodayRecomm() {
        return todayRecomm;
    }

    public void setTodayRecomm(String todayRecomm) {
        this.todayRecomm = todayRecomm;
    }
}
