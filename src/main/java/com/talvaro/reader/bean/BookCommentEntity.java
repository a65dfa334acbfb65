/*
 * Models the comment-list reply as the inherited BaseEntity envelope plus a list of comment rows
 * and a separate total. Nothing here fills or checks the fields. They hold whatever the caller or
 * a mapper sets, and stay null or 0 when absent.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 书评列表 (api/OperationCenter/GetComments); total is the book's comment count, next to data.
 */
public class BookCommentEntity extends BaseEntity {

    /**
     * The size of data and total are independent, and nothing here keeps them equal. A caller that
     * needs the full count should read total, not data.size(). Null until set, so check it before
     * iterating.
     */
    private List<DataBean> data;

    /**
     * An int that defaults to 0 when absent, so a missing total looks the same as a book with no
     * comments.
     */
    private int total;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One comment row.
     */
    public static class DataBean {

        /**
         * Numeric comment id; 0 when absent.
         */
        private int id;

        private String username;

        private String avatar;

        private String contents;

        /**
         * Kept as the raw string; not parsed or validated here.
         */
        private String addTime;

        /**
         * likes and replyCount are plain ints that default to 0. Nothing here keeps them
         * non-negative.
         */
        private int likes;

        private int replyCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }
    }
}
