/*
 * A small book card (id, cover, title) that can travel inside an Intent or Bundle as a Parcelable.
 */
package com.talvaro.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SameBook implements Parcelable {

    private int id;

    private String cover;

    private String booktitle;

    /**
     * Creates an empty instance whose fields are then filled through the setters.
     */
    public SameBook() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the int first, then the two
     * strings. A new field must be added at the same place in both methods, or every later value
     * comes out shifted.
     */
    protected SameBook(Parcel in) {
        id = in.readInt();
        cover = in.readString();
        booktitle = in.readString();
    }

    public static final Creator<SameBook> CREATOR = new Creator<SameBook>() {
        @Override
        public SameBook createFromParcel(Parcel in) {
            return new SameBook(in);
        }

        @Override
        public SameBook[] newArray(int size) {
            return new SameBook[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(cover);
        dest.writeString(booktitle);
    }
}
