/*
 * Groups an audio chapter's details with a short book summary and the user's data in one payload,
 * each exposed through a plain getter and setter.
 */
package com.talvaro.reader.bean;

public class AudioChapterDetailData {

    private AudioChapterDetail chapter;

    private SimpleSoundBookInfo book;

    private UserData user;

    public AudioChapterDetail getChapter() {
        return chapter;
    }

    public void setChapter(AudioChapterDetail chapter) {
        this.chapter = chapter;
    }

    public SimpleSoundBookInfo getBook() {
        return book;
    }

    public void setBook(SimpleSoundBookInfo book) {
        this.book = book;
    }

    public UserData getUser() {
        return user;
    }

    public void setUser(UserData user) {
        this.user = user;
    }
}
