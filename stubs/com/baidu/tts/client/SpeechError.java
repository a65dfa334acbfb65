// Plain stand-in for the speech SDK's error report (the stand-in engine reports none).
package com.baidu.tts.client;

public class SpeechError {
}
