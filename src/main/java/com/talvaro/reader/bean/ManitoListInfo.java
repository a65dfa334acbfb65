/*
 * One entry of the top-author list in ManitoListInfoEntity: the author's name, an introduction and
 * an avatar. Each is a plain string that stays null until its setter is called and is never
 * checked here.
 */
package com.talvaro.reader.bean;

public class ManitoListInfo {

    private String authorName;

    private String intro;

    private String avatar;

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
