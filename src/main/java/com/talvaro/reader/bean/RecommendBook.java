/*
 * A book as both the shelf and reading-record tables and the server see it. Most values are held
 * as Strings, numbers such as booklength, chapter counts and times included. Identity rests on id
 * alone: equals and hashCode read only id, so two copies with different progress or flags count as
 * the same book. That lets a fresh copy find a stored one in a list or set. It implements
 * Serializable with a fixed serialVersionUID so it can be written whole.
 */
package com.talvaro.reader.bean;

import java.io.Serializable;

/**
 * A book of the shelf and of the reading records, as stored in table_book_case and
 * table_read_record (the column status holds state), and as the server lists it. Two books
 * are equal when their ids are. introduction is not stored.
 */
public class RecommendBook implements Serializable {

    /**
     * Kept fixed so serialized copies stay readable; changing fields incompatibly without changing
     * this breaks reading earlier serialized data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only field that equals and hashCode read. Changing it while the object sits in a
     * HashSet, or serves as a HashMap key, loses the entry, because its bucket came from the old
     * hash.
     */
    private String id;

    private boolean isVip;

    private String tclass;

    private String cover;

    private String author;

    private String booktitle;

    /**
     * A String, unlike the int booklength of the server beans, so it must be parsed before any
     * arithmetic.
     */
    private String booklength;

    private String state;

    private String cid;

    private boolean isMark;

    private String lastUpdateTitle;

    private String lastUpdate;

    private String lastUpdateId;

    /**
     * Times are kept as Strings. Sorting them as text matches time order only when every value has
     * the same format and width: as text, "9" sorts after "10".
     */
    private String recentReadingTime;

    private String touchTime;

    /**
     * "0" on the shelf, "1" recommended, "2" deleted.
     */
    private String isRecommend;

    private String totalChapter;

    private String currentChapter;

    private String batch;

    private boolean isTop;

    private int orderTop;

    /**
     * 2 is an audio book (its id is the audio id + 10000000).
     */
    private int type;

    private int hasExist;

    private String introduction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getBooklength() {
        return booklength;
    }

    public void setBooklength(String booklength) {
        this.booklength = booklength;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public void setLastUpdateTitle(String lastUpdateTitle) {
        this.lastUpdateTitle = lastUpdateTitle;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getLastUpdateId() {
        return lastUpdateId;
    }

    public void setLastUpdateId(String lastUpdateId) {
        this.lastUpdateId = lastUpdateId;
    }

    public String getRecentReadingTime() {
        return recentReadingTime;
    }

    public void setRecentReadingTime(String recentReadingTime) {
        this.recentReadingTime = recentReadingTime;
    }

    public String getTouchTime() {
        return touchTime;
    }

    public void setTouchTime(String touchTime) {
        this.touchTime = touchTime;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    /**
     * Takes the String codes "0", "1" and "2"; nothing here rejects any other value.
     */
    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getTotalChapter() {
        return totalChapter;
    }

    public void setTotalChapter(String totalChapter) {
        this.totalChapter = totalChapter;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(String currentChapter) {
        this.currentChapter = currentChapter;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getOrderTop() {
        return orderTop;
    }

    public void setOrderTop(int orderTop) {
        this.orderTop = orderTop;
    }

    public int getType() {
        return type;
    }

    /**
     * Setting type 2 does not change id, so the + 10000000 offset must already be in it. For
     * example, audio 123 is stored as id "10000123".
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getHasExist() {
        return hasExist;
    }

    public void setHasExist(int hasExist) {
        this.hasExist = hasExist;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is always equal, without comparing ids.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // RecommendBook, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecommendBook that = (RecommendBook) o;
        // Null ids match only each other: two books both without an id are equal, while a null id
        // and "12" are not.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same id gives the same hash, and every book with a null id
        // hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
