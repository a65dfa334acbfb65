/*
 * Wraps one SoundBookInfo in a book field, which is null until set.
 */
package com.talvaro.reader.bean;

public class SoundBookInfoData {

    private SoundBookInfo book;

    public SoundBookInfo getBook() {
        return book;
    }

    public void setBook(SoundBookInfo book) {
        this.book = book;
    }

}
