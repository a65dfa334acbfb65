/*
 * Plain holder for the reader page banner: a numeric type that chooses the action, the target in
 * extendData and a cover image.
 */
package com.talvaro.reader.bean;

/**
 * The reader page banner; type 2 opens the web page extendData.
 */
public class BannerData {

    /**
     * Unlike AdvertInfo, the type here is an int.
     */
    private int type;

    private String extendData;

    private String cover;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
