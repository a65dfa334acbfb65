/*
 * Free page data: a FreeBean holding the limited-time list with its remaining time, plus a
 * separate list of new books. Each part is null until set and checked by nobody here.
 */
package com.talvaro.reader.bean;

import java.util.List;

public class FreeRecommendData {

    private FreeBean free;

    /**
     * Independent of free; either may be null while the other is filled.
     */
    private List<RecommendBookInfo> newBooks;

    public FreeBean getFree() {
        return free;
    }

    public void setFree(FreeBean free) {
        this.free = free;
    }

    public List<RecommendBookInfo> getNewBooks() {
        return newBooks;
    }

    public void setNewBooks(List<RecommendBookInfo> newBooks) {
        this.newBooks = newBooks;
    }

    /**
     * The books free for a limited time; remainSeconds is a number.
     */
    public static class FreeBean {

        private List<RecommendBookInfo> bookList;

        /**
         * A string. Turning it into a countdown needs Long.parseLong, which throws
         * NumberFormatException on null or non-digit text.
         */
        private String remainSeconds;

        public List<RecommendBookInfo> getBookList() {
            return bookList;
        }

        public void setBookList(List<RecommendBookInfo> bookList) {
            this.bookList = bookList;
        }

        public String getRemainSeconds() {
            return remainSeconds;
        }

        public void setRemainSeconds(String remainSeconds) {
            this.remainSeconds = remainSeconds;
        }
    }
}
