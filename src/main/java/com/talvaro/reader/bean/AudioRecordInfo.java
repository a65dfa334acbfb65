/*
 * Plain holder for one saved listening position of an audio book, with a getter and setter per
 * column.
 */
package com.talvaro.reader.bean;

/**
 * A row of table_audio_read_record: the last chapter and position of an audio book.
 */
public class AudioRecordInfo {

    /**
     * The book id is a string, while the chapter id is an int.
     */
    private String id;

    private int chapterId;

    /**
     * The stored play position within that chapter.
     */
    private long playRate;

    private int playStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public long getPlayRate() {
        return playRate;
    }

    public void setPlayRate(long playRate) {
        this.playRate = playRate;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }
}
