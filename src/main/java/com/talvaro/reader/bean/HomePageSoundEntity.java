/*
 * Envelope for the audio featured page: BaseEntity supplies the shared fields, and data carries
 * the module list of HomePageSoundData.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 听书精选页 (audio/channel/index).
 */
public class HomePageSoundEntity extends BaseEntity {

    private HomePageSoundData data;

    public HomePageSoundData getData() {
        return data;
    }

    public void setData(HomePageSoundData data) {
        this.data = data;
    }
}
