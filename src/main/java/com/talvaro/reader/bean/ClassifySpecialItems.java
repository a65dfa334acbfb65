/*
 * Four string fields with plain accessors, each null until set. No parsing or validation happens
 * here, so whoever needs moduleId as a number must parse it, and Integer.parseInt fails on null.
 */
package com.talvaro.reader.bean;

/**
 * A special topic of the category page; moduleId is a number.
 */
public class ClassifySpecialItems {

    private String title;

    private String cover;

    private String linkUrl;

    private String moduleId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
