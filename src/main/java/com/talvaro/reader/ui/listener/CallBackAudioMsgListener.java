package com.talvaro.reader.ui.listener;

/**
 * Carries messages between the audio player service and the screens that show it, both ways.
 * type says what the message is; msg is its payload (may be null).
 */
public interface CallBackAudioMsgListener {

    void sendOrReceiveMsg(int type, Object msg);
}
