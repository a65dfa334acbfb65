/*
 * Two ints marking a chip's first and last chapter, set by the constructor or the setters.
 */
package com.talvaro.reader.bean;

/**
 * A chapter range chip (startNum to endNum, counted from 1).
 */
public class SoundSamllChapterModel {

    private int startNum;

    private int endNum;

    /**
     * There is no check that startNum is at most endNum; a chip for chapters 51 to 100 is new
     * SoundSamllChapterModel(51, 100).
     */
    public SoundSamllChapterModel(int startNum, int endNum) {
        this.startNum = startNum;
        this.endNum = endNum;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }
}
