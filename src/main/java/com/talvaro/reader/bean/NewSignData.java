/*
 * Sign-in state: day_count is a count of days, and punch_card_list is the strip of PunchItem days,
 * one entry per day shown.
 */
package com.talvaro.reader.bean;

import java.util.List;

public class NewSignData {

    private int day_count;

    private List<PunchItem> punch_card_list;

    public int getDay_count() {
        return day_count;
    }

    public void setDay_count(int day_count) {
        this.day_count = day_count;
    }

    public List<PunchItem> getPunch_card_list() {
        return punch_card_list;
    }

    public void setPunch_card_list(List<PunchItem> punch_card_list) {
        this.punch_card_list = punch_card_list;
    }
}
