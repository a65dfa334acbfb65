// Plain stand-in for the audio/video player SDK's cache settings (kept; the stand-in caches nothing).
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public long mMaxDurationS;
}
