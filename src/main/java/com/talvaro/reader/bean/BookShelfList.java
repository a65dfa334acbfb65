/*
 * Holds three independent lists of RecommendBook, one per shelf section. Nothing ties the lists
 * together, so each may be null or empty on its own and must be checked separately before
 * iterating.
 */
package com.talvaro.reader.bean;

import java.util.List;

/**
 * 书架: daily and hot recommendations and the user's shelf.
 */
public class BookShelfList {

    private List<RecommendBook> daily;

    private List<RecommendBook> hot;

    private List<RecommendBook> bookCase;

    public List<RecommendBook> getDaily() {
        return daily;
    }

    public void setDaily(List<RecommendBook> daily) {
        this.daily = daily;
    }

    public List<RecommendBook> getHot() {
        return hot;
    }

    public void setHot(List<RecommendBook> hot) {
        this.hot = hot;
    }

    public List<RecommendBook> getBookCase() {
        return bookCase;
    }

    public void setBookCase(List<RecommendBook> bookCase) {
        this.bookCase = bookCase;
    }
}
