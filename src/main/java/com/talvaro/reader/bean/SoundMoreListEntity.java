/*
 * Extends BaseEntity with a data field holding an ArrayList of SoundMoreBookInfo, null until set;
 * setData keeps the caller's list itself, not a copy.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.ArrayList;

public class SoundMoreListEntity extends BaseEntity {

    private ArrayList<SoundMoreBookInfo> data;

    public ArrayList<SoundMoreBookInfo> getData() {
        return data;
    }

    public void setData(ArrayList<SoundMoreBookInfo> data) {
        this.data = data;
    }

}
