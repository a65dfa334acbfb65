/*
 * A plain holder for four strings, with no checks; any field stays null until its setter is
 * called.
 */
package com.talvaro.reader.view.shareview;

/**
 * What a SharePopupWindow shares: a link with its title, text and image.
 */
public class ShareModel {

    private String imageUrl;
    private String text;
    private String title;
    /**
     * A null or empty url hides the share action in SharePopupWindow.
     */
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
