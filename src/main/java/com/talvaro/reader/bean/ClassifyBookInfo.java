/*
 * Holds one book row of a category listing. id is an int, but state and booklength are strings, so
 * comparisons need string equality and any count must be parsed by the caller.
 */
package com.talvaro.reader.bean;

/**
 * A book of a category list; state "0" ongoing; booklength a number.
 */
public class ClassifyBookInfo {

    private int id;

    private String booktitle;

    private String author;

    private String introduction;

    private String cover;

    private String tclass;

    /**
     * A string, so compare with equals("0"), not ==. This differs from BookDetail.BookBean.state,
     * which is an int.
     */
    private String state;

    /**
     * To get a number, parse it with Integer.parseInt. That throws NumberFormatException on null
     * or non-digit text such as "12a".
     */
    private String booklength;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBooklength() {
        return booklength;
    }

    public void setBooklength(String booklength) {
        this.booklength = booklength;
    }
}
