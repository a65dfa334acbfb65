/*
 * One row of a consumption or subscription record, with every field a plain unparsed string,
 * shared by both lists that UserRecordEntity carries.
 */
package com.talvaro.reader.bean;

public class UserRecord {

    /**
     * The book of an auto-subscription, for cancelling it.
     */
    private String bid;

    private String bookTitle;

    private String chapterTitle;

    /**
     * Kept as the received string; no date parsing happens here, so ordering on it sorts text.
     */
    private String addTime;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
