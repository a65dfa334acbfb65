/*
 * One reader recommendation in RecommendBookEntity's list: a tip text, a cover, a title and an
 * intro. All four are plain strings that stay null until set, and none is checked here.
 */
package com.talvaro.reader.bean;

public class RecommendBookData {

    /**
     * A separate short text, kept apart from title and intro.
     */
    private String tip;

    private String cover;

    private String title;

    private String intro;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
