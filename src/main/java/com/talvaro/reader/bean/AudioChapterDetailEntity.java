/*
 * Response envelope whose data holds the chapter, its book and the user for one audio chapter.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 有声书单章详情 (audio/book/chapterinfo).
 */
public class AudioChapterDetailEntity extends BaseEntity {

    private AudioChapterDetailData data;

    public AudioChapterDetailData getData() {
        return data;
    }

    public void setData(AudioChapterDetailData data) {
        this.data = data;
    }
}
