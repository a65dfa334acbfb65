// Plain stand-in for the audio/video player SDK's buffer settings (durations in ms).
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mMaxBufferDuration;
    public int mMaxDelayTime;
    public int mHighBufferDuration;
}
