// Plain stand-in for the speech SDK's synthesis mode.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
