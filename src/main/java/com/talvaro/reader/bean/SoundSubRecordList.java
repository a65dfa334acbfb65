/*
 * Despite the name, this is one audio subscription record rather than a list: a book title, a
 * chapter title and a creation time.
 */
package com.talvaro.reader.bean;

public class SoundSubRecordList {

    private String book_title;

    private String chapter_title;

    /**
     * Kept as the string received; nothing here parses it into a date, so sorting on it sorts
     * text.
     */
    private String created_time;

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }
}
