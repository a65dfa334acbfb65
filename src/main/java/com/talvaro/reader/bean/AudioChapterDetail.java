/*
 * Plain holder for one audio chapter. Its field names use snake_case, and the getters and setters
 * keep those names and pass the values through unchanged.
 */
package com.talvaro.reader.bean;

/**
 * The audio chapter being played; duration in seconds.
 */
public class AudioChapterDetail {

    private int id;

    private int duration;

    private String title;

    /**
     * The VIP and purchase flags are ints, not booleans.
     */
    private int is_vip;

    private int have_bought;

    /**
     * The ids of the previous and next chapters, stored next to this chapter's own id.
     */
    private int prev_id;

    private int next_id;

    /**
     * The media address, AES encrypted.
     */
    private String media_id_str;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getMedia_id_str() {
        return media_id_str;
    }

    public void setMedia_id_str(String media_id_str) {
        this.media_id_str = media_id_str;
    }
}
