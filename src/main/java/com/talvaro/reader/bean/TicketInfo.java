package com.talvaro.reader.bean;

/**
 * tickets and recomm: the month and recommend tickets the book got; ticketCount: the user's month
 * tickets; todayRecomm: the user's recommend tickets left today.
 */
public class TicketInfo {

    private int tickets;

    private int recomm;

    private int ticketCount;

    private int todayRecomm;

    public int getTickets() {
        return tickets;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }

    public int getRecomm() {
        return recomm;
    }

    public void setRecomm(int recomm) {
        this.recomm = recomm;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public int getTodayRecomm() {
        return todayRecomm;
    }

    public void setTodayRecomm(int todayRecomm) {
        this.todayRecomm = todayRecomm;
    }
}
