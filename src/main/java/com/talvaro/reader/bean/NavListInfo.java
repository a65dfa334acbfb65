/*
 * One home page tab with an id, title, type and url. The four-argument constructor fills all of
 * them at once. The empty constructor leaves the ints at 0 and the strings null.
 */
package com.talvaro.reader.bean;

/**
 * A home page tab: type 0 is a page of the app, otherwise the web page url.
 */
public class NavListInfo {

    private int id;

    private String title;

    private int type;

    private String url;

    /**
     * Leaves type at 0, which the class comment treats as an app page, so a bare instance never
     * counts as a web tab.
     */
    public NavListInfo() {
    }

    public NavListInfo(int id, String title, int type, String url) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
