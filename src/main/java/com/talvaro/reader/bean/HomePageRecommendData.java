/*
 * Collects the home page sections as independent fields: eleven lists of RecommendBookInfo, one
 * list of RecommendBook, one LinkBean and a list of LinkBean. Each section is null until set, and
 * nothing relates one to another. A screen must therefore check each one before use, since a reply
 * can fill some sections and leave others out.
 */
package com.talvaro.reader.bean;

import java.util.List;

public class HomePageRecommendData {

    /**
     * Like the other list fields, this is null when absent and must be null-checked before size()
     * or iteration.
     */
    private List<RecommendBookInfo> gundong;

    /**
     * A single LinkBean, unlike guanggao, which is a list of them.
     */
    private LinkBean notice;

    private List<RecommendBookInfo> jinritj;

    private List<RecommendBookInfo> nvpinjx;

    private List<RecommendBookInfo> nanpinjx;

    private List<RecommendBookInfo> nciyuanjx;

    private List<RecommendBookInfo> nvshengbd;

    private List<RecommendBookInfo> nanshengbd;

    private List<RecommendBookInfo> xiaobiantj;

    private List<RecommendBookInfo> huorecx;

    private List<RecommendBookInfo> rementj;

    private List<RecommendBookInfo> xinshutj;

    /**
     * The only section typed RecommendBook rather than RecommendBookInfo, so code that renders
     * sections generically cannot treat it like the others.
     */
    private List<RecommendBook> benzhouph;

    /**
     * Each element is a LinkBean, and its extendData decides what a tap opens.
     */
    private List<LinkBean> guanggao;

    public List<RecommendBookInfo> getGundong() {
        return gundong;
    }

    public void setGundong(List<RecommendBookInfo> gundong) {
        this.gundong = gundong;
    }

    public LinkBean getNotice() {
        return notice;
    }

    public void setNotice(LinkBean notice) {
        this.notice = notice;
    }

    public List<RecommendBookInfo> getJinritj() {
        return jinritj;
    }

    public void setJinritj(List<RecommendBookInfo> jinritj) {
        this.jinritj = jinritj;
    }

    public List<RecommendBookInfo> getNvpinjx() {
        return nvpinjx;
    }

    public void setNvpinjx(List<RecommendBookInfo> nvpinjx) {
        this.nvpinjx = nvpinjx;
    }

    public List<RecommendBookInfo> getNanpinjx() {
        return nanpinjx;
    }

    public void setNanpinjx(List<RecommendBookInfo> nanpinjx) {
        this.nanpinjx = nanpinjx;
    }

    public List<RecommendBookInfo> getNciyuanjx() {
        return nciyuanjx;
    }

    public void setNciyuanjx(List<RecommendBookInfo> nciyuanjx) {
        this.nciyuanjx = nciyuanjx;
    }

    public List<RecommendBookInfo> getNvshengbd() {
        return nvshengbd;
    }

    public void setNvshengbd(List<RecommendBookInfo> nvshengbd) {
        this.nvshengbd = nvshengbd;
    }

    public List<RecommendBookInfo> getNanshengbd() {
        return nanshengbd;
    }

    public void setNanshengbd(List<RecommendBookInfo> nanshengbd) {
        this.nanshengbd = nanshengbd;
    }

    public List<RecommendBookInfo> getXiaobiantj() {
        return xiaobiantj;
    }

    public void setXiaobiantj(List<RecommendBookInfo> xiaobiantj) {
        this.xiaobiantj = xiaobiantj;
    }

    public List<RecommendBookInfo> getHuorecx() {
        return huorecx;
    }

    public void setHuorecx(List<RecommendBookInfo> huorecx) {
        this.huorecx = huorecx;
    }

    public List<RecommendBookInfo> getRementj() {
        return rementj;
    }

    public void setRementj(List<RecommendBookInfo> rementj) {
        this.rementj = rementj;
    }

    public List<RecommendBookInfo> getXinshutj() {
        return xinshutj;
    }

    public void setXinshutj(List<RecommendBookInfo> xinshutj) {
        this.xinshutj = xinshutj;
    }

    public List<RecommendBook> getBenzhouph() {
        return benzhouph;
    }

    public void setBenzhouph(List<RecommendBook> benzhouph) {
        this.benzhouph = benzhouph;
    }

    public List<LinkBean> getGuanggao() {
        return guanggao;
    }

    public void setGuanggao(List<LinkBean> guanggao) {
        this.guanggao = guanggao;
    }

    /**
     * A text and what it opens: extendData starting with http is a web page, otherwise a book id.
     */
    public static class LinkBean {

        /**
         * Text to display; kept apart from and independent of extendData.
         */
        private String content;

        /**
         * Test with startsWith("http"). A value beginning "https" also counts because it starts
         * with "http", while "42" does not and is taken as a book id. Check for null first, since
         * calling startsWith on null throws NullPointerException.
         */
        private String extendData;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExtendData() {
            return extendData;
        }

        public void setExtendData(String extendData) {
            this.extendData = extendData;
        }
    }
}
