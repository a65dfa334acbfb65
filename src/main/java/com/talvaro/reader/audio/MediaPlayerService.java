/*
 * Runs audiobook chapters in the background and keeps a media notification in step with playback.
 * The first start command parses a chapter string and asks the presenter for chapter detail. The
 * reply is stored, access credentials are refreshed when the cached expiry has passed, and
 * loadData then checks whether the chapter may be played, decrypts the media id into a URL and
 * prepares the player. When the player is prepared, it seeks to the saved position and then either
 * plays or pauses. The UI talks to the service through two CallBackAudioMsgListener objects with
 * numeric codes, and other screens are kept informed through EventBus messages. Position reports
 * are filtered against a window around the last accepted position, then forwarded to the UI and
 * saved through AudioDBUtils.
 */
package com.talvaro.reader.audio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.aliyun.player.IPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bun.miitmdid.utils.ThreadPoolUtil;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.utils.ScreenUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.AssumeRoleData;
import com.talvaro.reader.bean.AudioChapterDetail;
import com.talvaro.reader.bean.AudioChapterDetailData;
import com.talvaro.reader.bean.SimpleSoundBookInfo;
import com.talvaro.reader.bean.UserData;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.contract.SoundPlayContract;
import com.talvaro.reader.ui.listener.CallBackAudioMsgListener;
import com.talvaro.reader.ui.presenter.SoundPlayPresenter;
import com.talvaro.reader.utils.AesUtils;
import com.talvaro.reader.utils.AudioDBUtils;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each listener or receiver registered in onCreate (phone state, becoming noisy, EventBus) is
 * removed again in onDestroy, and the player is released there.
 */
public class MediaPlayerService extends Service {
    private static final String TAG = "MediaPlayerService";

    /**
     * Compared with the enum constant name of each info event's code, so these must match those
     * names exactly.
     */
    private static final String BUFFER_POSITION = "BufferedPosition";
    private static final String CURRENT_POSITION = "CurrentPosition";
    /**
     * The same id is used for startForeground and for every cancel, so each update replaces the
     * one notification.
     */
    private static final int NOTIFICATION_ID = 23;
    /**
     * These four actions are set on the notification button intents and matched, ignoring case, in
     * handleIncomingActions.
     */
    private static final String ACTION_PLAY = "ACTION_PLAY";
    private static final String ACTION_PREVIOUS = "ACTION_PREVIOUS";
    private static final String ACTION_NEXT = "ACTION_NEXT";
    private static final String ACTION_CLOSE = "ACTION_CLOSE";
    /**
     * Half-width in milliseconds of the window around the last accepted position: a report at
     * 120000 only passes if it falls strictly between 114000 and 126000.
     */
    private static final long PLAYER_RANGE_VALUE = 6000;
    private static final String MEDIA_CHANNEL_ID = "media_channel";

    private SoundPlayPresenter mSoundPlayPresenter;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mNotificationBuilder;
    private AudioPlayer mAudioPlayer;

    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Set only when a call paused active playback, so the end of a call resumes playback only if
     * the call stopped it.
     */
    private boolean mPausedByCall;

    /**
     * The first onStartCommand does setup; every later one is handled as a notification button
     * action.
     */
    private boolean mHasInit;
    /**
     * The intended play state kept by the service, not read back from the player; it drives the
     * play icon, the UI messages and the saved play record.
     */
    private boolean mPlaying;
    /**
     * False from the moment a seek is requested until the player reports that the seek is
     * complete; position reports are ignored in between.
     */
    private boolean mSeekCompleted;
    /**
     * True on API 24 and below, where only the compact layout is used and mShowRemoteViews holds
     * one entry.
     */
    private boolean mLowerAndroidN;
    /**
     * Cleared when a different book starts, so the channel, builder and content intent are rebuilt
     * for the new book id.
     */
    private boolean mInitNotification;

    /**
     * mChapterPos is kept between 1 and mChapterCount by setPlayChapter.
     */
    private int mBookId, mChapterId, mChapterCount, mChapterPos;

    // if next time playing not refresh background, then display the old image
    private boolean mFoldBitmapHasLoad;
    /**
     * Set only after a cover bitmap loads; a failed load leaves it false, so the next notification
     * build tries again.
     */
    private boolean mExpandBitmapHasLoad;

    private RemoteViews mFoldRemoteView;
    private RemoteViews mExpandRemoteView;
    /**
     * Index 0 holds the compact view and index 1 the expanded view; the Glide callbacks fill them
     * before the handler reads them.
     */
    private RemoteViews[] mShowRemoteViews;

    private long mAudioDuration; // total media length
    /**
     * In milliseconds; it is also the seek target used once the player is prepared.
     */
    private long mCurDuration; // point to the current media play position

    /**
     * Both bounds at 0 turn off the window check in verifyPosition.
     */
    private long mRightBorderValue;
    private long mLeftBorderValue;

    /**
     * The last percentage posted; 0 means nothing has been posted yet.
     */
    private int mPercent;
    private Context mContext;

    private PendingIntent mPendingIntent;
    private UserData mUserData;
    private AssumeRoleData mAssumeRoleData;
    private AudioChapterDetail mAudioChapterDetail;
    private SimpleSoundBookInfo mBookInfo;
    /**
     * sendMsgToUIListener carries messages to the UI and is set through setUIListener or an
     * EventBus message; getMsgFromUIListener is built in initMsgCallBack and takes commands from
     * the UI.
     */
    private CallBackAudioMsgListener sendMsgToUIListener, getMsgFromUIListener;

    /**
     * Reused for each chapter's info string so a new builder is not made for every load.
     */
    private StringBuilder mChapterInfoString;

    // handler on the UI thread, used to show the notification
    @SuppressLint("HandlerLeak")
    final private Handler mShowNotificationHandler = new Handler() {
        // The no-argument Handler is bound to the thread that creates the service, so
        // notifications are posted on the main thread. Message 0 comes only from the compact-view
        // path on older devices; message 1 uses both views.
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Compact layout only, and not ongoing, so the user can swipe the notification away.
            if (msg.what == 0) {
                mNotificationBuilder.setContentIntent(mPendingIntent)
                        .setCustomContentView(mShowRemoteViews[0])
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setWhen(System.currentTimeMillis())
                        .setOngoing(false)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setSmallIcon(R.mipmap.icon)
                        .setAutoCancel(false);
            } else {
                // Both layouts, and ongoing, so the notification stays until it is closed through
                // its close button.
                mNotificationBuilder.setContentIntent(mPendingIntent)
                        .setCustomContentView(mShowRemoteViews[0])
                        .setCustomBigContentView(mShowRemoteViews[1])
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setWhen(System.currentTimeMillis())
                        .setOngoing(true)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setSmallIcon(R.mipmap.icon)
                        .setAutoCancel(false);
            }

            Notification notification = mNotificationBuilder.build();
            // Calling startForeground on every update posts or replaces the notification under the
            // same id and keeps the service in the foreground.
            startForeground(NOTIFICATION_ID, notification);
            NotificationManagerCompat nm = NotificationManagerCompat.from(mContext);
            // If the app's notifications are turned off, the posted notification is cancelled
            // right away, while the service goes on playing.
            boolean isNotifyEnabled = nm.areNotificationsEnabled();
            if (!isNotifyEnabled) {
                mNotificationManager.cancel(NOTIFICATION_ID);
            }

            // Listeners learn that the service has reached foreground state.
            EventBus.getDefault().post(new MessageEvent("audio_service_start"));
        }
    };

    /**
     * Receives the presenter's network results; the two loading callbacks do nothing because the
     * service draws no progress UI.
     */
    private final SoundPlayContract.View mSoundPlayView = new SoundPlayContract.View() {

        // A null reply is ignored. The credentials are written to preferences on a worker thread,
        // but loadData uses the in-memory copy at once, so playback does not wait for that write.
        @Override
        public void showSoundRole(AssumeRoleData data) {
            if (data == null)
                return;

            mAssumeRoleData = data;

            ThreadPoolUtil.execute(() -> {
                SharedPreferencesUtil.getInstance().putString("AccessKeyId", mAssumeRoleData.getAccessKeyId());
                SharedPreferencesUtil.getInstance().putString("AccessKeySecret", mAssumeRoleData.getAccessKeySecret());
                SharedPreferencesUtil.getInstance().putLong("Expiration", mAssumeRoleData.getExpiration());
                SharedPreferencesUtil.getInstance().putString("RegionId", mAssumeRoleData.getRegionId());
                SharedPreferencesUtil.getInstance().putString("SecurityToken", mAssumeRoleData.getSecurityToken());
            });

            // Finishes the load that showSoundInfo put off while the credentials were being
            // refreshed.
            loadData();
        }

        // A null reply is ignored. Chapter, book and user are replaced together, and playback goes
        // on either at once or after a credential refresh.
        @Override
        public void showSoundInfo(AudioChapterDetailData data) {
            if (data == null)
                return;

            mAudioChapterDetail = data.getChapter();
            mBookInfo = data.getBook();
            mUserData = data.getUser();

            // Taken from the reply, so the id later posted to EventBus and the UI is the one the
            // server returned.
            mChapterId = mAudioChapterDetail.getId();

            // The expiry is read in seconds since the epoch; with no cached value it defaults to
            // 0, so the first load always asks for new credentials.
            long mRoleCacheTime = SharedPreferencesUtil.getInstance().getLong("Expiration", 0);

            // With an expiry of 1000 and a current time of 1001 seconds, new credentials are
            // requested, and showSoundRole then calls loadData; otherwise the cached ones are
            // used.
            if ((System.currentTimeMillis() / 1000) > mRoleCacheTime) {
                mSoundPlayPresenter.assumeSoundRole(AbsHashParams.getMap());
            } else {
                loadData();
            }
        }

        @Override
        public void showLoading() {
            // if service not rendering, there is no chapter loading indicator be given
        }

        @Override
        public void hideLoading() {

        }
    };

    // play the next chapter when the current one completes
    private final IPlayer.OnCompletionListener onCompletionListener = () -> setPlayChapter(true);

    /**
     * Lets position reports through again after a seek requested by setAudioPlayDuration.
     */
    private final IPlayer.OnSeekCompleteListener onSeekCompleteListener = () -> mSeekCompleted = true;

    /**
     * Only position reports do work; each must pass three checks before it moves the UI, the
     * percentage and the saved record.
     */
    private final IPlayer.OnInfoListener onInfoListener = bean -> {
        String code = bean.getCode().name();
        long value = bean.getExtraValue();

        // The switch runs on the code's constant name, so it compares strings.
        switch (code) {
            case CURRENT_POSITION:
                // Reports that arrive while a seek is pending may still show the old position, so
                // they are dropped.
                if (!mSeekCompleted) {
                    break;
                }

                // While the position is still 0, a report over one second is dropped once; setting
                // 1 lets the next report through this check.
                if (mCurDuration == 0 && value > 1000L) {
                    mCurDuration = 1;
                    break;
                }

                // Drops reports that fall outside the window around the last accepted position.
                if (!verifyPosition(value)) {
                    break;
                }

                Log.e("onInfoListener", bean.getCode().name() + "-" + bean.getExtraValue() + "-" + bean.getExtraMsg());
                // only set seekbar while progress changes
                boolean needSetSeekBar = (value / 1000) > (mCurDuration / 1000);

                // needSetSeekBar compares whole seconds: moving from 4100 to 4900 gives 4 against
                // 4 and does nothing, while 5020 gives 5 against 4 and triggers an update. The
                // position is stored in either case.
                mCurDuration = value;

                if (needSetSeekBar) {
                    // update book player ui seekbar
                    if (mPlaying)
                        sendMsgToUI(0, value);

                    // update audio book catalogue
                    int percent = (int) (mCurDuration * 1.0f / (mAudioChapterDetail.getDuration() * 1000.0f) * 100.0);
                    // getDuration is in seconds: 90000 ms into a 300-second chapter gives 30. The
                    // percentage is posted on the first update, and after that only when it
                    // changes.
                    if (mPercent == 0)
                        sendPercentToPlayerView(percent);
                    else if (percent != mPercent)
                        sendPercentToPlayerView(percent);

                    // Moves the window to the accepted position, so the next report has to land
                    // within 6 seconds of it.
                    calBorder(mCurDuration);

                    // The play record is saved at most once per whole second of progress.
                    AudioDBUtils.savePlayInfo(mBookId, mChapterId, mCurDuration, mPlaying ? 1 : 0);
                }
                break;
            case BUFFER_POSITION:
                break;
        }
    };

    private final IPlayer.OnPreparedListener onPreparedListener = () -> {
        // A paused chapter with a saved position is loaded at that position and left paused.
        // Otherwise, including a paused chapter at position 0, the flag is set and playback
        // starts.
        Log.e(TAG + "OnPrepared", String.valueOf(mCurDuration));

        // when book player not display or the book not updated
        if (!mPlaying && (mCurDuration != 0)) {
            mAudioPlayer.seekTo(mCurDuration);
            pause();
        } else {
            mPlaying = true;
            mAudioPlayer.seekTo(mCurDuration);
            start();
        }

        // Posted as "<chapterId>-1" while playing and "<chapterId>-0" while paused.
        String params = mAudioChapterDetail.getId() + (mPlaying ? "-1" : "-0");
        EventBus.getDefault().post(new MessageEvent("audio_play_status", params));

        // set stat info to notification and ui
        buildNotification();
        // UI code 1 carries "1" or "0" for the play state.
        sendMsgToUI(1, mPlaying ? "1" : "0");
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        initMediaPlayer();
        callStateListener();
        registerBecomingNoisyReceiver();

        EventBus.getDefault().register(this);
        mContext = MediaPlayerService.this;
        mPlaying = false;
        mHasInit = false;
        // Starts true so the first position reports are not held back as if a seek were pending.
        mSeekCompleted = true;
        mRightBorderValue = mLeftBorderValue = 0;

        mSoundPlayPresenter = new SoundPlayPresenter(mSoundPlayView);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, String.format("%s,%s", "onStartCommand", mHasInit));

        if (mHasInit) {
            handleIncomingActions(intent);
        } else {
            mHasInit = true;
            initMsgCallBack();

            // give the ui function interface to view, then bind the callback
            EventBus.getDefault().post(new MessageEvent("audio_service_has_init", getMsgFromUIListener));

            // A null intent on the first call skips loading; the service is then set up but has no
            // chapter until the UI sends code 7.
            if (intent != null) {
                String msg = intent.getStringExtra("audioPlayInfo");
                initChapterInfo(msg);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Expects "bookId-chapterId-positionMs-playing-chapterCount-chapterPos", for example
     * "12-340-65000-1-80-5". A null string is ignored; too few parts or a non-numeric part throws.
     */
    private void initChapterInfo(String msg) {
        if (msg != null) {
            String[] args = msg.split("-");
            int bookId = Integer.parseInt(args[0]);

            // change to play another book, then init status
            if (mBookId == 0 || mBookId != bookId) {
                // A new book needs its own cover and a content intent carrying its id, so both are
                // rebuilt on the next notification build.
                mExpandBitmapHasLoad = mFoldBitmapHasLoad = false;
                mInitNotification = false;
            }

            mBookId = bookId;
            mChapterId = Integer.parseInt(args[1]);
            mCurDuration = Long.parseLong(args[2]);
            // Only "1" means playing; any other value loads the chapter paused.
            mPlaying = args[3].equals("1");
            mChapterCount = Integer.parseInt(args[4]);
            mChapterPos = Integer.parseInt(args[5]);

            loadAudioChapterDetail(mBookId, mChapterId);
        }
    }

    /**
     * Returns null until the first start command has run initMsgCallBack, and again after
     * onDestroy.
     */
    public CallBackAudioMsgListener getMsgFromUIListener() {
        return getMsgFromUIListener;
    }

    /**
     * Only "bind_callback_from_ui" is handled; it installs the listener through which the UI
     * receives messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("bind_callback_from_ui")) {
            sendMsgToUIListener = (CallBackAudioMsgListener) messageEvent.getObject();
        }
    }

    /**
     * used to pass through the ui callback interface
     *
     * @param listener reference the ui reference
     */
    public void setUIListener(CallBackAudioMsgListener listener) {
        // Replaces any listener installed through EventBus; the latest one set wins.
        sendMsgToUIListener = listener;
    }

    /**
     * The reply arrives asynchronously in showSoundInfo.
     */
    private void loadAudioChapterDetail(int bookId, int chapterId) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", String.valueOf(bookId));
        params.put("cid", String.valueOf(chapterId));

        mSoundPlayPresenter.getSoundChapterInfo(params);
    }

    /*
     * callback support to control how to do when receive msg from ui.
     *
     * @param algId  message identify
     * @param obj the param carry value
     * */
    private void initMsgCallBack() {
        // The codes are: -1 detaches the UI, 0 seeks to a position in milliseconds, 1 sets or
        // toggles play, 2 goes to the previous chapter, 3 to the next, 4 rewinds 15 seconds, 5
        // skips forward 15 seconds, 6 reloads the chapter and 7 switches to the chapter string
        // passed in.
        getMsgFromUIListener = (algId, obj) -> {
            switch (algId) {
                case -1:
                    sendMsgToUIListener = null;
                    break;
                case 0:
                    setAudioPlayDuration((Long) obj);
                    break;
                case 1:
                    // set play status based on value passed by UI, toggle it while null
                    if (obj == null) {
                        // With no value the play state is toggled; otherwise the value is cast to
                        // Boolean.
                        setPlayStatus();
                    } else {
                        setPlayStatus((Boolean) obj);
                    }
                    break;
                case 2:
                    setPlayChapter(false);
                    break;
                case 3:
                    setPlayChapter(true);
                    break;
                case 4:
                    // Kept at or above 0: at 10000 the rewind target is 0.
                    long rewindDuration = Math.max((mCurDuration - 15 * 1000), 0);
                    setAudioPlayDuration(rewindDuration);
                    break;
                case 5:
                    // At 290000 in a 300000 chapter, the target is capped at 300000, which equals
                    // the duration, so the next chapter loads. While no chapter is loaded
                    // mAudioDuration is 0, so this path always moves on.
                    long quicklyForwardDuration = Math.min((mCurDuration + 15 * 1000), mAudioDuration);

                    // move to the next chapter while quickly forward to the end of play
                    if (quicklyForwardDuration == mAudioDuration) {
                        // Reaching the end counts as finishing the chapter, so the next chapter
                        // loads instead of seeking to the end.
                        setPlayChapter(true);
                    } else {
                        setAudioPlayDuration(quicklyForwardDuration);
                    }
                    break;
                case 6:
                    // reload the current chapter
                    reset();
                    // reset clears the position, so the reloaded chapter is prepared from 0 and
                    // onPrepared starts it playing.
                    loadAudioChapterDetail(mBookId, mChapterId);
                    break;
                case 7:
                    // switch to the chapter info passed by ui
                    reset();
                    // The value must use the same format as the "audioPlayInfo" extra.
                    initChapterInfo((String) obj);
                    break;
            }
        };
    }

    /**
     * Marks a seek as pending and centers the window on the target: 120000 in a 300000 chapter
     * gives (114000, 126000).
     */
    private void setAudioPlayDuration(long duration) {
        mSeekCompleted = false;
        mLeftBorderValue = (Math.max((duration - PLAYER_RANGE_VALUE), 0));
        mRightBorderValue = Math.min(duration + PLAYER_RANGE_VALUE, mAudioDuration);

        mCurDuration = duration;
        calBorder(duration);

        // Seeking while paused also resumes playback and updates the notification and the UI.
        if (!mPlaying)
            setPlayStatus();

        mAudioPlayer.seekTo(duration);
    }

    /**
     * Messages are dropped when no UI listener is attached. Codes in use: 0 position, 1 play
     * state, 6 locked chapter, 7 no neighbouring chapter, 8 chapter info.
     */
    private void sendMsgToUI(int algId, Object obj) {
        if (sendMsgToUIListener != null)
            sendMsgToUIListener.sendOrReceiveMsg(algId, obj);
    }

    /**
     * Needs mAudioChapterDetail and mBookInfo from showSoundInfo. Playback starts only through
     * prepare, whose result arrives in onPreparedListener.
     */
    private void loadData() {
        // load cache data from sp
        if (mAssumeRoleData == null) {
            // No credentials in memory yet, as on the cached-expiry path after a restart, so they
            // are rebuilt from preferences.
            mAssumeRoleData = new AssumeRoleData();
            String accessKeyId = SharedPreferencesUtil.getInstance().getString("AccessKeyId");
            String accessKeySecret = SharedPreferencesUtil.getInstance().getString("AccessKeySecret");
            String regionId = SharedPreferencesUtil.getInstance().getString("RegionId");
            String securityToken = SharedPreferencesUtil.getInstance().getString("SecurityToken");

            mAssumeRoleData.setAccessKeyId(accessKeyId);
            mAssumeRoleData.setAccessKeySecret(accessKeySecret);
            mAssumeRoleData.setRegionId(regionId);
            mAssumeRoleData.setSecurityToken(securityToken);
        }

        // A chapter can play when it is free (is_vip 0), or when it is paid (is_vip above 0) and
        // have_bought is 1.
        boolean canPlay = (mAudioChapterDetail.getIs_vip() == 0)
                || (mAudioChapterDetail.getIs_vip() > 0 && mAudioChapterDetail.getHave_bought() == 1);

        // while the chapter can not be played, stop playing and inform ui
        if (!canPlay) {
            // The player is not prepared, so onPrepared never runs; the UI receives code 6 with
            // "<chapterId>-<title>".
            mPlaying = false;
            buildNotification();
            sendMsgToUI(6, mChapterId + "-" + mAudioChapterDetail.getTitle());
        } else {
            // The chapter duration arrives in seconds and is kept in milliseconds.
            mAudioDuration = mAudioChapterDetail.getDuration() * 1000;

            mAudioPlayer.setPlayerCache(mAudioDuration);

            String mPlayingUrl = mAudioChapterDetail.getMedia_id_str();
            // The decrypted string is used as the media URL passed to the player.
            String mPlayerUrl = AesUtils.AES_Decrypt(mPlayingUrl, "AES_KEY_16_BYTES", "ECB");
            prepare(mPlayerUrl, mAssumeRoleData);

            if (mChapterInfoString == null) {
                mChapterInfoString = new StringBuilder(64);
            } else {
                // StringBuilder.delete caps an end past the length at the length, so passing the
                // capacity clears the whole builder.
                mChapterInfoString.delete(0, mChapterInfoString.capacity());
            }

            // Builds "title-durationMs-prevId-nextId-collected", for example "Chapter
            // 5-300000-339-341-1", and sends it as UI code 8.
            mChapterInfoString.append(mAudioChapterDetail.getTitle());
            mChapterInfoString.append("-");
            mChapterInfoString.append(mAudioDuration);
            // The locale applies only to how the two ids are formatted.
            mChapterInfoString.append(String.format(Locale.CHINESE, "-%d-%d-", mAudioChapterDetail.getPrev_id(), mAudioChapterDetail.getNext_id()));
            mChapterInfoString.append(mBookInfo.isCollect() ? "1" : "0");

            sendMsgToUI(8, mChapterInfoString.toString());

            // while a new chapter is loaded
            EventBus.getDefault().post(new MessageEvent("audio_change_chapter", String.valueOf(mChapterId)));
        }

        // The balance is posted on both paths: amount plus book coupons, or 0 when no user came
        // back.
        int mUserBalance = 0;

        if (mUserData != null)
            mUserBalance = mUserData.getAmount() + mUserData.getBook_coupons();

        EventBus.getDefault().post(new MessageEvent("update_balance", String.valueOf(mUserBalance)));

        // The bookcase and read record are updated on every load, including one for a locked
        // chapter.
        AudioDBUtils.updateBookCaseOrReadRecord(mBookId, mChapterPos, mChapterCount);
    }

    /**
     * At 3000 ms the window becomes 0 to min(9000, duration); the right bound is never past the
     * chapter's end.
     */
    private void calBorder(long currentDuration) {
        mLeftBorderValue = Math.max((currentDuration - PLAYER_RANGE_VALUE), 0);
        mRightBorderValue = Math.min(currentDuration + PLAYER_RANGE_VALUE, mAudioDuration);
    }

    private boolean verifyPosition(long duration) {
        // Equal bounds, as after reset, accept any position.
        if (mLeftBorderValue == mRightBorderValue) {
            return true;
        }

        // Both bounds are exclusive, so a report exactly at 114000 fails the window (114000,
        // 126000).
        return duration > mLeftBorderValue && duration < mRightBorderValue;
    }

    /*
     * audio book id and percent
     * @param percent current chapter playing percent
     * */
    private void sendPercentToPlayerView(int percent) {
        // Posted as "<chapterId>-<percent>".
        mPercent = percent;
        String params = mChapterId + "-" + mPercent;
        EventBus.getDefault().post(new MessageEvent("update_play_percent", params));
    }

    /**
     * Clears timing so the window is off and no seek is pending, then stops the player. mPlaying
     * is left as it is, so the next chapter keeps the current play state.
     */
    private void reset() {
        mAudioDuration = 0;
        calBorder(0);
        mCurDuration = 0;
        mRightBorderValue = mLeftBorderValue = 0;
        mSeekCompleted = true;

        // The player is paused, stopped and then reset, in that order, before another URL can be
        // prepared.
        mAudioPlayer.pause();
        mAudioPlayer.stop();
        mAudioPlayer.reset();
    }

    private void initMediaPlayer() {
        // The four listeners are the only way the player reports back to this service.
        mAudioPlayer = AudioPlayer.getAudioPlayer(onCompletionListener, onPreparedListener, onInfoListener, onSeekCompleteListener);
    }

    private void prepare(String url, AssumeRoleData roleData) {
        // Returns before the player is ready; onPreparedListener then seeks and starts or pauses.
        mAudioPlayer.prepare(url, roleData);
    }

    /**
     * Drives only the player and leaves mPlaying alone; callers inside the service set the flag
     * themselves.
     */
    public void start() {
        if (mAudioPlayer != null)
            mAudioPlayer.start();
    }

    public void pause() {
        if (mAudioPlayer != null)
            mAudioPlayer.pause();
    }

    /**
     * Reports the service's flag, not the player's state.
     */
    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Reads the loaded chapter detail, so showSoundInfo must have run before this is called.
     */
    public int getCurrentChapter() {
        return mAudioChapterDetail.getId();
    }

    public int getBookId() {
        return mBookId;
    }

    /**
     * The current position in milliseconds.
     */
    public long getPlayRate() {
        return mCurDuration;
    }

    /**
     * Playback pauses both while a call rings and while one is active. When the phone returns to
     * idle, it resumes only if a call did the pausing. The notification and the UI are not updated
     * on this path.
     */
    private void callStateListener() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mPlaying) {
                            mPlaying = false;
                            mPausedByCall = true;
                            pause();
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mPausedByCall) {
                            mPausedByCall = false;
                            mPlaying = true;
                            start();
                        }
                        break;
                }
            }
        };

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    // the remote view and its click actions are created only once
    private void createFoldRemoteView() {
        // Each button gets its own PendingIntent request code, 0 to 2.
        if (mFoldRemoteView == null) {
            mFoldRemoteView = new RemoteViews(getPackageName(), R.layout.notification_sound_small_view);

            mFoldRemoteView.setOnClickPendingIntent(R.id.notification_sound_start, playbackAction(0));
            mFoldRemoteView.setOnClickPendingIntent(R.id.notification_sound_prev, playbackAction(1));
            mFoldRemoteView.setOnClickPendingIntent(R.id.notification_sound_next, playbackAction(2));
        }

        // The cover loads once per book; the flag is cleared by initNotification and on a change
        // of book.
        if (!mFoldBitmapHasLoad) {
            String bookCover = "";

            // A cover path without "http" gets the resource host put in front; without book info
            // the address is left empty.
            if (mBookInfo != null)
                bookCover = mBookInfo.getCover().contains("http") ? mBookInfo.getCover() :
                        "https://res.audiobook.example" + mBookInfo.getCover();

            // Sized to 45 by 60 dp with 8 dp rounded corners, the placeholder shows while loading.
            Glide.with(mContext).asBitmap()
                    .override(ScreenUtils.dpToPxInt(45), ScreenUtils.dpToPxInt(60))
                    .load(bookCover)
                    .transform(new RoundedCorners(ScreenUtils.dpToPxInt(8)))
                    .placeholder(R.mipmap.lc_default_avatar)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            mFoldBitmapHasLoad = true;

                            mFoldRemoteView.setImageViewBitmap(R.id.notification_sound_book_cover, bitmap);
                            mShowRemoteViews[0] = mFoldRemoteView;

                            // On newer devices the compact view is shown through the expanded
                            // path's message 1, which also uses index 0.
                            if (mLowerAndroidN) {
                                // notify show notification
                                mShowNotificationHandler.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load leaves mFoldBitmapHasLoad false, so the next build
                            // tries again.
                            mFoldRemoteView.setImageViewResource(R.id.notification_sound_book_cover, R.mipmap.lc_default_avatar);
                            mShowRemoteViews[0] = mFoldRemoteView;

                            if (mLowerAndroidN) {
                                // notify show notification
                                mShowNotificationHandler.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

        // The play icon is refreshed on every build, but it only becomes visible once the
        // notification is posted.
        mFoldRemoteView.setImageViewResource(R.id.iv_play, mPlaying ? R.mipmap.talvaro_notification_pause : R.mipmap.talvaro_notification_start);

        // Once the cover has loaded, the notification is posted at once instead of waiting on
        // Glide.
        if (mFoldBitmapHasLoad) {
            if (mLowerAndroidN) {
                // notify show notification
                mShowNotificationHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Mirrors the compact view at 90 by 120 dp, adds a close button with request code 3, and posts
     * message 1 on every device where it is built.
     */
    private void createExpandRemoteView() {
        if (mExpandRemoteView == null) {
            mExpandRemoteView = new RemoteViews(getPackageName(), R.layout.notification_sound_view);

            mExpandRemoteView.setOnClickPendingIntent(R.id.notification_sound_start, playbackAction(0));
            mExpandRemoteView.setOnClickPendingIntent(R.id.notification_sound_prev, playbackAction(1));
            mExpandRemoteView.setOnClickPendingIntent(R.id.notification_sound_next, playbackAction(2));
            mExpandRemoteView.setOnClickPendingIntent(R.id.notification_sound_close, playbackAction(3));
        }

        if (!mExpandBitmapHasLoad) {
            String bookCover = "";

            if (mBookInfo != null)
                bookCover = mBookInfo.getCover().contains("http") ? mBookInfo.getCover() :
                        "https://res.audiobook.example" + mBookInfo.getCover();

            Glide.with(mContext).asBitmap()
                    .override(ScreenUtils.dpToPxInt(90), ScreenUtils.dpToPxInt(120))
                    .load(bookCover)
                    .transform(new RoundedCorners(ScreenUtils.dpToPxInt(8)))
                    .placeholder(R.mipmap.lc_default_avatar)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            mExpandBitmapHasLoad = true;

                            mExpandRemoteView.setImageViewBitmap(R.id.notification_sound_book_cover, bitmap);
                            mShowRemoteViews[1] = mExpandRemoteView;

                            // notify show notification
                            mShowNotificationHandler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            mExpandRemoteView.setImageViewResource(R.id.notification_sound_book_cover, R.mipmap.lc_default_avatar);
                            mShowRemoteViews[1] = mExpandRemoteView;

                            // notify show notification
                            mShowNotificationHandler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

        mExpandRemoteView.setImageViewResource(R.id.iv_play, mPlaying ? R.mipmap.talvaro_notification_pause : R.mipmap.talvaro_notification_start);

        // Only the expanded layout shows the chapter title.
        if (mAudioChapterDetail != null)
            mExpandRemoteView.setTextViewText(R.id.notification_sound_book_chapter, mAudioChapterDetail.getTitle());

        if (mExpandBitmapHasLoad) {
            // notify show notification
            mShowNotificationHandler.sendEmptyMessage(1);
        }
    }

    private void buildNotification() {
        // The channel, builder and content intent are set up once per book.
        if (!mInitNotification) {
            createChannel();
            initNotification();
        }

        createFoldRemoteView();

        // On API 24 and below only the compact view is built.
        if (!mLowerAndroidN)
            createExpandRemoteView();
    }

    /**
     * Channels exist only from API 26; low importance keeps the notification silent.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        NotificationChannel channel = new NotificationChannel(MEDIA_CHANNEL_ID, "示例听书", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("示例听书");
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    private void initNotification() {
        // Clearing both cover flags makes the next build load fresh covers.
        mInitNotification = true;
        mFoldBitmapHasLoad = mExpandBitmapHasLoad = false;

        // API 24 is Nougat, so Nougat itself still uses the compact-only layout.
        mLowerAndroidN = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N);
        mShowRemoteViews = new RemoteViews[mLowerAndroidN ? 1 : 2];
        mNotificationBuilder = new NotificationCompat.Builder(mContext, MEDIA_CHANNEL_ID);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(mContext, SoundBookDetailActivity.class);
        intent.putExtra("is_notification", true);
        intent.putExtra("soundId", String.valueOf(mBookId));
        intent.putExtra("auto", true);

        // FLAG_UPDATE_CURRENT lets a later book's id replace the extras of the existing intent.
        mPendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Each button gets its own request code, which keeps the four PendingIntents distinct. Taps
     * arrive in onStartCommand, and any code other than 0 to 2 becomes close.
     */
    private PendingIntent playbackAction(int action) {
        Intent actionIntent = new Intent(mContext, MediaPlayerService.class);

        switch (action) {
            case 0:
                actionIntent.setAction(ACTION_PLAY);
                return PendingIntent.getService(mContext, action, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            case 1:
                actionIntent.setAction(ACTION_PREVIOUS);
                return PendingIntent.getService(mContext, action, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            case 2:
                actionIntent.setAction(ACTION_NEXT);
                return PendingIntent.getService(mContext, action, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            default:
                actionIntent.setAction(ACTION_CLOSE);
                return PendingIntent.getService(mContext, action, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private void handleIncomingActions(Intent playbackAction) {
        // A start without an action, such as a restart with a null intent, does nothing.
        if (playbackAction == null || playbackAction.getAction() == null) {
            return;
        }

        String actionString = playbackAction.getAction();
        if (actionString.equalsIgnoreCase(ACTION_PLAY)) {
            setPlayStatus();
        } else if (actionString.equalsIgnoreCase(ACTION_PREVIOUS)) {
            setPlayChapter(false);
        } else if (actionString.equalsIgnoreCase(ACTION_NEXT)) {
            setPlayChapter(true);
        } else if (actionString.equalsIgnoreCase(ACTION_CLOSE)) {
            removeNotification();
        }
    }

    /**
     * Flips the flag, with every side effect of setPlayStatus.
     */
    private void setPlayStatus() {
        setPlayStatus(!mPlaying);
    }

    /*
     * change audio play status
     * @param  playing audio playing status
     * @post
     *  set audio playing callback message to receive it
     *  after notification update, should send msg to ui
     * */
    private void setPlayStatus(boolean playing) {
        // Order: flag, player, notification, UI code 1, then the EventBus status "<chapterId>-1"
        // or "-0".
        mPlaying = playing;

        if (mPlaying) {
            start();
        } else {
            pause();
        }

        buildNotification();
        sendMsgToUI(1, mPlaying ? "1" : "0");

        String params = mChapterId + (mPlaying ? "-1" : "-0");
        EventBus.getDefault().post(new MessageEvent("audio_play_status", params));
    }

    /*
     * change audio play chapter to next or previous
     * @param  arrow next or not
     * @post
     *  set play chapter callback to receive the action
     *  player init and reset action not the same
     * */
    private void setPlayChapter(boolean arrow) {
        // arrow true means next. It is also called on natural completion, so a locked chapter that
        // ends sends code 6.
        boolean mChapterEnd = false;
        boolean mNeedPlay = false;

        if (arrow) {
            // A paid chapter that has not been bought blocks moving to the next chapter, but not
            // to the previous one.
            if (mAudioChapterDetail.getIs_vip() > 0 && mAudioChapterDetail.getHave_bought() == 0)
                mChapterEnd = true;

            if (mAudioChapterDetail.getNext_id() != 0)
                mNeedPlay = true;
        } else {
            if (mAudioChapterDetail.getPrev_id() != 0)
                mNeedPlay = true;
        }

        // Only the chapter id is sent, and no load starts.
        if (mChapterEnd) {
            sendMsgToUI(6, String.valueOf(mChapterId));
            return;
        }

        // A neighbouring id of 0 means no such chapter exists; the player is reset and the UI
        // receives code 7 with "prevId-nextId".
        if (!mNeedPlay) {
            // no chapter can be load, reset the playing status
            reset();
            sendMsgToUI(7, String.format("%d-%d", mAudioChapterDetail.getPrev_id(), mAudioChapterDetail.getNext_id()));
            return;
        }

        reset();

        // The position is kept within 1 to mChapterCount: going next from 5 of 80 gives 6, and
        // going back from 1 stays at 1.
        if (arrow) {
            ++mChapterPos;
            mChapterPos = Math.min(mChapterPos, mChapterCount);
        } else {
            --mChapterPos;
            mChapterPos = Math.max(1, mChapterPos);
        }

        // Loads the neighbour by id; the reply goes through showSoundInfo, and the play state
        // carries over.
        int chapterId = arrow ? mAudioChapterDetail.getNext_id() : mAudioChapterDetail.getPrev_id();
        loadAudioChapterDetail(mBookId, chapterId);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private void registerBecomingNoisyReceiver() {
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(becomingNoisyReceiver, intentFilter);
    }

    /**
     * Fires when audio output becomes noisy, as when headphones are unplugged. It only pauses and
     * sets the flag, without updating the notification or the UI.
     */
    private final BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!mPlaying) {
                return;
            }

            mPlaying = false;
            pause();
        }
    };

    private void removeNotification() {
        // Does nothing, and the service keeps running, if the notification was never set up.
        if (mNotificationManager == null) {
            return;
        }

        mNotificationManager.cancel(NOTIFICATION_ID);

        // Posts the current chapter position before the service stops.
        EventBus.getDefault().post(new MessageEvent("remove_audio_service", String.valueOf(mChapterPos)));

        // service stop itself while notification closed
        stopSelf();
    }

    /**
     * Returns the default, so later binds do not get onRebind.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Undoes everything onCreate registered and removes the notification, in an order that
        // drops any queued notification posts before the final cancel.
        EventBus.getDefault().unregister(this);
        sendMsgToUIListener = null;
        getMsgFromUIListener = null;
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }

        if (mSoundPlayPresenter != null) {
            mSoundPlayPresenter.unSubscribe();
        }

        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // Pending cover messages would otherwise call startForeground on a destroyed service.
        mShowNotificationHandler.removeCallbacksAndMessages(null);

        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }

        stopForeground(true);

        unregisterReceiver(becomingNoisyReceiver);
        super.onDestroy();
    }

    /**
     * Lets a client in the same process call the service's public methods directly.
     */
    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }
}
