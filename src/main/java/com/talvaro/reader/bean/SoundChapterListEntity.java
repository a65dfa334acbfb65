/*
 * Extends BaseEntity with a data field holding an inner object that carries the chapter list, null
 * until set.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.ArrayList;

//声音的bean
public class SoundChapterListEntity extends BaseEntity {

    private SoundChapterListInfo data;

    public SoundChapterListInfo getData() {
        return data;
    }

    public void setData(SoundChapterListInfo data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so Java code must create it through an enclosing entity, as in
     * entity.new SoundChapterListInfo().
     */
    public class SoundChapterListInfo {
        private ArrayList<SoundChapterInfo> chapters;

        public ArrayList<SoundChapterInfo> getChapters() {
            return chapters;
        }

        public void setChapters(ArrayList<SoundChapterInfo> chapters) {
            this.chapters = chapters;
        }

    }
}
