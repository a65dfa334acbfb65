/*
 * Callback contract through which a reward-video ad reports its playback outcome.
 */
package com.talvaro.reader.advert;

public interface PlayRewardAdListener {
    /**
     * 观看完
     */
    void playEnd();

    void close();

    /**
     * 广告异常
     */
    void error();

    void callBack();
}
