/*
 * Plain holder for one audio book card with no logic: six strings set and read through matching
 * accessors, with nothing parsed or checked.
 */
package com.talvaro.reader.bean;

/**
 * An audio book card; extendData is the audio book a banner opens.
 */
public class RecommendSoundBookInfo {

    /**
     * This is a String here, while SearchResultInfo and SameBook keep id as an int, so code moving
     * ids between them must convert.
     */
    private String id;

    private String booktitle;

    private String author;

    private String introduction;

    private String cover;

    /**
     * Kept as the raw string received; this class neither parses nor validates it.
     */
    private String extendData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }
}
