package com.talvaro.reader.bean.support;

/**
 * A bookmark: the chapter and the range of the page in it.
 */
public class BookMark {

    private int chapter;

    private int startPos;

    private int endPos;

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }
}
