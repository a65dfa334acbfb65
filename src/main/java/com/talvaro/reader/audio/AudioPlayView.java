/*
 * Full-screen audio player overlay with a collapsible 100dp mini player that slides in its place,
 * talking to a playback service in both directions through two CallBackAudioMsgListener objects.
 * Outgoing commands go through sendMsgToService as an int type plus payload, while the service's
 * replies arrive in the lambda built by initMsgCallBack and redraw the title, seek bar, chapter
 * arrows, favourite state and pay panel. A shared mHasEnabled flag lets through only one playback
 * command per service reply. Slide animations are driven by mShowPlayView and mShowNarrowPlayView,
 * and chapter requests are sent as dash-separated strings built by createAudioInfo, either to the
 * service or as an EventBus event that starts it.
 */
package com.talvaro.reader.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.ScreenUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.AudioRecordInfo;
import com.talvaro.reader.bean.SoundChapterInfo;
import com.talvaro.reader.ui.listener.CallBackAudioMsgListener;
import com.talvaro.reader.ui.view.SeekBarAndText;
import com.talvaro.reader.utils.AnimationUtils;
import com.talvaro.reader.utils.AudioDBUtils;
import com.talvaro.reader.utils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Built only through the nine-argument constructor; init inflates the layout into this view, binds
 * the fields and decides whether to attach to a running service or ask for one to be started.
 */
@SuppressLint({"ViewConstructor", "NonConstantResourceId"})
public class AudioPlayView extends FrameLayout {

    private static final String TAG = "AudioPlayView";
    // Milliseconds for each slide and each crossfade; AnimatorSet.setDuration applies it to every
    // child animator.
    private static final int ANIMATION_DURATION = 500;
    // Passed with ObjectAnimator.INFINITE to the cover rotation helper; the rotation is only
    // paused and resumed afterwards, never restarted.
    private static final int ANIMATION_ROTATE = 30000;

    // Used when the service was not yet running at construction: stores the outgoing channel,
    // builds the incoming one and posts it on EventBus under "bind_callback_from_ui" so the
    // receiver can hand service replies back to this view.
    public void setAudioCallBack(CallBackAudioMsgListener receiver) {
        this.sendMsgToServiceListener = receiver;
        initMsgCallBack();
        EventBus.getDefault().post(new MessageEvent("bind_callback_from_ui", getMsgFromServiceListener));
    }
    // Outgoing channel; while it is null, sendMsgToService drops every message.
    private CallBackAudioMsgListener sendMsgToServiceListener;
    // Incoming channel handed to the service side; cleared on detach.
    private CallBackAudioMsgListener getMsgFromServiceListener;

    private void initMsgCallBack() {
        // Messages arrive as an int type and an untyped payload whose real class depends on the
        // type, so each branch casts or parses it.
        this.getMsgFromServiceListener = (type, msg) -> {
            switch (type) {
                // Payload is a Long playback position, pushed to the seek bar with its second flag
                // set to true.
                case 0:
                    if (playSeekBar != null) {
                        playSeekBar.setCurrentTime((Long) msg, true);
                    }
                    break;
                case 1:
                    // Payload "1" means playing; anything else is shown as paused.
                    mIsPlaying = msg.equals("1");
                    setPlayView();
                    break;
                case 6:
                    // The auto-subscribe box is checked again for every new pay-locked chapter.
                    mSelAutoSubscribe = true;
                    setAutoSubscribeStatus();
                    mChapterInfo = (String) msg;
                    if (mChapterInfo != null && mChapterInfo.length() > 0) {
                        // Payload is "chapterId-title", for example "88-Chapter 3" gives pay id
                        // "88" and title "Chapter 3"; the id stays in mPayChapterId, which makes
                        // both play methods return early until a later message clears it.
                        String[] str = mChapterInfo.split("-");
                        mPayChapterId = str[0];
                        EventBus.getDefault().post(new MessageEvent("show_pay_dialog", mPayChapterId));
                        titleText.setText(str[1]);
                        mIsPlaying = false;
                        setPlayView();
                        showVipViewAnimation(true);
                    }
                    if (playSeekBar != null) {
                        playSeekBar.setCurrentTime(0L, false);
                    }
                    break;
                // Payload is "prevId-nextId", for example "0-57" turns the previous arrow gray and
                // the next arrow green.
                case 7: {
                    mChapterInfo = (String) msg;
                    String[] str = mChapterInfo.split("-");
                    setPlayBtnView(Integer.parseInt(str[0]), Integer.parseInt(str[1]));
                    break;
                }
                // Every other type, including any not listed, is a playable-chapter update: the
                // pay lock is cleared and the pay panel faded out if it is showing.
                default:
                    mPayChapterId = null;
                    if (payLl.getVisibility() == VISIBLE) {
                        showVipViewAnimation(false);
                    }
                    mChapterInfo = (String) msg;
                    if (mChapterInfo != null && mChapterInfo.length() > 0) {
                        // Payload is "title-duration-prevId-nextId-subscribed", for example
                        // "Ch1-180000-0-57-1" sets the title, hands 180000 to setAudioTime, sets
                        // the arrows and shows the favourite as set.
                        String[] str = mChapterInfo.split("-");
                        titleText.setText(str[0]);
                        if (playSeekBar != null) {
                            playSeekBar.setAudioTime(Long.parseLong(str[1]));
                        }
                        setPlayBtnView(Integer.parseInt(str[2]), Integer.parseInt(str[3]));
                        updateSubscribe(str[4].equals("1"));
                    }
                    break;
            }
            // Reached for every incoming type, so each service reply unlocks one more throttled
            // command in sendMsgToService.
            mHasEnabled = false;
        };
    }

    // An id of 0 means there is no chapter on that side. If nextId is 0, both arrows turn gray. If
    // only prevId is 0, prev turns gray and next turns green. If neither is 0, both turn green.
    private void setPlayBtnView(int prevId, int nextId) {
        if (prevId == 0 || nextId == 0) {
            if (nextId == 0) {
                nextPage.setImageResource(R.mipmap.a_r_gray);
                prevPage.setImageResource(R.mipmap.a_l_gray);
                return;
            }
            prevPage.setImageResource(R.mipmap.a_l_gray);
            nextPage.setImageResource(R.mipmap.a_r_green);
            return;
        }
        prevPage.setImageResource(R.mipmap.a_l_green);
        nextPage.setImageResource(R.mipmap.a_r_green);
    }
    // True while the full player is the visible panel; set in playAnim and read by isExpand.
    private boolean mIsExpand;
    private boolean mIsPlaying;
    // Throttle flag for outgoing types 0 to 5: set when one is sent, cleared by any incoming
    // message or by reset.
    private boolean mHasEnabled;
    private boolean mSelAutoSubscribe;//是否选中自动订阅
    private String mChapterInfo;
    // Non-null while the current chapter must be paid for; also becomes the first part of the
    // "play_dialog_pay" payload.
    private String mPayChapterId;
    // Cached by setPlayViewHeight on its first call; 0 means not yet measured.
    private int mScreenWidth;
    private int mPlayViewHeight;
    private int mNarrowViewHeight;
    private long mPlayRate;
    // Chapter position stored by reset and passed to showPlayView when the mini player icon is
    // tapped.
    private int mChapterPos;
    private int mChapterCount;
    // Target for the full player slide: 1 slides it in, 0 slides it out, below 0 would leave it
    // without an animator.
    private int mShowPlayView;
    // Same coding for the mini player; -1 means no mini player animation is built.
    private int mShowNarrowPlayView;
    private Context mContext;
    private Unbinder mUnBinder;
    private LinearLayout mParentView;
    private SoundChapterInfo mSoundChapterInfo;

    @BindView(R.id.iv_bg)
    ImageView bgImage;

    @BindView(R.id.ll_play_root_view)
    RelativeLayout playerView;

    @BindView(R.id.rl_content)
    RelativeLayout contentRl;

    @BindView(R.id.iv_small_icon)
    ImageView playNarrowImage;

    @BindView(R.id.small_ll)
    LinearLayout smallLl;

    @BindView(R.id.tv_title)
    TextView titleText;

    @BindView(R.id.tv_author)
    TextView authorText;

    @BindView(R.id.iv_play)
    ImageView playImage;

    @BindView(R.id.tv_subscribe)
    TextView subscribeText;

    @BindView(R.id.audio_seek_bar)
    SeekBarAndText playSeekBar;

    @BindView(R.id.iv_prev_page)
    ImageView prevPage;

    @BindView(R.id.iv_next_page)
    ImageView nextPage;

    @BindView(R.id.pay_ll)
    LinearLayout payLl;

    @BindView(R.id.tv_pay_continue)
    TextView payContinueText;

    @BindView(R.id.iv_icon)
    ImageView playCircleImage;

    @BindView(R.id.sound_pay_btn)
    TextView soundPayBtn;

    private ObjectAnimator mCircleRotateAnim;

    // The parent layout is resized whenever the player expands or collapses, so it must sit inside
    // a RelativeLayout.
    public AudioPlayView(Context context, SoundChapterInfo info, LinearLayout layout, long rate, int playStatus, int pos, int chapterCount, String url, String author) {
        super(context);
        init(context, info, layout, rate, playStatus, pos, chapterCount, url, author);
    }

    private void init(Context context, SoundChapterInfo info, LinearLayout parentView, long playRate, int playStatus, int pos, int chapterCount, String bookUrl, String author) {
        mContext = context;
        mSoundChapterInfo = info;
        mParentView = parentView;
        mPlayRate = playRate;
        mChapterCount = chapterCount;
        // Inflation and binding must come first, since every step below touches a bound view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_audio_play, this);
        mUnBinder = ButterKnife.bind(this, view);
        //设置状态栏的高度
        View statusBar = view.findViewById(R.id.status_bar);
        if (statusBar != null) {
            ViewGroup.LayoutParams barLayoutParams = statusBar.getLayoutParams();
            // Falls back to 24 px when no status bar height was saved in preferences.
            barLayoutParams.height = SharedPreferencesUtil.getInstance().getInt("status_bar_height", 24);
            statusBar.setLayoutParams(barLayoutParams);
        }
        Glide.with(AppUtils.getAppContext())
                .load(R.mipmap.audio_player_bg)
                .into(bgImage);
        Glide.with(AppUtils.getAppContext())
                .load(bookUrl)
                .transform(new CircleCrop())
                .into(playCircleImage);
        titleText.setText(mSoundChapterInfo.getTitle());
        authorText.setText(String.format("作者：%s", author));
        playSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        if (playSeekBar != null) {
            playSeekBar.setCurrentTime(0,false);
        }
        mSelAutoSubscribe = true;
        mHasEnabled = false;
        // Any positive status counts as playing.
        mIsPlaying = playStatus > 0;
        setPlayView();
        // The rotation starts here but is paused immediately if setPlayView above left it in the
        // paused state, because the animator did not exist yet during that call.
        mCircleRotateAnim = AnimationUtils.startRotateAnimation(playCircleImage, ANIMATION_ROTATE, ObjectAnimator.INFINITE, true);
        calViewPosition();
        // 播放窗口高度
        mPlayViewHeight = Constant.PLAY_VIEW_HEIGHT;
        // 显示窄窗口的高度
        mNarrowViewHeight = ScreenUtils.dpToPxInt(100);
        // Both panels start pushed fully below their own height, so the first playAnim call slides
        // them in from off screen.
        playerView.setTranslationY(mPlayViewHeight);
        smallLl.setTranslationY(mNarrowViewHeight);

        //判断服务是否在运行，然后判断当前播放的章节是不是自己，
        //     自己这一章如果是啊，设置当前的进度
        //     是自己的这一更，可以获取，显示
        //     如果是服务正在播放别的章节，更新自己的章节
        if (AppUtils.isServiceRunning("com.talvaro.reader.audio.MediaPlayerService", context)) {
            // With the service already running, the channels are taken straight from MainActivity
            // instead of through EventBus.
            if (MainActivity.getInstance() !=null){
                initMsgCallBack();
                MainActivity.getInstance().setUIListener(getMsgFromServiceListener);
                this.sendMsgToServiceListener = MainActivity.getInstance().getServiceListener();
                //判断当前播放的是否是本本和本章节
                if (MainActivity.getInstance().getBookId() == info.getBid()){
                    if (MainActivity.getInstance().getChapterId() == info.getId()){
                        playAnim(1,-1);
                        if (playSeekBar != null) {
                            // Chapter duration is multiplied by 1000 here, while the position in
                            // mPlayRate is passed as given.
                            playSeekBar.setAudioTime(info.getDuration()*1000);
                            playSeekBar.setCurrentTime(mPlayRate,false);
                            setPlayBtnView(info.getPrev_id(),info.getNext_id());
                        }
                        // Sends type 1 with a Boolean so the service learns the desired state; a
                        // pending pay chapter suppresses it.
                        play(mIsPlaying);
                    }else {
                        // Service is busy with another chapter or book, so this chapter is
                        // requested instead.
                        setPlayChapter(mSoundChapterInfo.getId(),mPlayRate,playStatus,pos);
                    }
                }else {
                    setPlayChapter(mSoundChapterInfo.getId(),mPlayRate,playStatus,pos);
                }
            }
        } else {
            // No service yet: the panel is shown paused and only the start request is posted;
            // outgoing commands are dropped until setAudioCallBack supplies the channel.
            playAnim(1, -1);
            mIsPlaying = false;
            createAudioInfo(mSoundChapterInfo.getBid(), mSoundChapterInfo.getId(), mPlayRate, playStatus,mChapterCount,pos);
            EventBus.getDefault().post(new MessageEvent("start_audio_service", mAudioPlayInfo.toString()));
        }
    }

    // Reused buffer holding the last chapter request string.
    private StringBuilder mAudioPlayInfo;

    private void createAudioInfo(int bid, int chapterid, long playRate, int playStatus,int chapterCount,int pos) {
        if (mAudioPlayInfo == null) {
            mAudioPlayInfo = new StringBuilder(32);
        } else {
            // StringBuilder.delete clamps the end index to the current length, so passing the
            // capacity clears the whole buffer.
            mAudioPlayInfo.delete(0, mAudioPlayInfo.capacity());
        }
        // Example: bid 12, chapter 345, rate 60000, status 1, 20 chapters, position 3 gives
        // "12-345-60000-1-20-3".
        mAudioPlayInfo.append(bid).append("-")//书籍id
                .append(chapterid).append("-")//章节id
                .append(playRate).append("-")//播放进度
                .append(playStatus > 0 ? "1" : "0")//播放状态
                .append("-").append(chapterCount)//章节总数
                .append("-").append(pos);//当前章节的位置
    }

    // Sizes the square cover area from screen height, measuring the screen first if it is unknown.
    private void calViewPosition() {
        if (Constant.SCREEN_WIDTH == 0 || Constant.SCREEN_HEIGHT == 0) {
            DisplayUtils.calWH();
        }
        int maxPadding = ScreenUtils.dpToPxInt(200);
        float percentage = 0.7f;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentRl.getLayoutParams();
        if (params != null) {
            // Example at 1 px per dp with a 1000 px screen: 700 minus 200 gives 500, which is
            // above 300, so padding is about 0.3 × 500 × 0.3 = 45 and the side is 500 × 0.7 = 350.
            int maxHeight = (int) (Constant.SCREEN_HEIGHT * percentage) - maxPadding;
            // Smaller screens use a larger share of maxHeight. Example with a 700 px screen:
            // maxHeight 290 takes the 0.85 branch, giving a side of 246 and a top margin of 15.
            if (maxHeight > ScreenUtils.dpToPxInt(300)) {
                maxPadding = (int) ((1 - percentage) * maxHeight * 0.3f);
            } else if (maxHeight > ScreenUtils.dpToPxInt(240)) {
                // 控制图片比例
                percentage = 0.85f;
                maxPadding = (int) ((1 - percentage) * maxHeight * 0.35f);
            } else {
                percentage = 0.9f;
                maxPadding = (int) ((1 - percentage) * maxHeight * 0.4f);
            }
            params.height = params.width = (int) (maxHeight * percentage);
            // 控制距离
            params.topMargin = maxPadding;
        }
        contentRl.setLayoutParams(params);
    }

    // Requests a chapter: builds the request string, expands the player, sends type 7, and also
    // posts a start request if the service is not running.
    public void setPlayChapter(int chapterId, long playRate, int playStatus, int pos) {

        createAudioInfo(mSoundChapterInfo.getBid(), chapterId, playRate, playStatus,mChapterCount,pos);
        playAnim(1, 0);
        // Type 7 falls outside the 0 to 5 throttle, so it is always sent while a channel exists.
        sendMsgToService(7, mAudioPlayInfo.toString());
        if (!AppUtils.isServiceRunning("com.talvaro.reader.audio.MediaPlayerService", mContext)) {
            EventBus.getDefault().post(new MessageEvent("start_audio_service", mAudioPlayInfo.toString()));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({2131296320, 2131296621, 2131297473, 2131297469, 2131297459, 2131296676, 2131296626, 2131297045,
            2131296625, 2131296673, 2131296624, 2131296628})
    public void onClick(View view) {
        // Types sent from here are 1 play or pause, 2 previous chapter, 3 next chapter, 4 skip
        // back, 5 skip forward; all share the throttle in sendMsgToService.
        switch (view.getId()) {
            case R.id.iv_prev_page:
                sendMsgToService(2, null);
                break;
            case R.id.iv_next_page:
                sendMsgToService(3, null);
                break;
            // Unlike play(), this does not flip mIsPlaying locally; the icon changes only when the
            // service replies with type 1.
            case R.id.iv_play:
                sendMsgToService(1, null);
                break;
            case R.id.iv_down:
            case R.id.tv_catalog:
                // Collapses to the mini player: the full player slides out first, then the mini
                // player slides in.
                playAnim(0, 1);
                break;
            case R.id.iv_small_icon:
                showPlayView(mChapterPos);
                break;
            case R.id.ll_prev_seconds:
                sendMsgToService(4, null);
                break;
            case R.id.ll_next_seconds:
                sendMsgToService(5, null);
                break;
            case R.id.tv_subscribe://订阅
                EventBus.getDefault().post(new MessageEvent("audio_bookcase_operation"));
                break;
            case R.id.tv_pay_continue://付费自动订阅
                // Only the check box state changes here; it is read when the pay button builds its
                // payload.
                mSelAutoSubscribe = !mSelAutoSubscribe;
                setAutoSubscribeStatus();
                break;
            case R.id.sound_pay_btn://点击付款，或者去登陆
                // Example: pay id "88" with the box checked gives "88-1"; with no pay chapter the
                // payload is empty.
                String chapterInfo = mPayChapterId == null ? "" : (mPayChapterId + (mSelAutoSubscribe ? "-1" : "-0"));
                EventBus.getDefault().post(new MessageEvent("play_dialog_pay", chapterInfo));
                break;
        }
    }

    /**
     * 给播放服务发送消息用
     * @param type 消息类型
     * @param msg 消息内容
     */
    private void sendMsgToService(int type, Object msg) {
        //如果是点击播放，快进，快退，上一章，下一章，就限制一下点击
        boolean allowSend = true;
        // A blocked send is dropped, not queued; type 0 seeks count toward the same limit as
        // button presses.
        if (0 <= type && type <= 5) {
            allowSend = !mHasEnabled;
            mHasEnabled = true;
        }
        if (!allowSend) {
            return;
        }
        if (sendMsgToServiceListener != null) {
            sendMsgToServiceListener.sendOrReceiveMsg(type, msg);
        }
    }

    // Expands the player and, if no service runs, restarts playback from the book's last saved
    // record with the given chapter position; if no record exists, nothing is started.
    public void showPlayView( int chapterPos) {
        playAnim(1, 0);
        if (!AppUtils.isServiceRunning("com.talvaro.reader.audio.MediaPlayerService", mContext)) {
            AudioRecordInfo data = AudioDBUtils.getAudioInfo(mSoundChapterInfo.getBid());
            if (data != null) {

                createAudioInfo(mSoundChapterInfo.getBid(), data.getChapterId(),
                        data.getPlayRate(), data.getPlayStatus(),mChapterCount,chapterPos);
                EventBus.getDefault().post(new MessageEvent("start_audio_service", mAudioPlayInfo.toString()));
            }
        }
    }

    // setCompoundDrawables uses the drawable's bounds, which is why setBounds is called first;
    // text reads "已收藏" (favourited) or "收藏" (favourite) with a matching colour.
    public void updateSubscribe(boolean isSubscribed) {
        Drawable drawable = getResources().getDrawable(isSubscribed ?
                R.mipmap.icon_ydy : R.mipmap.icon_dy);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        subscribeText.setCompoundDrawables(null, drawable, null, null);
        subscribeText.setText(isSubscribed ? "已收藏" : "收藏");
        subscribeText.setTextColor(Color.parseColor(isSubscribed ? "#29ADA3" : "#DDDDDD"));
    }

    // Toggles locally first so the icon and rotation react at once, then sends a bare type 1;
    // blocked while a pay chapter is pending.
    public void play() {
        if (mPayChapterId != null) {
            return;
        }
        mIsPlaying = !mIsPlaying;
        setPlayView();
        sendMsgToService(1, null);
    }

    // Sets an explicit state and sends it as a Boolean payload with type 1.
    public void play(boolean isPlay) {
        if (mPayChapterId != null) {
            return;
        }
        mIsPlaying = isPlay;
        setPlayView();
        sendMsgToService(1, mIsPlaying);
    }

    // Also lifts the command throttle, so the next control press is sent even without a service
    // reply.
    public void reset( int chapterPos) {
        mHasEnabled = false;
        mChapterPos = chapterPos;
    }

    // Syncs all three play indicators with mIsPlaying: the button icon, the cover rotation and the
    // mini player image.
    private void setPlayView() {
        if (playImage != null) {
            playImage.setImageResource(mIsPlaying ? R.mipmap.icon_zt : R.mipmap.icon_bf);
        }
        updateCircleRotateAnim();
        updatePlayNarrowView();
    }

    private void updateCircleRotateAnim() {
        if (mCircleRotateAnim == null) {
            return;
        }
        if (mIsPlaying) {
            // resume and pause only change an animator that is running, so repeated calls with the
            // same state have no effect.
            mCircleRotateAnim.resume();
        } else {
            mCircleRotateAnim.pause();
        }
    }

    // v1 and v2 set the full and mini player targets; the cover rotation is paused while collapsed
    // and follows mIsPlaying when expanded.
    private void playAnim(int v1, int v2) {
        mShowPlayView = v1;
        mShowNarrowPlayView = v2;
        mIsExpand = mShowPlayView > 0;
        if (!mIsExpand) {
            if (mCircleRotateAnim != null) {
                mCircleRotateAnim.pause();
            }
        } else {
            updateCircleRotateAnim();
        }
        showPlayerViewAnim();
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void hiddenPlayView() {
        playAnim(0, 1);
    }

    // Builds one slide per non-negative target and orders them so the panel leaving moves before
    // the one arriving.
    private void showPlayerViewAnim() {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator smallRootAnim = null;
        if (mShowNarrowPlayView >= 0) {
            if (mShowNarrowPlayView == 1) {
                smallRootAnim = ObjectAnimator.ofFloat(smallLl, "translationY", mNarrowViewHeight, 0);
            } else {
                smallRootAnim = ObjectAnimator.ofFloat(smallLl, "translationY", 0, mNarrowViewHeight);
            }
        }
        ObjectAnimator playRootAnim = null;
        if (mShowPlayView >= 0) {
            if (mShowPlayView == 1) {
                playRootAnim = ObjectAnimator.ofFloat(playerView, "translationY", mPlayViewHeight, 0);
            } else {
                playRootAnim = ObjectAnimator.ofFloat(playerView, "translationY", 0, mPlayViewHeight);
            }
        }
        // Decelerate easing and the shared duration apply to both slides in the set.
        animSet.setDuration(ANIMATION_DURATION);
        animSet.setInterpolator(new DecelerateInterpolator());
        if (mShowNarrowPlayView >= 0) {
            // Collapsing keeps the parent large until the player has slid out; the listener below
            // shrinks it to 100dp afterwards.
            if (mShowPlayView == 0) {
                animSet.playSequentially(playRootAnim, smallRootAnim);
            } else {
                // Expanding enlarges the parent first so the full player has room while it slides
                // in.
                setPlayViewHeight();
                animSet.playSequentially(smallRootAnim, playRootAnim);
            }
        } else {
            setPlayViewHeight();
            animSet.playSequentially(playRootAnim);
        }
        // Only the collapse case resizes at the end; the other cases resized before starting.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mShowNarrowPlayView >= 0 && mShowPlayView == 0) {
                    setPlayViewHeight();
                }
            }
        });
        animSet.start();
    }

    // Resizes the parent to full width by player height when expanded, or to a 100dp square when
    // only the mini player shows; with neither set, the old size is kept.
    private void setPlayViewHeight() {
        if (mScreenWidth == 0) {
            Point screenSize = new Point();
            ScreenUtils.getScreenSize(screenSize);
            // Falls back to ScreenUtils.getScreenWidth when the measured point reports a width of
            // 0 or less.
            mScreenWidth = screenSize.x > 0 ? screenSize.x : ScreenUtils.getScreenWidth();
        }
        if (mParentView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mParentView.getLayoutParams();
            if (mShowPlayView > 0) {
                params.width = mScreenWidth;
                params.height = mPlayViewHeight;
            } else if (mShowNarrowPlayView > 0) {
                params.width = ScreenUtils.dpToPxInt(100);
                params.height = ScreenUtils.dpToPxInt(100);
            }
            mParentView.setLayoutParams(params);
        }
    }

    private void updatePlayNarrowView() {
        if (playNarrowImage != null) {
            if (mIsPlaying) {
                // While playing, the mini player shows an animated GIF cached on disk as its
                // decoded resource; otherwise a still image.
                Glide.with(AppUtils.getAppContext())
                        .asGif()
                        .load(R.mipmap.bf_white_play)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(playNarrowImage);
            } else {
                playNarrowImage.setImageResource(R.mipmap.bf_white);
            }
        }
    }

    private void setAutoSubscribeStatus() {
        Drawable drawable;
        if (mSelAutoSubscribe) {
            drawable = getContext().getResources()
                    .getDrawable(R.mipmap.talvaro_sound_detail_icon_gou_green);
        } else {
            drawable = getContext().getResources()
                    .getDrawable(R.mipmap.icon_unsel_quan);
        }
        // Bounds must be set before setCompoundDrawables; checked shows a white label, unchecked
        // gray.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        payContinueText.setCompoundDrawables(drawable, null, null, null);
        payContinueText.setTextColor(mSelAutoSubscribe ? Color.parseColor("#FFFFFF") : Color.parseColor("#AAAAAA"));
    }

    // Status 0, 2 and 3 only relabel the pay button (log in and buy, top up and buy, buy now); 1
    // hides the pay panel and sends type 6; other values are ignored.
    public void setVipViewStatus(int vipStatus) {
        switch (vipStatus) {
            case 0:
                soundPayBtn.setText("登录并购买");
                break;
            case 1:
                showVipViewAnimation(false);
                // Type 6 is outside the throttle range, so it is sent even while a command is
                // pending.
                sendMsgToService(6, null);
                break;
            case 2:
                soundPayBtn.setText("充值并购买");
                break;
            case 3:
                soundPayBtn.setText("立即购买");
                break;
        }
    }

    // Crossfades cover and pay panel over the shared duration.
    private void showVipViewAnimation(boolean isShow) {
        ObjectAnimator circleAnim;
        ObjectAnimator payAnim;
        AnimatorSet animSet = new AnimatorSet();
        if (isShow) {
            circleAnim = ObjectAnimator.ofFloat(playCircleImage, "alpha",1, 0);
            payAnim = ObjectAnimator.ofFloat(payLl, "alpha",0, 1);
        } else {
            circleAnim = ObjectAnimator.ofFloat(playCircleImage, "alpha",0,1);
            payAnim = ObjectAnimator.ofFloat(payLl, "alpha",1,0);
        }
        animSet.setDuration(ANIMATION_DURATION);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.playTogether(circleAnim, payAnim);
        // The view fading in is made visible at the start and the one fading out is removed at the
        // end, so both are on screen only during the fade.
        animSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (isShow) {
                    payLl.setVisibility(VISIBLE);
                }else {
                    playCircleImage.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShow) {
                    playCircleImage.setVisibility(GONE);
                }else {
                    payLl.setVisibility(GONE);
                }
            }
        });
        animSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Type -1 is outside the throttle, and must go out before the outgoing channel is cleared
        // on the next lines.
        sendMsgToService(-1, null);
        getMsgFromServiceListener = null;
        sendMsgToServiceListener = null;
        if (mCircleRotateAnim != null) {
            mCircleRotateAnim.cancel();
        }
        if (mUnBinder != null) {
            // After unbinding, the bound view fields are no longer usable, so nothing below may
            // touch them.
            mUnBinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    // Relays seek bar changes to the service.
    private final SeekBarAndText.OnSeekBarAndTextChangeListener seekBarChangeListener = new SeekBarAndText.OnSeekBarAndTextChangeListener() {
        @Override
        public void onProgressChanged(long mSecond, boolean isDrag) {
            // A non-drag change stores the position in mPlayRate and sends it as type 0; a drag
            // sends a bare type 3. Both pass the 0 to 5 throttle, so a second change before the
            // next service reply is dropped.
            if (!isDrag) {
                //内部跟新播放时间
                mPlayRate = mSecond;
                sendMsgToService(0, mSecond);
            } else {
                //拖动结束
                sendMsgToService(3, null);
            }
        }
    };
}
