package com.talvaro.reader.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍目录
 */
public class BookChapters {

    private List<Chapters> chapters;

    public List<Chapters> getChapters() {
        if (chapters == null) {
            chapters = new ArrayList<>();
        }
        return chapters;
    }

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    /**
     * The chapter with this title, or null.
     */
    public Chapters getChaptersWithTitle(String title) {
        for (Chapters c : getChapters()) {
            if (c.getTitle() != null && c.getTitle().equals(title)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Takes the chapters of a freshly loaded table of contents.
     */
    public void setBookChapters(BookChapters other) {
        if (other != null && other != this) {
            chapters = new ArrayList<>(other.getChapters());
        }
    }

    /**
     * Updates the price and VIP flag of one chapter.
     */
    public void setChaptersVipMoney(int chapterId, int chapterMoney, boolean isVip) {
        for (Chapters c : getChapters()) {
            if (c.getId() == chapterId) {
                c.setChapterMoney(chapterMoney);
                c.setVip(isVip);
            }
        }
    }

    /**
     * Sets every chapter's price (0 once the book is auto-subscribed).
     */
    public void setChaptersVipMoney(int money) {
        for (Chapters c : getChapters()) {
            c.setChapterMoney(money);
        }
    }
}
