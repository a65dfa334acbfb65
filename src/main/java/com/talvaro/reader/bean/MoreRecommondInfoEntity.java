/*
 * The answer of the more-recommendations list: data is a list of DataBean, and each entry is one
 * book. DataBean has the same fields as HotSearchEntity's BookBean minus readTxt. The two are
 * separate types, though, so a book has to be copied field by field between them.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 推荐书籍更多 (api/BookStorage/MoreRecommend).
 */
public class MoreRecommondInfoEntity extends BaseEntity {

    /**
     * Null until set; a list that was never set is null, not empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * state: 0 ongoing, 9 finished; booklength in characters.
     */
    public static class DataBean {

        /**
         * An int id, while RecommendBook holds ids as Strings, so turning an entry into a
         * RecommendBook needs String.valueOf(id).
         */
        private int id;

        private String author;

        private String introduction;

        private String booktitle;

        private int state;

        private String tclass;

        /**
         * An int, unlike RecommendBook's String booklength. For example, 120000 here must become
         * "120000" there.
         */
        private int booklength;

        private String cover;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getBooktitle() {
            return booktitle;
        }

        public void setBooktitle(String booktitle) {
            this.booktitle = booktitle;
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
