// Plain stand-in for the audio/video player SDK's IPlayer: its listeners and seek modes.
package com.aliyun.player;

import com.aliyun.player.bean.InfoBean;

public interface IPlayer {

    enum SeekMode {
        Accurate,
        Inaccurate
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }
}
