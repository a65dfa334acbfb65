/*
 * Describes one chapter as a node in a linked sequence: prevID and nextID hold neighbouring
 * chapter ids, and orders gives its position. All fields are plain and independent, and nothing
 * here checks that the links and the position agree.
 */
package com.talvaro.reader.bean;

/**
 * 目录中的一章
 */
public class Chapters {

    private int id;

    private String title;

    private boolean isVip;

    private int chapterMoney;

    private String chapterIntro;

    /**
     * contents and chapterIntro stay null unless set, so an entry may carry a title and ids
     * without any text.
     */
    private String contents;

    /**
     * prevID and nextID default to 0 when absent, so at either end of the book a missing neighbour
     * and an id of 0 look the same.
     */
    private int prevID;

    private int nextID;

    /**
     * An int position; nothing here keeps it unique or in step with prevID and nextID.
     */
    private int orders;

    private String volumeTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public String getChapterIntro() {
        return chapterIntro;
    }

    public void setChapterIntro(String chapterIntro) {
        this.chapterIntro = chapterIntro;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getPrevID() {
        return prevID;
    }

    public void setPrevID(int prevID) {
        this.prevID = prevID;
    }

    public int getNextID() {
        return nextID;
    }

    public void setNextID(int nextID) {
        this.nextID = nextID;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public String getVolumeTitle() {
        return volumeTitle;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }
}
