// Plain stand-in for the audio/video player SDK's info codes (the ones this app reads).
package com.aliyun.player.bean;

public enum InfoCode {
    /** extra value: the play position in ms */
    CurrentPosition,
    /** extra value: how far the media is buffered, in ms */
    BufferedPosition
}
