// Plain stand-in for the audio/video player SDK's player: a device-like player with no sound, driven by the main looper.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.VidSts;

/**
 * It plays nothing audible but keeps time like a player, all callbacks on the main looper:
 * prepare() reports onPrepared; start() plays from the current position and reports the position
 * (InfoCode.CurrentPosition, ms) every half second; pause() keeps the position, stop() and reset() drop it
 * (a stopped player needs prepare() again, a reset one also a new source); seekTo() moves the position and
 * reports onSeekComplete; at the end of the media it reports the last position, then onCompletion.
 * There is no media to read a length from: the length is the config's mMaxBufferDuration (ms) at prepare(),
 * which this app sets to the chapter's whole length; 0 means the media does not end. A source without a
 * media id (one the app failed to decrypt) has nothing to prepare.
 */
public class AliPlayer implements IPlayer {

    private static final long INFO_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnInfoListener onInfoListener;
    private CacheConfig cacheConfig;
    private PlayerConfig config = new PlayerConfig();

    private VidSts source;
    private boolean prepared;
    private boolean playing;
    private long duration;
    // the position when play last started or the position was set; while playing, time runs on from playStartTime
    private long position;
    private long playStartTime;

    private final Runnable tick = this::reportPosition;

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setDataSource(VidSts source) {
        this.source = source;
    }

    public void setSurface(Surface surface) {
        // audio only: nothing is drawn
    }

    public void prepare() {
        if (source == null || source.getVid() == null) {
            return;
        }
        stop();
        duration = config.mMaxBufferDuration;
        handler.post(() -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        playStartTime = SystemClock.uptimeMillis();
        scheduleTick();
    }

    public void pause() {
        if (playing) {
            position = currentPosition();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
        position = 0;
    }

    public void reset() {
        stop();
        source = null;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
        onInfoListener = null;
    }

    public void seekTo(long positionMs, SeekMode seekMode) {
        position = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        playStartTime = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    private long currentPosition() {
        long now = playing ? position + SystemClock.uptimeMillis() - playStartTime : position;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    private void scheduleTick() {
        long delay = INFO_INTERVAL;
        if (duration > 0) {
            delay = Math.max(0, Math.min(delay, duration - currentPosition()));
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, delay);
    }

    private void reportPosition() {
        long now = currentPosition();
        if (onInfoListener != null) {
            InfoBean info = new InfoBean();
            info.setCode(InfoCode.CurrentPosition);
            info.setExtraValue(now);
            onInfoListener.onInfo(info);
        }
        if (duration > 0 && now >= duration) {
            position = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        } else if (playing) {
            scheduleTick();
        }
    }
}
