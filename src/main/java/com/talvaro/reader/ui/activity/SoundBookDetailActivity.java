/*
 * Shows one audiobook's detail screen and drives its player. The book info and chapter list are
 * loaded through SoundDetailPresenter, and the screen renders the header, the chapter list and a
 * grid that jumps between blocks of 20 chapters. An AudioPlayView is created lazily and added to
 * the root layout. Click handlers, presenter callbacks and EventBus messages from the player and
 * payment screens all edit the same chapter flags, playerPosition, userBalance and purchase
 * fields, so their order matters. Paid, unbought chapters go through a slide-up pay sheet whose
 * button leads to login, recharge or purchase. Playback updates the local read-record and bookcase
 * databases, and a Handler snaps the outer scroll view to fixed stops after scrolling.
 */
package com.talvaro.reader.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.FormatUtils;
import com.talvaro.dev.libs.utils.ScreenUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.StatusBarCompat;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.views.StarRatingBar;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.audio.AudioPlayView;
import com.talvaro.reader.bean.AudioRecordInfo;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.SoundBookInfo;
import com.talvaro.reader.bean.SoundChapterInfo;
import com.talvaro.reader.bean.SoundSamllChapterModel;
import com.talvaro.reader.bean.UserInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.db.ReadRecordDBManager;
import com.talvaro.reader.ui.adapter.SoundChapterListAdapter;
import com.talvaro.reader.ui.adapter.SoundChapterListSmallAdapter;
import com.talvaro.reader.ui.contract.SoundDetailContract;
import com.talvaro.reader.ui.listener.CallBackAudioMsgListener;
import com.talvaro.reader.ui.presenter.SoundDetailPresenter;
import com.talvaro.reader.utils.AudioDBUtils;
import com.talvaro.reader.utils.DisplayUtils;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;
import com.talvaro.reader.view.recyclerview.decoration.DividerDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract: the presenter calls back into initSoundBookInfo,
 * initSoundChapterList, onSuccess, buySoundChapterSuccess and the collection callbacks after the
 * requests made in initData, onClick and the event handler.
 */
public class SoundBookDetailActivity extends BaseActivity<SoundDetailPresenter>
        implements SoundDetailContract.View {
    @BindView(R.id.root_ll)
    LinearLayout rootView;
    @BindView(R.id.talvaro_sound_detail_header)
    View headerView;

    @BindView(R.id.talvaro_sound_detail_book_cover)
    ImageView bookCover;
    @BindView(R.id.talvaro_sound_detail_add_bookcase)
    TextView addText;
    @BindView(R.id.talvaro_sound_detail_add_bookcase_transparent)
    TextView transparentText;
    @BindView(R.id.talvaro_sound_detail_book_starRatingBar)
    StarRatingBar ratingBar;
    @BindView(R.id.talvaro_sound_detail_book_starRatingBar_text)
    TextView ratingBarText;
    @BindView(R.id.talvaro_sound_detail_book_intro)
    TextView bookIntro;
    @BindViews({R.id.talvaro_sound_detail_book_tag0, R.id.talvaro_sound_detail_book_tag1,
            R.id.talvaro_sound_detail_book_tag2, R.id.talvaro_sound_detail_book_tag3})
    List<TextView> bookTags;

    @BindView(R.id.talvaro_sound_detail_chapter_scrollView)
    NestedScrollView chapterScrollView;

    @BindView(R.id.head_sound_book_title)
    TextView headerBookTitle;
    @BindView(R.id.small_list_ll)
    LinearLayout smallLayout;
    @BindView(R.id.btn_add_bookcase)
    TextView headerAddText;
    @BindView(R.id.head_sound_book_starRatingBar_layout)
    LinearLayout headerRatingBarLayout;
    @BindView(R.id.head_sound_starRatingBar_text)
    TextView headerRatingBarText;
    @BindView(R.id.head_sound_book_starRatingBar)
    StarRatingBar headerRatingBar;

    @BindView(R.id.talvaro_sound_detail_book_title)
    TextView bookTitle;
    @BindView(R.id.talvaro_sound_detail_book_author)
    TextView bookAuthor;
    @BindView(R.id.talvaro_sound_detail_book_length)
    TextView bookLength;
    @BindView(R.id.talvaro_sound_detail_chapter_sort_icon)
    ImageView sortImg;
    @BindView(R.id.talvaro_sound_detail_chapter_sort_text)
    TextView sortText;
    @BindView(R.id.swipe_target)
    MyRecyclerView mSwipeTarget;
    @BindView(R.id.swipe_target_small)
    MyRecyclerView mSwipeTargetSmall;
    @BindView(R.id.talvaro_sound_detail_chapter_status_icon)
    ImageView statusIcon;
    @BindView(R.id.talvaro_sound_detail_chapter_status_text)
    TextView statusText;
    @BindView(R.id.talvaro_sound_detail_chapter_samll_switch)
    ImageView smallSwitch;
    @BindView(R.id.talvaro_sound_detail_chapter_top)
    RelativeLayout chapterListTop;
    @BindView(R.id.talvaro_sound_detail_chapter_all)
    RelativeLayout chapterListAll;
    @BindView(R.id.talvaro_sound_detail_pay_all_layout_bg)
    RelativeLayout payAllLayoutBg;
    @BindView(R.id.talvaro_sound_detail_pay_all_layout)
    RelativeLayout payAllLayout;
    @BindView(R.id.talvaro_sound_detail_pay_continuous_icon)
    ImageView continuousIcon;
    @BindView(R.id.talvaro_sound_detail_pay_continuous_text)
    TextView continuousText;
    @BindView(R.id.talvaro_sound_detail_pay_continuous)
    LinearLayout continuousLayout;
    @BindView(R.id.talvaro_sound_detail_pay_chapter_title)
    TextView chapterTitle;
    @BindView(R.id.talvaro_sound_detail_pay_btn)
    TextView chapterPayBtn;

    /**
     * Cover URL (made absolute in updateViewInfo) and author name, both captured from bookInfo and
     * handed to AudioPlayView when it is created.
     */
    private String imageUrl,authorText;
    /**
     * Book id parsed from the "soundId" intent extra; 0 means no valid id, and then no book or
     * chapter request is sent.
     */
    private int soundId;
    /**
     * Chapters in their current display order; adapter positions, playerPosition and the play and
     * pause flags all index into this list and are updated in place.
     */
    private final List<SoundChapterInfo> soundChapterList = new ArrayList<>();
    /**
     * One entry per block of 20 chapters, rebuilt in initSoundChapterList, backing the jump grid.
     */
    private final List<SoundSamllChapterModel> soundChapterSmallList = new ArrayList<>();
    private SoundBookInfo bookInfo;
    private SoundChapterListAdapter soundChapterListAdapter;
    private SoundChapterListSmallAdapter soundChapterListSmallAdapter;
    private AudioPlayView audioPlayView;
    /**
     * Sent as the auto_purchase parameter ("1" or "0") with each purchase; toggled by the
     * continuous row, set from the player's pay payload, and reset to true after every successful
     * purchase.
     */
    private boolean isContinuous = true;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by showPayView, onSuccess and onActivityResult from the login state and balance, and
     * read only by the pay-button branch of onClick.
     */
    private int payBtnStatus = 0; // 0、登录并购买  1、充值并购买  2、立即购买
    /**
     * Chapter id for the next purchase request; every purchase path skips the request while it is
     * 0.
     */
    private int buyChapterId = 0;
    /**
     * Price of the chapter about to be bought, compared against userBalance to choose between
     * recharge and direct purchase; it stays 0 if the player's pay payload names a chapter not in
     * the list.
     */
    private int buyChapterMoney = 0;
    /**
     * Distance the pay sheet slides: showPayView animates translationY from this value to 0, and
     * hidePayView animates it back.
     */
    private int payViewHeight=ScreenUtils.dpToPxInt(325);
    /**
     * Auto-play request from the "auto" intent extra; showAuto consumes it once both the book and
     * its chapters have arrived.
     */
    private boolean isAuto;
    /**
     * Status bar height read from preferences with a default of 24; subtracted in every scroll
     * threshold and list height so the layout stays aligned under the bar.
     */
    private int barHeight=0;
    /**
     * Besides ordering, this flag decides how an adapter position maps to a chapter number in
     * loadPlayView, addAudioReadRecord and the jump grid.
     */
    private boolean sortFlag = false;//false:正序 ， true:倒序
    /**
     * Guards the one-time creation of AudioPlayView; later loads reuse the same view instead of
     * adding another one.
     */
    private boolean hasAddPlayView=false;

    /**
     * isScrollUp holds the direction of the last outer scroll change and steers which stop
     * mHandler snaps to; isSendEvent marks that shelf data changed, so onStop posts one
     * "BookShelf" event.
     */
    private boolean isScrollUp,isSendEvent=false;
    /**
     * Running sum of the chapter list's vertical scroll deltas; 0 means the list is back at the
     * position it started from, which the scroll listener treats as the top.
     */
    private int recyclerViewScrollY = 0;
    /**
     * True between a finger lift on the outer scroll view and the next touch event; lets the
     * list's idle callback react only to scrolls that ended after the user let go.
     */
    private boolean touchUp=false;
    /**
     * Set when a recharge succeeds, so the next onSuccess balance refresh completes the pending
     * purchase automatically if funds now cover it.
     */
    private boolean isPayOK=false;
    /**
     * Whether the pending purchase came from the player's dialog (true) or the pay sheet (false);
     * decides where balance and purchase results are shown.
     */
    private boolean fromPlayView;
    /**
     * 当前播放的下标
     */
    private int playerPosition=0;
    /**
     * Whole-number balance, rounded from vipMoney plus extcredits2 in onSuccess and
     * onActivityResult, or pushed directly by "update_balance".
     */
    private int userBalance=0; //用户余额

    /**
     * Runs on the main thread, so it may touch views directly; each message string carries its own
     * payload format, parsed below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent event) {
        switch (event.getMessage()) {
            case "show_pay_dialog":
                // Payload is a chapter id as a string. The matching row becomes the only one
                // marked playing and paused, and its price and index become the pending purchase
                // target.
                int chapterId1 = Integer.parseInt((String) event.getObject());
                for (int i=0 ; i<soundChapterList.size(); i++) {
                    if (soundChapterList.get(i).getId() == chapterId1) {
                        buyChapterMoney = soundChapterList.get(i).getPrice();
                        playerPosition = i;
                        soundChapterList.get(i).setPause(true);
                        soundChapterList.get(i).setPlay(true);
                    } else {
                        soundChapterList.get(i).setPause(false);
                        soundChapterList.get(i).setPlay(false);
                    }
                }
                statusIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_bf);
                statusText.setText("继续播放");
                // The player's VIP status is chosen from the login preference and the balance: 0
                // when not logged in, 2 when the balance is below the price, 3 when it covers it.
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    if (userBalance < buyChapterMoney) {
                        if (audioPlayView!=null){
                            audioPlayView.setVipViewStatus(2);
                        }
                    } else {
                        if (audioPlayView!=null){
                            audioPlayView.setVipViewStatus(3);
                        }
                    }
                } else {
                    if (audioPlayView!=null){
                        audioPlayView.setVipViewStatus(0);
                    }
                }
                soundChapterListAdapter.notifyDataSetChanged();
                break;
            case "audio_bookcase_operation":
                addBookCase();
                break;
            case "audio_service_has_init":
                // The service reports it is ready with its listener; setCallBack forwards it only
                // if the player view already exists.
                setCallBack((CallBackAudioMsgListener) event.getObject());
                break;
            case "audio_play_status":
                // Payload "cid-status", for example "1203-0" sets chapter 1203 to paused; status 0
                // means paused and any other value means playing.
                String[] data1 = ((String)event.getObject()).split("-");
                int cid=Integer.parseInt(data1[0]);
                int playStatus = Integer.parseInt(data1[1]);
                // Ignored unless the event names the row at playerPosition; getPositionFromCid
                // returns -1 for an unknown id, which never matches.
                if (playerPosition == getPositionFromCid(cid)){
                    soundChapterList.get(playerPosition).setPause(playStatus==0);
                    soundChapterListAdapter.notifyItemChanged(playerPosition);
                    if (playStatus == 0){
                        statusIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_bf);
                        statusText.setText("继续播放");
                    } else {
                        statusIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_ztbf);
                        statusText.setText("暂停播放");
                    }
                }
                break;
            case "audio_change_chapter":
                // The player moved to another chapter: that row becomes the only playing one,
                // nothing is paused, and a row with have_bought 0 is flipped to bought because the
                // player could enter it.
                int chapterId = Integer.parseInt((String) event.getObject());
                for (int i=0 ; i<soundChapterList.size(); i++) {
                    if (soundChapterList.get(i).getId() == chapterId) {
                        soundChapterList.get(i).setPlay(true);
                        playerPosition = i;
                        if (soundChapterList.get(i).getHave_bought() == 0){
                            soundChapterList.get(i).setHave_bought(1);
                        }
                    } else {
                        soundChapterList.get(i).setPlay(false);
                    }
                    soundChapterList.get(i).setPause(false);
                }
                soundChapterListAdapter.notifyDataSetChanged();
                break;
            case "update_play_percent":
                // Payload "cid-second", for example "1203-95" sets the played seconds of chapter
                // 1203 to 95, again only for the current row.
                String[] data = ((String)event.getObject()).split("-");
                int cid1=Integer.parseInt(data[0]);
                int playSecond = Integer.parseInt(data[1]);
                if (playerPosition == getPositionFromCid(cid1)){
                    soundChapterList.get(playerPosition).setPlaySecond(playSecond);
                    soundChapterListAdapter.notifyItemChanged(playerPosition);
                }
                break;
            case "RechargeSuccess":
                // After a recharge the balance is refetched; onSuccess then buys the pending
                // chapter if isPayOK is set and the new balance covers the price.
                isPayOK=true;
                mPresenter.getUserInfo(AbsHashParams.getMap());
                break;
            case "update_balance":
                userBalance = Integer.parseInt((String) event.getObject());
                break;
            case "play_dialog_pay":
                // Payload "cid-flag" from the player's pay dialog, for example "1203-1" targets
                // chapter 1203 with continuous purchase on; the price lookup also moves
                // playerPosition to that row.
                fromPlayView = true;
                String[] data2 = ((String)event.getObject()).split("-");
                buyChapterId = Integer.parseInt(data2[0]);
                isContinuous=data2[1].equals("1");
                buyChapterMoney=0;
                for (int i=0; i<soundChapterList.size(); i++) {
                    if (soundChapterList.get(i).getId() == buyChapterId) {
                        buyChapterMoney = soundChapterList.get(i).getPrice();
                        playerPosition = i;
                        break;
                    }
                }
                // Not logged in leads to login with request code 19 (handled in onActivityResult);
                // a short balance opens the payment screen; otherwise the purchase request is sent
                // with a dialog shown until hideLoading.
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    if (userBalance<buyChapterMoney){
                        startActivity(new Intent(SoundBookDetailActivity.this, PaymentActivity.class));
                    } else {
                        if (bookInfo!=null && buyChapterId!=0){
                            showDialog();
                            Map<String, String> params = AbsHashParams.getMap();
                            params.put("bid", bookInfo.getId() + "");
                            params.put("cid",String.valueOf(buyChapterId));
                            params.put("auto_purchase", isContinuous?"1":"0");
                            mPresenter.buySoundChapter(params);
                        }
                    }
                } else {
                    baseStartActivityForResult(LoginActivity.class,19);
                }
                break;
            case "remove_audio_service":
                // Payload is an optional index string, and null resets to 0; the player is paused,
                // reset and collapsed if it was expanded.
                String cid3 = (String) event.getObject();
                if (audioPlayView!=null) {
                    audioPlayView.play(false);
                    int index = 0;
                    if (cid3 != null) {
                        index = Integer.parseInt(cid3);
                    }
                    audioPlayView.reset(index);
                    if (audioPlayView.isExpand()) {
                        audioPlayView.hiddenPlayView();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据章节id获取当前角标
     */
    private int getPositionFromCid(int cid){
        for (int i=0; i<soundChapterList.size(); i++) {
            if (soundChapterList.get(i).getId() == cid) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_book_detail_activity);
        // Registration here is paired with the unregister in onDestroy, so events reach the screen
        // for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch flagged "is_notification" re-expands the player if it is collapsed; it does
        // nothing when no player has been created yet.
        if (intent != null) {
            boolean isNotification = intent.getBooleanExtra("is_notification", false);
            if (isNotification && audioPlayView != null) {
                if (audioPlayView.isExpand()) {
                    return;
                }
                audioPlayView.showPlayView(0);
            }
        }
    }

    @Override
    public void configViews() {
        AppUtils.hideBottomUIMenu(mContext);
        AppUtils.showStatusBar(mContext,false);
        StatusBarCompat.StatusBarLightMode(this,false);
        // Must be read before the heights and scroll offsets below, all of which subtract it.
        barHeight = SharedPreferencesUtil.getInstance().getInt("status_bar_height",24);
        initPresenter(new SoundDetailPresenter(mContext, this));
        // Header height is fixed dp plus the status bar; the two chapter-list containers are sized
        // from the real screen height so each fills the screen minus the bar and a fixed strip.
        ViewGroup.LayoutParams p = headerView.getLayoutParams();
        p.height = barHeight + ScreenUtils.dpToPxInt(206);
        headerView.setLayoutParams(p);

        ViewGroup.LayoutParams p1 = chapterListTop.getLayoutParams();
        p1.height = screenHeight() - barHeight - ScreenUtils.dpToPxInt(96);
        chapterListTop.setLayoutParams(p1);

        ViewGroup.LayoutParams p2 = chapterListAll.getLayoutParams();
        p2.height = screenHeight() - barHeight - ScreenUtils.dpToPxInt(48);
        chapterListAll.setLayoutParams(p2);

        chapterScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // Records only direction; mHandler uses it to pick a snap stop after the finger lifts.
            if (scrollY > oldScrollY) {
                isScrollUp = true;
            } else {
                isScrollUp = false;
            }

            // This threshold equals the height given to chapterListTop. Past it, the compact
            // header title, rating and add button appear and the chapter list takes over nested
            // scrolling; below it the outer view scrolls.
            if (scrollY >= screenHeight() - barHeight - ScreenUtils.dpToPxInt(96)) {
                headerRatingBarLayout.setVisibility(View.VISIBLE);
                headerBookTitle.setVisibility(View.VISIBLE);
                headerAddText.setVisibility(View.VISIBLE);
                mSwipeTarget.setNestedScrollingEnabled(true);
            } else {
                headerRatingBarLayout.setVisibility(View.GONE);
                headerBookTitle.setVisibility(View.GONE);
                headerAddText.setVisibility(View.GONE);
                mSwipeTarget.setNestedScrollingEnabled(false);
            }
            // The overlay add button is hidden once the outer view scrolls past a lower threshold
            // than the header switch.
            if (scrollY >= screenHeight() - barHeight - ScreenUtils.dpToPxInt(240)) {
                transparentText.setVisibility(View.GONE);
            } else {
                transparentText.setVisibility(View.VISIBLE);
            }
        });

        // A finger lift starts the settle-polling loop in mHandler after 10 ms; returning false
        // leaves normal touch handling to the scroll view.
        chapterScrollView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                touchUp = true;
                mHandler.sendEmptyMessageDelayed(0,10);
            } else {
                touchUp = false;
            }
            return false;
        });
        // Posted so the scroll runs after layout; before measurement the scroll view has no range
        // and scrollTo would be clamped.
        chapterScrollView.post(() -> chapterScrollView.scrollTo(0, screenHeight() - barHeight - ScreenUtils.dpToPxInt(96) - ScreenUtils.dpToPxInt(245)));
        soundChapterListAdapter = new SoundChapterListAdapter(mContext, soundChapterList);
        linearLayoutManager = new LinearLayoutManager(mContext);
        mSwipeTarget.setLayoutManager(linearLayoutManager);
        mSwipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.transparent), 0, 0, 0));
        mSwipeTarget.setAdapter(soundChapterListAdapter);
        mSwipeTarget.setHasFixedSize(true);
        mSwipeTarget.setNestedScrollingEnabled(false);
        // Row click handler. samePosition lets loadPlayView resume saved progress when the same
        // row is tapped again. playerPosition is updated before the paid check, so a purchase made
        // from the pay sheet later targets this row.
        soundChapterListAdapter.itemClickListener = position -> {
            boolean samePosition = false;
            if (playerPosition == position){
                samePosition = true;
            }
            playerPosition=position;
            //拦截付费音频
            if (soundChapterList.get(position).getIs_vip()==1 && soundChapterList.get(position).getHave_bought()==0){
                //未登录
                if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    showPayView(soundChapterList.get(position));
                    return;
                } else {
                    // A logged-in user still gets the pay sheet when the balance is below the
                    // price or the book's auto_purchase is not 1; otherwise the chapter plays
                    // without prompting.
                    if (userBalance < soundChapterList.get(position).getPrice() || bookInfo.getAuto_purchase()!=1){
                        showPayView(soundChapterList.get(position));
                        return;
                    }
                }
            }
            // Only the clicked row is marked playing and nothing is paused; the list is redrawn
            // after the player is loaded.
            for (int i=0 ; i<soundChapterList.size(); i++) {
                soundChapterList.get(i).setPlay(i==position);
                soundChapterList.get(i).setPause(false);
            }
            statusIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_ztbf);
            statusText.setText("暂停播放");
            loadPlayView(position, samePosition);
            soundChapterListAdapter.notifyDataSetChanged();
        };

        mSwipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the list comes to rest back at its top after a touch, the outer view
                // scrolls to the offset that exposes the full-height chapter container.
                if (newState==RecyclerView.SCROLL_STATE_IDLE && recyclerViewScrollY==0 && touchUp) {
                    chapterScrollView.post(() -> chapterScrollView.smoothScrollTo(0, screenHeight() - barHeight - ScreenUtils.dpToPxInt(48)));
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewScrollY+=dy;
            }
        });

        // Jump grid of three columns, one cell per block of 20 chapters.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mSwipeTargetSmall.setLayoutManager(layoutManager);
        mSwipeTargetSmall.setHasFixedSize(true);
        soundChapterListSmallAdapter = new SoundChapterListSmallAdapter(mContext, soundChapterSmallList);
        mSwipeTargetSmall.setAdapter(soundChapterListSmallAdapter);
        // Jump cell click: the grid closes, and nested scrolling stays off only for the first
        // block (startNum 1), because that target already sits at the list top.
        soundChapterListSmallAdapter.itemClickListener = position -> {
            smallLayout.setVisibility(View.GONE);
            smallSwitch.setImageResource(R.mipmap.talvaro_sound_detail_icon_down);
            mSwipeTarget.setNestedScrollingEnabled(soundChapterSmallList.get(position).getStartNum() - 1 != 0);
            if (sortFlag) { //倒序
                // Reverse order maps the group start to itemCount - startNum. With 45 items,
                // the group starting at 21 scrolls to position 24.
                smoothMoveToPosition(soundChapterListAdapter.getItemCount() - soundChapterSmallList.get(position).getStartNum());
            } else { //正序
                // Normal order: block start 21 scrolls to position 20.
                smoothMoveToPosition(soundChapterSmallList.get(position).getStartNum() - 1);
            }

        };
    }

    /**
     * Uses getRealMetrics, so the height includes system bar areas; every scroll threshold in the
     * screen is based on this value.
     */
    private int screenHeight(){
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 显示付费界面
     */
    private void showPayView(SoundChapterInfo soundChapterInfo){
        buyChapterId = soundChapterInfo.getId();
        buyChapterMoney = soundChapterInfo.getPrice();
        chapterTitle.setText("选购章节：" + soundChapterInfo.getTitle());
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            if (userBalance < buyChapterMoney) {
                chapterPayBtn.setText("充值并购买");
                payBtnStatus = 1;
            } else {
                chapterPayBtn.setText("立即购买");
                payBtnStatus = 2;
            }
        } else {
            chapterPayBtn.setText("登录并购买");
            payBtnStatus = 0;
        }
        ObjectAnimator a = ObjectAnimator.ofFloat(payAllLayout, "translationY", payViewHeight, 0);
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at animation start so the sheet is seen while it slides in.
                payAllLayout.setVisibility(View.VISIBLE);
                payAllLayoutBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        a.setDuration(300);
        a.start();
    }

    /**
     * 隐藏付费界面
     */
    private void hidePayView(){
        // Slides the sheet down over 300 ms; views are hidden only on animation end, so the sheet
        // stays visible while it moves.
        ObjectAnimator a = ObjectAnimator.ofFloat(payAllLayout, "translationY", 0, payViewHeight);
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                payAllLayout.setVisibility(View.GONE);
                payAllLayoutBg.setVisibility(View.GONE);
            }
        });
        a.setDuration(300);
        a.start();
    }

    @Override
    public void initData() {
        // Reads launch extras: a blank or missing soundId string becomes "0", and a non-numeric
        // one makes parseInt throw.
        Intent intent = getIntent();
        if (intent.hasExtra("soundId")) {
            String tempId = intent.getStringExtra("soundId");
            if (tempId == null || tempId.trim().equals("")) {
                tempId = "0";
            }
            soundId = Integer.parseInt(tempId);
        }
        if (intent.hasExtra("auto")){
            isAuto=intent.getBooleanExtra("auto",false);
        }
        // Book info and chapter list are requested together with the same parameters; their
        // callbacks may arrive in either order, so showAuto is called from both.
        if (soundId > 0) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", String.valueOf(soundId));
            mPresenter.getSoundInfo(params);
            mPresenter.getSoundChapterList(params);
        }
        // The balance is fetched only for logged-in users, so userBalance stays 0 otherwise.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
    }

    private void updateViewInfo() {
        // The score string is parsed as a float for both rating bars, so a non-numeric score
        // throws here.
        headerRatingBar.setStarMark(Float.parseFloat(bookInfo.getScore()));
        headerRatingBarText.setText(bookInfo.getScore());
        ratingBar.setStarMark(Float.parseFloat(bookInfo.getScore()));
        ratingBarText.setText(bookInfo.getScore());
        if (bookInfo.isCollect()) {
            addText.setText("已收藏");
            headerAddText.setText("已收藏");
            addText.setTextColor(Color.parseColor("#FFFFFF"));
            headerAddText.setTextColor(Color.parseColor("#FFFFFF"));
            addText.setBackgroundResource(R.drawable.btn_sound_detail_remove_bg);
            headerAddText.setBackgroundResource(R.drawable.btn_sound_detail_remove_bg);
        } else {
            addText.setText("+收藏");
            headerAddText.setText("+收藏");
            addText.setTextColor(Color.parseColor("#00B0A4"));
            headerAddText.setTextColor(Color.parseColor("#00B0A4"));
            addText.setBackgroundResource(R.drawable.btn_sound_detail_add_bg);
            headerAddText.setBackgroundResource(R.drawable.btn_sound_detail_add_bg);
        }
        bookIntro.setText(bookInfo.getIntroduction());
        headerBookTitle.setText(bookInfo.getBooktitle());
        bookTitle.setText(bookInfo.getBooktitle());
        authorText = bookInfo.getAuthor();
        // State 9 selects the finished label, and any other state the ongoing label.
        bookAuthor.setText(authorText + " · " + (bookInfo.getState() == 9 ? "完结" : "连载") + " · " + bookInfo.getTclass());
        bookLength.setText(bookInfo.getChapterCount() + "集 · " + bookInfo.getReadCount() + "次播放");
        imageUrl = bookInfo.getCover();
        // A cover path that does not start with "http" is prefixed with a fixed host.
        if (!imageUrl.startsWith("http")) {
            imageUrl = "https://res.audiobook.example"+imageUrl;
        }
        Glide.with(SoundBookDetailActivity.this).load(imageUrl).placeholder(R.mipmap.lc_book_image).into(bookCover);
        // Screen size constants are computed on demand, then the player background is preloaded at
        // full-screen size so the player can show it without delay.
        if (Constant.SCREEN_WIDTH == 0 || Constant.SCREEN_HEIGHT == 0) {
            DisplayUtils.calWH();
        }

        Glide.with(AppUtils.getAppContext()).load(R.mipmap.audio_player_bg).preload(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
    }

    @OnClick({R.id.talvaro_sound_detail_pay_btn, R.id.talvaro_sound_detail_add_bookcase_transparent, R.id.btn_back, R.id.small_list_ll,
            R.id.talvaro_sound_detail_pay_close, R.id.talvaro_sound_detail_pay_all_layout_bg,
            R.id.btn_add_bookcase, R.id.talvaro_sound_detail_chapter_samll, R.id.talvaro_sound_detail_chapter_sort, R.id.talvaro_sound_detail_chapter_status, R.id.talvaro_sound_detail_chapter_status_icon, R.id.talvaro_sound_detail_chapter_status_text, R.id.talvaro_sound_detail_pay_continuous})
    public void onClick(View view) {
        // Single handler for every bound view; empty-list guards stop the list-related buttons
        // from running before chapters load.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.talvaro_sound_detail_chapter_samll:
            case R.id.small_list_ll:
                if (soundChapterList.size() == 0) {
                    return;
                }
                if (smallLayout.getVisibility() == View.GONE) {
                    // The grid highlights the block holding the first fully visible row. Normal
                    // order gives position + 1, so position 0 gives 1; reverse with 45 items gives
                    // 45 - 0 = 45.
                    int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (sortFlag) {//倒序
                        soundChapterListSmallAdapter.topIndex = soundChapterListAdapter.getItemCount() - position;
                    } else {//正序
                        soundChapterListSmallAdapter.topIndex = position + 1;
                    }
                    soundChapterListSmallAdapter.notifyDataSetChanged();

                    smallLayout.setVisibility(View.VISIBLE);
                    smallSwitch.setImageResource(R.mipmap.talvaro_sound_detail_icon_up);
                } else {
                    smallLayout.setVisibility(View.GONE);
                    smallSwitch.setImageResource(R.mipmap.talvaro_sound_detail_icon_down);
                }
                break;
            case R.id.talvaro_sound_detail_chapter_sort:
                if (soundChapterList.size() == 0) {
                    return;
                }
                // The label and icon change, the list is re-sorted in place, and it is redrawn.
                if (sortFlag) { //倒序换正序
                    sortFlag = false;
                    sortText.setText("正序");
                    sortImg.setImageResource(R.mipmap.talvaro_sound_detail_zhengxu);
                } else { //正序换倒序
                    sortFlag = true;
                    sortText.setText("倒序");
                    sortImg.setImageResource(R.mipmap.talvaro_sound_detail_daoxu);
                }
                chapterSort();
                soundChapterListAdapter.notifyDataSetChanged();
                break;
            case R.id.talvaro_sound_detail_add_bookcase_transparent:
            case R.id.btn_add_bookcase:
                addBookCase();
                break;
            case R.id.talvaro_sound_detail_pay_all_layout_bg:
                hidePayView();
                break;
            case R.id.talvaro_sound_detail_pay_close:
                hidePayView();
                break;
            case R.id.talvaro_sound_detail_pay_btn:
                // Cleared so that purchase results go to the sheet, not the player.
                fromPlayView = false;
                // Uses the state set when the sheet was shown or last refreshed: 0 opens login
                // (code 19), 1 opens the payment screen, and any other value sends the purchase
                // request.
                if (payBtnStatus == 0) {
                    baseStartActivityForResult(LoginActivity.class,19);
                } else if (payBtnStatus == 1) {
                    startActivity(new Intent(this, PaymentActivity.class));
                } else {
                    if (bookInfo!=null && buyChapterId!=0){
                        showDialog();
                        Map<String, String> params = AbsHashParams.getMap();
                        params.put("bid", bookInfo.getId() + "");
                        params.put("cid",String.valueOf(buyChapterId));
                        params.put("auto_purchase", isContinuous?"1":"0");
                        mPresenter.buySoundChapter(params);
                    }
                }
                break;
            case R.id.talvaro_sound_detail_pay_continuous:
                // Flips the continuous-purchase choice and shows it with a check icon and darker
                // text when on.
                isContinuous = !isContinuous;
                continuousIcon.setImageResource(isContinuous ? R.mipmap.talvaro_sound_detail_icon_gou_green : R.mipmap.talvaro_sound_detail_icon_quan);
                continuousText.setTextColor(Color.parseColor(isContinuous ? "#666666" : "#CCCCCC"));
                break;
            case R.id.talvaro_sound_detail_chapter_status:
            case R.id.talvaro_sound_detail_chapter_status_icon:
            case R.id.talvaro_sound_detail_chapter_status_text:
                // Needs both chapters and book info, because play() reads bookInfo on its
                // fresh-start path.
                if (soundChapterList.size() == 0 || bookInfo==null) {
                    return;
                }
                play();
                break;
            default:
                break;
        }
    }

    /**
     * 记录听书阅读记录
     *
     * @param id
     */
    private void addAudioReadRecord(String id, int index) {
        // The chapter number is derived from the position and sort order. A new read record is
        // built from bookInfo; an existing one only gets its chapter number, total and time
        // updated.
        RecommendBook book;
        int index1 = index + 1;
        if (!sortFlag) { //正序
            index1 = index + 1;
        } else { // 倒序
            // The recorded chapter number depends on the display order. In normal order, position
            // 4 records 5. In reverse order with 45 chapters, position 0 records 45.
            index1 = soundChapterList.size() - index;
        }
        // The lookup uses the plain book id, unlike the bookcase, whose rows are keyed by id plus
        // Constant.BASE_VALUE.
        book = ReadRecordDBManager.getInstance().isExist(id);
        if (null == book) {
            book = new RecommendBook();
            book.setId(bookInfo.getId() + "");
            book.setVip(bookInfo.getIsVip() == 1);
            book.setTclass(bookInfo.getTclass());
            book.setCover(bookInfo.getCover());
            book.setAuthor(bookInfo.getAuthor());
            book.setBooktitle(bookInfo.getBooktitle());
            book.setBooklength("");
            book.setState(bookInfo.getState() + "");
            book.setCid(String.valueOf(soundChapterList.get(playerPosition).getId()));
            book.setMark(false);
            book.setLastUpdateTitle(bookInfo.getLastUpdateTitle());
            book.setLastUpdate(bookInfo.getLastUpdate());
            book.setLastUpdateId(bookInfo.getLastUpdateid()+"");
            book.setIsRecommend("0");
            book.setTotalChapter(bookInfo.getChapterCount() + "");
            book.setTop(false);
            book.setOrderTop(0);
            book.setBatch("");
            book.setType(2);
            book.setCurrentChapter(String.valueOf(index1));
            book.setRecentReadingTime(String.valueOf(FormatUtils.getDate(FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss"))));
            ReadRecordDBManager.getInstance().saveInfo(book);
        } else {
            ReadRecordDBManager.getInstance().updateReadChapter(book.getId(), String.valueOf(index1), book.getTotalChapter(), String.valueOf(System.currentTimeMillis()));
        }
        // Converts to the bookcase key unless the id already exceeds BASE_VALUE, then updates the
        // progress only if the book is on the shelf.
        int bookId = Integer.parseInt(book.getId());
        if (bookId <= Constant.BASE_VALUE){
            bookId=bookId+Constant.BASE_VALUE;
        }
        //更新书籍播放到哪一集
        RecommendBook mBook = BookCaseDBManager.getInstance().isExist(String.valueOf(bookId));
        if (null != mBook) {
            BookCaseDBManager.getInstance().updateChapterInfo(String.valueOf(bookId), String.valueOf(index1),  book.getTotalChapter(), String.valueOf(System.currentTimeMillis()));
        }
        // Marks shelf data as changed so onStop broadcasts "BookShelf".
        isSendEvent=true;
    }

    /**
     * 添加或移除书籍
     */
    private void addBookCase() {
        // Toggles collection for this book. Login comes first (request code 19 is for purchase,
        // 10086 for collection); adding sends the current chapter id with type 1, and removing
        // sends type 2.
        if (bookInfo == null || soundChapterList.size() <= 0) {
            return;
        }
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            baseStartActivityForResult(LoginActivity.class,10086);
            return;
        }
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", String.valueOf(soundId));
        showDialog();
        if (!bookInfo.isCollect()) {
            params.put("cid", soundChapterList.get(playerPosition).getId()+"");
            params.put("type", "1");
            mPresenter.addCollection(params);
        } else {
            params.put("type", "2");
            mPresenter.cancelCollection(params);
        }
    }

    /**
     * 章节列表顺序排序处理
     */
    private void chapterSort() {
        // Sorts in place by getOrders: ascending when sortFlag is false, descending when true.
        Collections.sort(soundChapterList, (chapter1, chapter2) -> {
            int order1 = chapter1.getOrders();
            int order2 = chapter2.getOrders();
            if (order1 >= order2) {
                return sortFlag ? -1 : 1;
            } else {
                return sortFlag ? 1 : -1;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 19 returns from the purchase login. The balance is rounded from the returned JSON:
        // vipMoney "10.4" plus extcredits2 "2" gives 12.4, which formats to "12". A null field
        // counts as 0.
        if (requestCode == 19 && resultCode == RESULT_OK){
            if (data != null && data.getStringExtra("userInfo") != null && !data.getStringExtra("userInfo").equals("")) {
                UserInfo userInfo = new Gson().fromJson(data.getStringExtra("userInfo"), new TypeToken<UserInfo>() {
                }.getType());
                String vipMoney = userInfo.getData().getVipMoney();
                String extcredits2 = userInfo.getData().getExtcredits2();
                float vipMoney1 = vipMoney == null ? 0 : Float.valueOf(vipMoney);
                float extcredits21 = extcredits2 == null ? 0 : Float.valueOf(extcredits2);
                userBalance = Integer.parseInt(new DecimalFormat("0").format((vipMoney1 + extcredits21)));
                // Re-chooses the sheet button for the new login state, and updates the player's
                // status too when the purchase started there.
                if (userBalance < buyChapterMoney){
                    chapterPayBtn.setText("充值并购买");
                    payBtnStatus = 1;
                } else {
                    chapterPayBtn.setText("立即购买");
                    payBtnStatus = 2;
                }
                if (fromPlayView&&audioPlayView!=null){
                    if (userBalance < buyChapterMoney) {
                        if (audioPlayView!=null){
                            audioPlayView.setVipViewStatus(2);
                        }
                    } else {
                        if (audioPlayView!=null){
                            audioPlayView.setVipViewStatus(3);
                        }
                    }
                }
            }
        } else if (requestCode == 10086 && resultCode == RESULT_OK){
            // Code 10086 returns from the collection login and repeats the add request that
            // addBookCase could not send before login.
            Map<String, String> params = AbsHashParams.getMap();
            showDialog();
            params.put("bid", String.valueOf(soundId));
            params.put("cid", soundChapterList.get(playerPosition).getId()+"");
            params.put("type", "1");
            mPresenter.addCollection(params);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Closes the progress dialog opened before purchase and collection requests.
        dismissDialog();
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        String vipMoney = userInfo.getData().getVipMoney();
        String extcredits2 = userInfo.getData().getExtcredits2();
        float vipMoney1 = vipMoney == null ? 0 : Float.valueOf(vipMoney);
        float extcredits21 = extcredits2 == null ? 0 : Float.valueOf(extcredits2);
        userBalance = Integer.parseInt(new DecimalFormat("0").format((vipMoney1 + extcredits21)));
        // After a recharge (isPayOK) with enough funds, the sheet closes and the pending purchase
        // is sent at once; otherwise only the button and player status are refreshed.
        if (isPayOK && userBalance >= buyChapterMoney){
            isPayOK=false;
            hidePayView();
            if (bookInfo!=null && buyChapterId!=0){
                showDialog();
                Map<String, String> params = AbsHashParams.getMap();
                params.put("bid", bookInfo.getId() + "");
                params.put("cid",String.valueOf(buyChapterId));
                params.put("auto_purchase", isContinuous?"1":"0");
                mPresenter.buySoundChapter(params);
            }
        } else {
            if (userBalance < buyChapterMoney){
                chapterPayBtn.setText("充值并购买");
                payBtnStatus = 1;
            } else {
                chapterPayBtn.setText("立即购买");
                payBtnStatus = 2;
            }
            if (fromPlayView&&audioPlayView!=null){
                if (userBalance < buyChapterMoney) {
                    if (audioPlayView!=null){
                        audioPlayView.setVipViewStatus(2);
                    }
                } else {
                    if (audioPlayView!=null){
                        audioPlayView.setVipViewStatus(3);
                    }
                }
            }
        }
    }

    @Override
    public void initSoundBookInfo(SoundBookInfo bookInfo) {
        // Shows the book, then tries the one-shot auto-play, which also needs the chapter list.
        this.bookInfo = bookInfo;
        updateViewInfo();
        showAuto();
    }

    @Override
    public void initSoundChapterList(ArrayList<SoundChapterInfo> singleList) {
        soundChapterList.clear();
        soundChapterSmallList.clear();
        int bookId = MainActivity.getInstance().getBookId();
        // The service is running for this same book, so the row for MainActivity's current chapter
        // is marked playing, and paused unless playback is active.
        if (AppUtils.isServiceRunning("com.talvaro.reader.audio.MediaPlayerService", mContext)
                && bookId == soundId) {
            int cid = MainActivity.getInstance().getChapterId();
            boolean isPlaying = MainActivity.getInstance().isPlaying();
            if (!isPlaying) {
                statusIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_bf);
                statusText.setText("继续播放");
            } else {
                statusIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_ztbf);
                statusText.setText("暂停播放");
            }
            for (int i = 0; i < singleList.size(); i++) {
                if (singleList.get(i).getId() == cid) {
                    singleList.get(i).setPlay(true);
                    singleList.get(i).setPause(!isPlaying);
                    playerPosition = i;
                    break;
                }
            }
        } else {
            // No live playback for this book, so the last saved chapter from AudioDBUtils is
            // marked playing but paused, and the status shows the resume label.
            if (getChapterId(soundId) != 0) {
                for (int i = 0; i < singleList.size(); i++) {
                    if (singleList.get(i).getId() == getChapterId(soundId)) {
                        statusIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_bf);
                        statusText.setText("继续播放");
                        singleList.get(i).setPlay(true);
                        singleList.get(i).setPause(true);
                        playerPosition = i;
                        break;
                    }
                }
            }
        }

        soundChapterList.addAll(singleList);

        // Block count is the chapter count divided by 20, rounded up: 45 chapters give 3 blocks,
        // 1-20, 21-40 and 41-45, the last one ending at the list size.
        int size = soundChapterList.size() % 20 == 0 ? soundChapterList.size() / 20 : soundChapterList.size() / 20 + 1;
        for (int i = 0; i < size; i++) {
            if (20 * (i + 1) > soundChapterList.size()) {
                soundChapterSmallList.add(new SoundSamllChapterModel(20 * i + 1, soundChapterList.size()));
            } else {
                soundChapterSmallList.add(new SoundSamllChapterModel(20 * i + 1, 20 * (i + 1)));
            }
        }
        soundChapterListAdapter.notifyDataSetChanged();
        soundChapterListSmallAdapter.notifyDataSetChanged();
        // Scrolls to the restored row after 100 ms so the list has laid out its new items; row 0
        // is already at the top.
        if (playerPosition != 0) {
            mSwipeTarget.postDelayed(() -> smoothMoveToPosition(playerPosition), 100);
        }
        showAuto();
        // Syncs the player's collect icon only when book info has already arrived.
        if (bookInfo != null) {
            updatePlayView(bookInfo.isCollect());
        }
    }

    /**
     * 自动播放当前章节
     */
    private void showAuto(){
        // Auto-play is one-shot. It waits until the book and its chapters are loaded and clears
        // isAuto so that a second callback does not start it again.
        if (soundChapterList==null || soundChapterList.size()<=0 || bookInfo==null || !isAuto || MainActivity.getInstance()==null){
            return;
        }
        // Resumes MainActivity's current chapter at its rate and play state; nothing happens if
        // that chapter is not in this list.
        isAuto=false;
        int chapterId = MainActivity.getInstance().getChapterId();
        for (int i=0 ;i<soundChapterList.size();i++){
            if (soundChapterList.get(i).getId()==chapterId){
                loadPlayView(i,MainActivity.getInstance().getPlayRate(),MainActivity.getInstance().isPlaying()?1:0);
                break;
            }
        }
    }

    @Override
    public void buySoundChapterSuccess() {
        if (fromPlayView&&audioPlayView!=null){
            audioPlayView.setVipViewStatus(1);
        } else {
            hidePayView();
            statusIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_ztbf);
            statusText.setText("暂停播放");
            mPresenter.getUserInfo(AbsHashParams.getMap());
            loadPlayView(playerPosition);
        }
        // In both cases the bought row becomes the only playing one and unpaused. The chosen
        // auto-purchase setting is stored on bookInfo so later row clicks can skip the sheet, and
        // the checkbox resets to on.
        for (int i=0 ; i<soundChapterList.size(); i++) {
            soundChapterList.get(i).setPlay(i==playerPosition);
            soundChapterList.get(i).setPause(false);
        }
        bookInfo.setAuto_purchase(isContinuous?1:0);
        soundChapterList.get(playerPosition).setHave_bought(1);
        isContinuous = true;
        continuousIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_gou_green);
        continuousText.setTextColor(Color.parseColor("#666666"));
        soundChapterListAdapter.notifyDataSetChanged();
    }

    /**
     * 点击播放
     */
    public void play() {
        // Status-button play or pause. For a row other than the first, an unbought paid chapter
        // opens the pay sheet instead.
        if (playerPosition != 0) {
            //选择其他集播放
            if (soundChapterList.get(playerPosition).getIs_vip()==1 && soundChapterList.get(playerPosition).getHave_bought()==0){
                showPayView(soundChapterList.get(playerPosition));
                return;
            }
        }
        // An existing player toggles itself and reports back through "audio_play_status" events.
        if (audioPlayView != null) {
            audioPlayView.play();
        } else {
            int bookId = MainActivity.getInstance().getBookId();
            // No player view here, but the service is playing this book, so only the row flags and
            // status label are flipped from MainActivity's playing state.
            if (AppUtils.isServiceRunning("com.talvaro.reader.audio.MediaPlayerService", mContext)
                    && bookId == soundId) {
                boolean isPlaying = MainActivity.getInstance().isPlaying();
                if (isPlaying) {
                    if (audioPlayView != null) {
                        audioPlayView.play(false);
                    }
                    soundChapterList.get(playerPosition).setPause(true);
                    soundChapterListAdapter.notifyItemChanged(playerPosition);
                    statusIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_bf);
                    statusText.setText("继续播放");
                } else {
                    if (audioPlayView != null) {
                        audioPlayView.play(true);
                    }
                    soundChapterList.get(playerPosition).setPause(false);
                    statusIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_ztbf);
                    statusText.setText("暂停播放");
                }
                soundChapterListAdapter.notifyItemChanged(playerPosition);
            } else {
                // Fresh start: resume the saved chapter at its rate and status when it is still in
                // the list, otherwise start row 0 from the beginning with status 1.
                statusIcon.setImageResource(R.mipmap.talvaro_sound_detail_icon_ztbf);
                statusText.setText("暂停播放");
                playerPosition = 0;
                for (int i=0 ; i<soundChapterList.size(); i++) {
                    soundChapterList.get(i).setPlay(i == 0);
                    soundChapterList.get(i).setPause(false);
                }
                AudioRecordInfo audioInfo = AudioDBUtils.getAudioInfo(bookInfo.getId());
                if (audioInfo != null) {
                    for (int j=0; j<soundChapterList.size(); j++){
                        if (soundChapterList.get(j).getId() == audioInfo.getChapterId()) {
                            loadPlayView(j, audioInfo.getPlayRate(), audioInfo.getPlayStatus());
                            break;
                        }
                    }
                } else {
                    loadPlayView(0,0,1);
                }
                soundChapterListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts the chapter from the beginning with status 1.
     */
    private void loadPlayView(int chapterIndex) {
        loadPlayView(chapterIndex, 0, 1, false, imageUrl, authorText);
    }

    /**
     * Tapping the current row again reuses the saved progress and status, but only when the saved
     * record belongs to that chapter.
     */
    private void loadPlayView(int chapterIndex, boolean sameChapter) {
        if (!sameChapter) {
            loadPlayView(chapterIndex, 0, 1, false, imageUrl, authorText);
        } else {
            AudioRecordInfo audioInfo = AudioDBUtils.getAudioInfo(bookInfo.getId());
            long playRate = 0;
            int playStatus = 1;
            if (audioInfo != null && soundChapterList!=null && audioInfo.getChapterId() == soundChapterList.get(chapterIndex).getId()) {
                playRate = audioInfo.getPlayRate();
                playStatus = audioInfo.getPlayStatus();
            }
            loadPlayView(chapterIndex, playRate, playStatus, true, imageUrl, authorText);
        }
    }

    /**
     * Loads with an explicit progress and status; the chapter is treated as a new one.
     */
    private void loadPlayView(int chapterIndex, long playRate, int playStatus) {
        loadPlayView(chapterIndex, playRate, playStatus, false, imageUrl, authorText);
    }
    /**
     * 加载播放控件
     */
    private void loadPlayView(int chapterIndex, long playRate, int playStatus, boolean sameChapter, String imgUrl, String authorName) {
        if (bookInfo == null || soundChapterList==null) {
            return;
        }
        int real_chapter_index = 0;
        if (!sortFlag) { //正序
            real_chapter_index = chapterIndex + 1;
        } else { // 倒序
            // Chapter number (from 1) handed to the player. In normal order it is the adapter
            // position plus one. In reverse order it is size minus position: with 45 chapters,
            // position 0 gives 45.
            real_chapter_index = soundChapterList.size() - chapterIndex;
        }
        // The first call builds the player with the chapter, progress, numbering and cover, and
        // adds it to the root layout; later calls switch chapter, or re-expand for the same
        // chapter.
        if (!hasAddPlayView) {
            hasAddPlayView = true;
            audioPlayView = new AudioPlayView(mContext, soundChapterList.get(chapterIndex), rootView, playRate, playStatus, real_chapter_index, bookInfo.getChapterCount(), imgUrl, authorName);
            rootView.addView(audioPlayView);
        } else {
            SoundChapterInfo soundChapterInfo = soundChapterList.get(chapterIndex);
            if (!sameChapter) {
                audioPlayView.setPlayChapter(soundChapterInfo.getId(), playRate, playStatus, real_chapter_index);
            } else {
                audioPlayView.showPlayView(real_chapter_index);
            }
        }
        // Every load, including a re-expand, updates the read record and shelf progress.
        addAudioReadRecord(String.valueOf(bookInfo.getId()), chapterIndex);
    }

    /**
     * 接口回调
     *
     * @param callBackAudioMsgListener
     */
    private void setCallBack(CallBackAudioMsgListener callBackAudioMsgListener) {
        // Drops the listener when the player does not exist yet.
        if (callBackAudioMsgListener != null && audioPlayView != null) {
            audioPlayView.setAudioCallBack(callBackAudioMsgListener);
        }
    }

    /**
     * 获取播放记录
     */
    public int getChapterId(int bookId) {
        // Returns the saved chapter id for the book, or 0 when nothing has been recorded.
        AudioRecordInfo audioInfo = AudioDBUtils.getAudioInfo(bookId);
        if (audioInfo == null) {
            return 0;
        }
        return audioInfo.getChapterId();
    }

    @Override
    public void addCollectionSuccess() {
        addText.setText("已收藏");
        headerAddText.setText("已收藏");
        addText.setTextColor(Color.parseColor("#FFFFFF"));
        headerAddText.setTextColor(Color.parseColor("#FFFFFF"));
        addText.setBackgroundResource(R.drawable.btn_sound_detail_remove_bg);
        headerAddText.setBackgroundResource(R.drawable.btn_sound_detail_remove_bg);
        bookInfo.setCollect(true);
        isSendEvent=true;
        //当前听书信息加入本地书架
        RecommendBook book = new RecommendBook();
        book.setId(bookInfo.getId() + "");
        book.setVip(bookInfo.getIsVip() == 1);
        book.setTclass(bookInfo.getTclass());
        book.setCover(bookInfo.getCover());
        book.setAuthor(bookInfo.getAuthor());
        book.setBooktitle(bookInfo.getBooktitle());
        book.setBooklength("0");
        book.setState(bookInfo.getState() + "");
        book.setCid(String.valueOf(soundChapterList.get(playerPosition).getId()));
        book.setMark(false);
        book.setLastUpdateTitle(bookInfo.getLastUpdateTitle());
        book.setLastUpdate(bookInfo.getLastUpdate());
        book.setLastUpdateId(bookInfo.getLastUpdateid() + "");
        book.setIsRecommend("0");
        book.setTotalChapter(bookInfo.getChapterCount() + "");
        book.setTop(false);
        book.setOrderTop(0);
        book.setBatch("");
        book.setType(2);
        book.setRecentReadingTime(String.valueOf(FormatUtils.getDate(FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss"))));
        int bookId = Integer.parseInt(book.getId());
        String shelfId = String.valueOf(bookId+Constant.BASE_VALUE);

        // Saved only when no shelf row exists with that id, carrying over the chapter number from
        // the read record if there is one.
        if (BookCaseDBManager.getInstance().isExist(shelfId) == null) {
            book.setId(shelfId);

            RecommendBook book1 = ReadRecordDBManager.getInstance().isExist(String.valueOf(bookId));
            if (book1 != null) {
                book.setCurrentChapter(book1.getCurrentChapter());
            }

            BookCaseDBManager.getInstance().saveInfo(book);
        }
        updatePlayView(true);
        ToastUtils.showSingleToast("收藏成功");
    }

    @Override
    public void cancelCollectionSuccess() {
        addText.setText("+收藏");
        headerAddText.setText("+收藏");
        addText.setTextColor(Color.parseColor("#00B0A4"));
        headerAddText.setTextColor(Color.parseColor("#00B0A4"));
        addText.setBackgroundResource(R.drawable.btn_sound_detail_add_bg);
        headerAddText.setBackgroundResource(R.drawable.btn_sound_detail_add_bg);
        bookInfo.setCollect(false);
        isSendEvent=true;
        String shelfId = String.valueOf(bookInfo.getId()+Constant.BASE_VALUE);
        BookCaseDBManager.getInstance().delete(shelfId);
        updatePlayView(false);
        ToastUtils.showSingleToast("取消收藏成功");
    }

    /**
     * 通知播放器更新UI
     *
     * @param isSubscribe
     */
    private void updatePlayView(boolean isSubscribe){
        // No-op until the player view has been created.
        if (audioPlayView!=null){
            audioPlayView.updateSubscribe(isSubscribe);
        }
    }

    /**
     * Brings a row to the top in three cases. A row above the view jumps straight there; a visible
     * row is scrolled by its child's top offset; a row below is first scrolled into view.
     */
    private void smoothMoveToPosition(int position) {
        int firstItem = mSwipeTarget.getChildLayoutPosition(mSwipeTarget.getChildAt(0));
        int lastItem = mSwipeTarget.getChildLayoutPosition(mSwipeTarget.getChildAt(mSwipeTarget.getChildCount() - 1));
        if (position < firstItem) {
            //第一种可能:跳转位置在第一个可见项之前
            mSwipeTarget.scrollToPosition(position);
        } else if (position <= lastItem) {
            //第二种可能:跳转位置在第一个可见项之后，且在最后一个可见项之前
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mSwipeTarget.getChildCount()) {
                int top = mSwipeTarget.getChildAt(movePosition).getTop();
                mSwipeTarget.scrollBy(0, top);
            }
        } else {
            //第三种可能:跳转位置在最后可见项之后
            mSwipeTarget.scrollToPosition(position);
            // After scrollToPosition the row is only at the bottom edge, so the call repeats after
            // 200 ms, when it takes the visible-row branch and aligns the row to the top.
            mSwipeTarget.postDelayed(() -> smoothMoveToPosition(position), 200);
        }
    }

    /**
     * 滚动停止后将章节区域吸附到固定位置
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int lastY = chapterScrollView.getScrollY();
                    if (lastY == lastScrollY) {
                        // Bands are checked from the bottom up. Near the list header it snaps to
                        // full-list or header view by direction; the middle band snaps to header
                        // view or a small top offset; the top band snaps to the small offset.
                        if (chapterScrollView.getScrollY() >= screenHeight() - barHeight - ScreenUtils.dpToPxInt(220)) {
                            if (isScrollUp) {
                                chapterScrollView.post(() -> chapterScrollView.smoothScrollTo(0, screenHeight() - barHeight - ScreenUtils.dpToPxInt(48)));
                            } else {
                                chapterScrollView.post(() -> chapterScrollView.smoothScrollTo(0, screenHeight() - barHeight - ScreenUtils.dpToPxInt(254)));
                            }
                        } else if (chapterScrollView.getScrollY() >= ScreenUtils.dpToPxInt(150) && chapterScrollView.getScrollY() < screenHeight() - barHeight - ScreenUtils.dpToPxInt(400)) {
                            if (isScrollUp) {
                                chapterScrollView.post(() -> chapterScrollView.smoothScrollTo(0, screenHeight() - barHeight - ScreenUtils.dpToPxInt(254)));
                            } else {
                                chapterScrollView.post(() -> chapterScrollView.smoothScrollTo(0, ScreenUtils.dpToPxInt(55)));
                            }
                        } else if (chapterScrollView.getScrollY() >= screenHeight() - barHeight - ScreenUtils.dpToPxInt(400) && chapterScrollView.getScrollY() < screenHeight() - barHeight - ScreenUtils.dpToPxInt(220)) {
                            chapterScrollView.post(() -> chapterScrollView.smoothScrollTo(0, screenHeight() - barHeight - ScreenUtils.dpToPxInt(254)));
                        } else if (chapterScrollView.getScrollY() >= ScreenUtils.dpToPxInt(55) && chapterScrollView.getScrollY() <= ScreenUtils.dpToPxInt(150)) {
                            chapterScrollView.post(() -> chapterScrollView.smoothScrollTo(0, ScreenUtils.dpToPxInt(55)));
                        }
                    } else {
                        // Still moving, so the offset is recorded and polling goes on.
                        lastScrollY = lastY;
                        mHandler.sendEmptyMessageDelayed(0, 10);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts at -1, which no scroll offset equals, so the first poll always records an offset and
     * polls again.
     */
    private int lastScrollY = -1;

    @Override
    public void bindEvent() {
    }

    @Override
    protected void onStop() {
        // Posts at most one "BookShelf" event per batch of shelf or record changes, then clears
        // the flag.
        if (isSendEvent){
            isSendEvent = false;
            EventBus.getDefault().post(new MessageEvent("BookShelf"));
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded player, and only leaves the screen when the player is
        // collapsed or absent.
        if (audioPlayView != null && audioPlayView.isExpand()) {
            audioPlayView.hiddenPlayView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate, so no event reaches views after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
