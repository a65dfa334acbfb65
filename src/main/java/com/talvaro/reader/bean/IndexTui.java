/*
 * Models the older choice page's answer. data holds one web URL, a list of banner entries and six
 * book sections, each section a list of the same BookBean type. A banner entry pairs a url with an
 * id, while a section book carries only an id, so ids are all the page has to open books. Any list
 * that was never set stays null rather than empty.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 精选首页 (api/BookStorage/Recommend), used by the older choice page.
 */
public class IndexTui extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A single URL for the whole page, separate from the per-banner urls in gundong.
         */
        private String webURL;

        private List<GundongBean> gundong;

        /**
         * All six section lists share BookBean, so one loop or adapter can read any of them; they
         * differ only by which getter returns them.
         */
        private List<BookBean> xianshimf;

        private List<BookBean> zhubianlj;

        private List<BookBean> changxiaojx;

        private List<BookBean> qianlixs;

        private List<BookBean> jinxuanqb;

        private List<BookBean> dashenlz;

        public String getWebURL() {
            return webURL;
        }

        public void setWebURL(String webURL) {
            this.webURL = webURL;
        }

        public List<GundongBean> getGundong() {
            return gundong;
        }

        public void setGundong(List<GundongBean> gundong) {
            this.gundong = gundong;
        }

        public List<BookBean> getXianshimf() {
            return xianshimf;
        }

        public void setXianshimf(List<BookBean> xianshimf) {
            this.xianshimf = xianshimf;
        }

        public List<BookBean> getZhubianlj() {
            return zhubianlj;
        }

        public void setZhubianlj(List<BookBean> zhubianlj) {
            this.zhubianlj = zhubianlj;
        }

        public List<BookBean> getChangxiaojx() {
            return changxiaojx;
        }

        public void setChangxiaojx(List<BookBean> changxiaojx) {
            this.changxiaojx = changxiaojx;
        }

        public List<BookBean> getQianlixs() {
            return qianlixs;
        }

        public void setQianlixs(List<BookBean> qianlixs) {
            this.qianlixs = qianlixs;
        }

        public List<BookBean> getJinxuanqb() {
            return jinxuanqb;
        }

        public void setJinxuanqb(List<BookBean> jinxuanqb) {
            this.jinxuanqb = jinxuanqb;
        }

        public List<BookBean> getDashenlz() {
            return dashenlz;
        }

        public void setDashenlz(List<BookBean> dashenlz) {
            this.dashenlz = dashenlz;
        }

        /**
         * A banner picture and the book it opens.
         */
        public static class GundongBean {

            /**
             * Per the class comment this is the book the banner opens, and url is its picture.
             */
            private int id;

            private String url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * A book of one of the sections; the page only opens it by id.
         */
        public static class BookBean {

            /**
             * Only the id is kept, so showing a title or cover for a section book needs another
             * source.
             */
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
