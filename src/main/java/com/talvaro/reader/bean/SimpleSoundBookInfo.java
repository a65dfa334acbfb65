/*
 * Light audio book record with a title, intro, author, cover, duration, id, a VIP int and a
 * collect flag, which can be sent through an Android Parcel. Parcel transfer covers the strings
 * audio_intro, audiotitle and cover and the ints id, duration and is_vip. On the receiving side,
 * author comes back as null and isCollect as false.
 */
package com.talvaro.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleSoundBookInfo implements Parcelable {

    /**
     * These fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    String audio_intro;
    String audiotitle;
    String author;
    String cover;
    int duration;
    int id;
    int is_vip;
    boolean isCollect;

    public String getAudio_intro() {
        return audio_intro;
    }

    public void setAudio_intro(String audio_intro) {
        this.audio_intro = audio_intro;
    }

    public String getAudiotitle() {
        return audiotitle;
    }

    public void setAudiotitle(String audiotitle) {
        this.audiotitle = audiotitle;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * This no-argument constructor leaves every field at its default: null strings, zero ints and
     * false.
     */
    public  SimpleSoundBookInfo() {
    }

    /**
     * Reads the strings before the ints, in exactly the order writeToParcel writes them; any
     * mismatch would shift every later value into the wrong field.
     */
    protected SimpleSoundBookInfo(Parcel in) {
        audio_intro = in.readString();
        audiotitle = in.readString();
        cover = in.readString();
        id = in.readInt();
        duration = in.readInt();
        is_vip = in.readInt();
    }

    public static final Creator<SimpleSoundBookInfo> CREATOR = new Creator<SimpleSoundBookInfo>() {
        @Override
        public SimpleSoundBookInfo createFromParcel(Parcel in) {
            return new SimpleSoundBookInfo(in);
        }

        @Override
        public SimpleSoundBookInfo[] newArray(int size) {
            return new SimpleSoundBookInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(audio_intro);
        dest.writeString(audiotitle);
        dest.writeString(cover);
        dest.writeInt(id);
        dest.writeInt(duration);
        dest.writeInt(is_vip);
    }
}
