package com.talvaro.reader.bean;

/**
 * A day of the sign-in strip; 1 means signed / today.
 */
public class PunchItem {

    private int status;

    private int is_today;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_today() {
        return is_today;
    }

    public void setIs_today(int is_today) {
        this.is_today = is_today;
    }
}
