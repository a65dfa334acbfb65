/*
 * Answer of the chart list: data holds DataBean entries, each one a book with id, title,
 * introduction, author, state, category, type, length and cover. Unlike the similar book beans it
 * carries type, so a row has to check type before it reads booklength. For example, booklength 120
 * means 120 episodes when type is 2.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 排行榜 (api/BookStorage/BookCharts).
 */
public class RankListInfoEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * state: 0 ongoing, 9 finished; type 2 is an audio book, whose booklength counts episodes.
     */
    public static class DataBean {

        private int id;

        private String booktitle;

        private String introduction;

        private String author;

        private int state;

        private String tclass;

        /**
         * Defaults to 0 when never set, which is not the audio value 2, so such an entry is
         * treated as a text book.
         */
        private int type;

        private int booklength;

        private String cover;

        /**
         * An int id, while RecommendBook holds ids as Strings.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBooktitle() {
            return booktitle;
        }

        public void setBooktitle(String booktitle) {
            this.booktitle = booktitle;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTclass() {
            return tclass;
        }

        public void setTclass(String tclass) {
            this.tclass = tclass;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getBooklength() {
            return booklength;
        }

        public void setBooklength(int booklength) {
            this.booklength = booklength;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
