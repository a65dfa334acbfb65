// Plain stand-in for the speech SDK's synthesizer: a silent engine that "speaks" at reading pace on the main looper.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;

/**
 * No sound is made and nothing leaves the device. batchSpeak queues the bags and speaks them in turn: for each,
 * onSpeechStart, onSpeechProgressChanged after every character (progress = characters spoken), then
 * onSpeechFinish. A character takes 1250 / (speed + 1) ms, speed being PARAM_SPEED (0-15, 5 by default).
 * stop() drops the bag being spoken and the queue without further callbacks. Callbacks run on the main looper;
 * the next bag is chosen before onSpeechFinish runs, so a stop() and batchSpeak() made inside it start afresh.
 */
public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_SPEED = "spd";

    private static final long CHARACTER_MILLIS_AT_SPEED_0 = 1250;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<SpeechSynthesizeBag> queue = new LinkedList<>();
    private SpeechSynthesizerListener listener;
    private int speed = 5;
    private SpeechSynthesizeBag current;
    private int spoken;

    private final Runnable startCurrent = () -> {
        SpeechSynthesizeBag bag = current;
        boolean empty = textLength(bag) == 0;
        if (empty) {
            speakNext();
        } else {
            handler.postDelayed(this::speakCharacter, characterMillis());
        }
        if (listener != null) {
            listener.onSpeechStart(bag.getUtteranceId());
            if (empty) {
                listener.onSpeechFinish(bag.getUtteranceId());
            }
        }
    };

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    /** PARAM_SPEED sets the pace; other parameters (the voice) change nothing in a silent engine. */
    public int setParam(String key, String value) {
        if (PARAM_SPEED.equals(key)) {
            speed = Integer.parseInt(value);
        }
        return 0;
    }

    public int initTts(TtsMode ttsMode) {
        return 0;
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        queue.addAll(bags);
        if (current == null) {
            speakNext();
        }
        return 0;
    }

    public int stop() {
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        current = null;
        return 0;
    }

    public int release() {
        stop();
        listener = null;
        return 0;
    }

    private void speakNext() {
        current = queue.poll();
        spoken = 0;
        if (current != null) {
            handler.post(startCurrent);
        }
    }

    private void speakCharacter() {
        SpeechSynthesizeBag bag = current;
        spoken++;
        int progress = spoken;
        boolean done = progress >= textLength(bag);
        if (done) {
            speakNext();
        } else {
            handler.postDelayed(this::speakCharacter, characterMillis());
        }
        if (listener != null) {
            listener.onSpeechProgressChanged(bag.getUtteranceId(), progress);
            if (done) {
                listener.onSpeechFinish(bag.getUtteranceId());
            }
        }
    }

    private long characterMillis() {
        return CHARACTER_MILLIS_AT_SPEED_0 / (Math.max(0, speed) + 1);
    }

    private static int textLength(SpeechSynthesizeBag bag) {
        return bag.getText() == null ? 0 : bag.getText().length();
    }
}
