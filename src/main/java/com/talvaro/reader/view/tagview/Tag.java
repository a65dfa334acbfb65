package com.talvaro.reader.view.tagview;

/**
 * One tag of a TagListView.
 */
public class Tag {

    private final String title;

    public Tag(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
