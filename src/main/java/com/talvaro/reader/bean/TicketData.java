package com.talvaro.reader.bean;

import java.util.List;

/**
 * 月票信息 (api/PersonalCenter/GetUserBookCouponsInfo): the monthly tickets the user holds and
 * where they came from.
 */
public class TicketData {

    private int ticketCount;

    private List<Ticket> list;

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public List<Ticket> getList() {
        return list;
    }

    public void setList(List<Ticket> list) {
        this.list = list;
    }

    /**
     * One entry of a ticket list: what it was got for, how many, and when.
     */
    public static class Ticket {

        private String title;

        private int count;

        private String addTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
