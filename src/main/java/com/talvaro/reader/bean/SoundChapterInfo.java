/*
 * One chapter of an audio book as the server sends it, plus three fields that the chapter list
 * sets for itself during playback. The server fields are ints and a title, stored without any
 * checks.
 */
package com.talvaro.reader.bean;

/**
 * An audio chapter; duration in seconds.
 */
public class SoundChapterInfo {

    private int id;

    private int bid;

    private String title;

    /**
     * Measured in seconds, so 125 splits into 125 / 60 = 2 minutes and 125 % 60 = 5 seconds,
     * giving 2:05.
     */
    private int duration;

    private int prev_id;

    private int next_id;

    private int is_vip;

    private int have_bought;

    private int price;

    private int orders;

    /**
     * isPlay, isPause and playSecond (percent played) are the list's own state, not sent by the server.
     */
    private boolean isPlay;

    /**
     * Set apart from isPlay by its own setter; the class keeps no rule tying the two flags, so
     * code that changes one also decides the other.
     */
    private boolean isPause;

    /**
     * Not clamped here; values outside 0 to 100 are stored as given.
     */
    private int playSecond;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPrev_id() {
        return prev_id;
    }

    public void setPrev_id(int prev_id) {
        this.prev_id = prev_id;
    }

    public int getNext_id() {
        return next_id;
    }

    public void setNext_id(int next_id) {
        this.next_id = next_id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getHave_bought() {
        return have_bought;
    }

    public void setHave_bought(int have_bought) {
        this.have_bought = have_bought;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public int getPlaySecond() {
        return playSecond;
    }

    public void setPlaySecond(int playSecond) {
        this.playSecond = playSecond;
    }
}
