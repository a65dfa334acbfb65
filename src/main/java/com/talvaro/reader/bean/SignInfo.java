/*
 * Plain holder for sign-in data: today's amount, streak days, totals, whether today is signed, and
 * a per-day list of SignList entries. It has only getters and setters, so each value is whatever
 * was last set. Before that, strings are null, the flag is false and the list is null.
 */
package com.talvaro.reader.bean;

import java.util.List;

/**
 * 签到数据
 */

public class SignInfo {

    /**
     * Amounts and counts here are strings, so any arithmetic on them needs parsing first.
     */
    private String todayMoney;

    private String continueDays;

    private String moneyTotal;

    private String signTotal;

    private boolean todayIsSign;

    private String todatyGetMoney;

    /**
     * setList stores the list as given, not a copy, so later changes to the caller's list show
     * through here.
     */
    private List<SignList> list;

    public String getTodayMoney() {
        return todayMoney;
    }

    public void setTodayMoney(String todayMoney) {
        this.todayMoney = todayMoney;
    }

    public String getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(String continueDays) {
        this.continueDays = continueDays;
    }

    public String getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(String moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public String getSignTotal() {
        return signTotal;
    }

    public void setSignTotal(String signTotal) {
        this.signTotal = signTotal;
    }

    public boolean isTodayIsSign() {
        return todayIsSign;
    }

    public void setTodayIsSign(boolean todayIsSign) {
        this.todayIsSign = todayIsSign;
    }

    public String getTodatyGetMoney() {
        return todatyGetMoney;
    }

    public void setTodatyGetMoney(String todatyGetMoney) {
        this.todatyGetMoney = todatyGetMoney;
    }

    public List<SignList> getList() {
        return list;
    }

    public void setList(List<SignList> list) {
        this.list = list;
    }


    /**
     * Non-static inner class, so creating one in Java needs an enclosing SignInfo, as in
     * signInfo.new SignList().
     */
    public class SignList {

        private String number;
        private String date;
        /**
         * Stays false until setHaveSign changes it.
         */
        private boolean haveSign;
        /**
         * Held as a string, like the outer amounts.
         */
        private String haveMoney;

        public String getHaveMoney() {
            return haveMoney;
        }

        public void setHaveMoney(String haveMoney) {
            this.haveMoney = haveMoney;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isHaveSign() {
            return haveSign;
        }

        public void setHaveSign(boolean haveSign) {
            this.haveSign = haveSign;
        }
    }
}
