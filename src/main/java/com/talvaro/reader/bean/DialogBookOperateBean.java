/*
 * Label and drawable resource id for one grid cell. Both are set through the constructor, though
 * the setters allow changing either later.
 */
package com.talvaro.reader.bean;

/**
 * A cell of the book operations grid.
 */
public class DialogBookOperateBean {

    private String title;

    /**
     * An Android resource id; 0 is never a valid resource id.
     */
    private int iconResId;

    public DialogBookOperateBean(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
