/*
 * Wraps one AliPlayer as a process-wide shared audio player. getAudioPlayer builds it on first use
 * with the caller's four listeners. Callers then prepare a video id with temporary credentials,
 * and start, pause, seek, stop or reset it before finally releasing it. Each playback method
 * checks aliPlayer first, so calls after release or after a failed initialisation do nothing.
 * release also clears the shared instance, so the next getAudioPlayer call builds a new player.
 */
package com.talvaro.reader.audio;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.VidSts;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.bean.AssumeRoleData;

public class AudioPlayer {
    /**
     * volatile so that the unsynchronised first null check in getAudioPlayer sees a fully built
     * instance.
     */
    private static volatile AudioPlayer INSTANCE;
    private AliPlayer aliPlayer;

    private final IPlayer.OnCompletionListener onCompletionListener;
    private final IPlayer.OnPreparedListener onPreparedListener;
    private final IPlayer.OnInfoListener onInfoListener;
    private final IPlayer.OnSeekCompleteListener onSeekCompleteListener;

    /**
     * Listeners take effect only when a new player is built. Once an instance exists, later
     * arguments are ignored and the stored player, with its first listeners, is returned.
     */
    public static AudioPlayer getAudioPlayer(
            IPlayer.OnCompletionListener onCompletionListener,
            IPlayer.OnPreparedListener onPreparedListener,
            IPlayer.OnInfoListener onInfoListener,
            IPlayer.OnSeekCompleteListener onSeekCompleteListener
    ) {

        if (INSTANCE == null) {
            synchronized (AudioPlayer.class) {
                if (INSTANCE == null) {
                    AudioPlayer player = new AudioPlayer(
                            onCompletionListener,
                            onPreparedListener,
                            onInfoListener,
                            onSeekCompleteListener);
                    // When player creation failed, the object is returned without being stored, so
                    // the next call tries again. Its methods are no-ops meanwhile.
                    if (player.aliPlayer == null) {
                        return player;
                    }
                    INSTANCE = player;
                }
            }
        }

        return INSTANCE;
    }

    private AudioPlayer(
            IPlayer.OnCompletionListener onCompletionListener,
            IPlayer.OnPreparedListener onPreparedListener,
            IPlayer.OnInfoListener onInfoListener,
            IPlayer.OnSeekCompleteListener onSeekCompleteListener
    ) {
        this.onCompletionListener = onCompletionListener;
        this.onPreparedListener = onPreparedListener;
        this.onInfoListener = onInfoListener;
        this.onSeekCompleteListener = onSeekCompleteListener;

        initPlayer();
    }

    /**
     * Creates the player, enables caching with mMaxDurationS set to 120, and registers the four
     * listeners before any prepare call can be made.
     */
    private void initPlayer() {
        try {
            aliPlayer = AliPlayerFactory.createAliPlayer(AppUtils.getAppContext());
            CacheConfig cacheConfig = new CacheConfig();
            cacheConfig.mEnable = true;
            cacheConfig.mMaxDurationS = 120L;
            aliPlayer.setCacheConfig(cacheConfig);

            aliPlayer.setOnCompletionListener(onCompletionListener);

            aliPlayer.setOnPreparedListener(onPreparedListener);

            aliPlayer.setOnInfoListener(onInfoListener);

            aliPlayer.setOnSeekCompleteListener(onSeekCompleteListener);

        } catch (Exception e) {
            // On any exception both references are cleared and a toast is shown. A null aliPlayer
            // is what getAudioPlayer tests to avoid storing a broken player.
            INSTANCE = null;
            aliPlayer = null;
            ToastUtils.showToast("播放器初始化失败，请重试!");
        }

    }

    /**
     * Copies the key id, secret, security token and region from assumeRoleData into the data
     * source; a null assumeRoleData throws here.
     */
    private void setVidSts(String vid, AssumeRoleData assumeRoleData) {
        VidSts vidSts = new VidSts();
        vidSts.setVid(vid);
        vidSts.setAccessKeyId(assumeRoleData.getAccessKeyId());
        vidSts.setAccessKeySecret(assumeRoleData.getAccessKeySecret());
        vidSts.setSecurityToken(assumeRoleData.getSecurityToken());
        vidSts.setRegion(assumeRoleData.getRegionId());

        aliPlayer.setDataSource(vidSts);
    }

    public void prepare(String vid, AssumeRoleData assumeRoleData) {
        if (aliPlayer == null) {
            return;
        }
        setVidSts(vid, assumeRoleData);
        aliPlayer.prepare();
    }

    public void setPlayerCache(long cacheDuration) {
        if (aliPlayer == null) {
            return;
        }
        // Edits the player's current config rather than building a new one. For example, 30000
        // gives mMaxBufferDuration 30000 and mHighBufferDuration 15000, with mMaxDelayTime fixed
        // at 500. Values beyond int range wrap when cast.
        PlayerConfig playerConfig = aliPlayer.getConfig();

        playerConfig.mMaxBufferDuration = (int) cacheDuration;
        playerConfig.mMaxDelayTime = 500;
        playerConfig.mHighBufferDuration = (int) cacheDuration / 2;

        aliPlayer.setConfig(playerConfig);
    }

    public void start() {
        if (aliPlayer != null) {
            aliPlayer.start();
        }
    }

    public void stop() {
        if (aliPlayer != null) {
            aliPlayer.stop();
        }
    }

    public void pause() {
        if (aliPlayer != null) {
            aliPlayer.pause();
        }
    }

    public void reset() {
        if (aliPlayer != null) {
            aliPlayer.reset();
        }
    }

    public void seekTo(long position) {
        if (aliPlayer != null) {
            // Uses Accurate mode; completion is reported through onSeekCompleteListener.
            aliPlayer.seekTo(position, IPlayer.SeekMode.Accurate);
        }
    }

    public void release() {
        if (aliPlayer != null) {
            // The player is stopped and detached from its surface before release. aliPlayer is
            // then nulled, so every later method call is skipped.
            aliPlayer.stop();
            aliPlayer.setSurface(null);
            aliPlayer.release();
            aliPlayer = null;
        }

        // Clears the shared reference whether or not this object is the stored instance.
        if (INSTANCE != null) {
            INSTANCE = null;
        }
    }
}
