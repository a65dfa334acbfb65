/*
 * A home-page book card that can travel in an Android Parcel. writeToParcel writes five strings
 * and then two ints, and the Parcel constructor reads them back in that same order; CREATOR calls
 * that constructor to rebuild cards. state and booklength have getters but no setters, so within
 * this class only unparceling fills them; a card built with the empty constructor keeps them at 0.
 */
package com.talvaro.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A book card of the home pages.
 */
public class RecommendBookInfo implements Parcelable {

    private String id;

    private String booktitle;

    private String author;

    private String cover;

    private String introduction;

    /**
     * 0 ongoing, 9 finished.
     */
    private int state;

    /**
     * In characters.
     */
    private int booklength;

    public RecommendBookInfo() {
    }

    /**
     * The reads must match writeToParcel field for field. Adding a field on one side only shifts
     * every later read: an extra string written before state would land in state's slot.
     */
    protected RecommendBookInfo(Parcel in) {
        id = in.readString();
        booktitle = in.readString();
        author = in.readString();
        cover = in.readString();
        introduction = in.readString();
        state = in.readInt();
        booklength = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild cards from a Parcel, so
     * the name must stay as it is.
     */
    public static final Creator<RecommendBookInfo> CREATOR = new Creator<RecommendBookInfo>() {
        @Override
        public RecommendBookInfo createFromParcel(Parcel in) {
            return new RecommendBookInfo(in);
        }

        @Override
        public RecommendBookInfo[] newArray(int size) {
            // Used for arrays of cards; the slots start out null.
            return new RecommendBookInfo[size];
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public int getState() {
        return state;
    }

    public int getBooklength() {
        return booklength;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel order; keep it in step with the Parcel constructor.
        dest.writeString(id);
        dest.writeString(booktitle);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(introduction);
        dest.writeInt(state);
        dest.writeInt(booklength);
    }
}
