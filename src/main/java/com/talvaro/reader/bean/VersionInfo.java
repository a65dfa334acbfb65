/*
 * Result of an update check: two independent flags, a prompt text, a download link and the
 * reminder interval, with no logic of its own.
 */
package com.talvaro.reader.bean;

/**
 * noticeInterval is in minutes.
 */
public class VersionInfo {

    private String description;

    /**
     * Not tied to isNeedUpdate; nothing here stops isForceUpdate from being true while
     * isNeedUpdate is false.
     */
    private boolean isForceUpdate;

    private boolean isNeedUpdate;

    /**
     * Measured in minutes, so a value of 60 equals 60 * 60 * 1000 = 3600000 milliseconds when
     * compared with a millisecond clock.
     */
    private int noticeInterval;

    private String downloadLink;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public int getNoticeInterval() {
        return noticeInterval;
    }

    public void setNoticeInterval(int noticeInterval) {
        this.noticeInterval = noticeInterval;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }
}
