/*
 * Plain bean for one chapter's text, VIP flag and price, read and written through ordinary getters
 * and setters. Every field keeps its default (0, false or null) until set.
 */
package com.talvaro.reader.bean;

/**
 * 一章的内容
 */
public class ChapterContents {

    private int id;

    /**
     * The field is named isVip while the accessors are isVip() and setVip(), so a field-based
     * mapper sees the key isVip and an accessor-based one sees vip.
     */
    private boolean isVip;

    private String contents;

    private String chapterIntro;

    /**
     * An int with no unit fixed here; 0 by default.
     */
    private int chapterMoney;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getChapterIntro() {
        return chapterIntro;
    }

    public void setChapterIntro(String chapterIntro) {
        this.chapterIntro = chapterIntro;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }
}
