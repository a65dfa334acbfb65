/*
 * A recommended book that can be passed between screens as a Parcelable, with its eight fields
 * travelling through the parcel in one fixed order. The constructor is protected, so code outside
 * the package and its subclasses gets instances through CREATOR rather than new.
 */
package com.talvaro.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recommended book of the search pages; every field is a string.
 */
public class SearchRecommendBookInfo implements Parcelable {

    private String id;

    private String booktitle;

    private String cover;

    private String introduction;

    private String author;

    /**
     * A String, as in SearchResultInfo, while SearchDetail keeps state as an int.
     */
    private String state;

    private String tclass;

    /**
     * Text holding a number, so arithmetic needs Integer.parseInt first, which throws
     * NumberFormatException on non-numeric text.
     */
    private String booklength;

    /**
     * Reads the eight strings in the order writeToParcel writes them: id, booktitle, cover,
     * introduction, author, state, tclass, booklength. Swapping two reads, say cover and
     * introduction, would silently put each one's value in the other field.
     */
    protected SearchRecommendBookInfo(Parcel in) {
        id = in.readString();
        booktitle = in.readString();
        cover = in.readString();
        introduction = in.readString();
        author = in.readString();
        state = in.readString();
        tclass = in.readString();
        booklength = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and arrays when a parcel is read back.
     */
    public static final Creator<SearchRecommendBookInfo> CREATOR = new Creator<SearchRecommendBookInfo>() {
        @Override
        public SearchRecommendBookInfo createFromParcel(Parcel in) {
            return new SearchRecommendBookInfo(in);
        }

        @Override
        public SearchRecommendBookInfo[] newArray(int size) {
            return new SearchRecommendBookInfo[size];
        }
    };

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getBooklength() {
        return booklength;
    }

    public void setBooklength(String booklength) {
        this.booklength = booklength;
    }

    @Override
    public int describeContents() {
        // Zero, because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(booktitle);
        dest.writeString(cover);
        dest.writeString(introduction);
        dest.writeString(author);
        dest.writeString(state);
        dest.writeString(tclass);
        dest.writeString(booklength);
    }
}
