package com.talvaro.reader.bean;

/**
 * 广告/活动配置. type "0" opens the book extendData, "1" the web page extendData,
 * "2" the web page extendData as a payment page; interval is in seconds.
 */
public class AdvertInfo {

    private String imgUrl;

    private String type;

    private String extendData;

    private String interval;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }
}
