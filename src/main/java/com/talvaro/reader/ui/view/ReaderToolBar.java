/*
 * Provides the reader screen's overlay menu, inflated from one layout: a top bar, a bottom
 * navigation bar, a settings panel, and two listen-mode panels (voice options and sleep timer),
 * all slid in and out with translationY animations. init finds every child, routes all bound
 * clicks to the single onClick dispatcher, and restores the theme, brightness, font size, flip
 * style, voice and timer selections from SettingManager and shared preferences. setTopViewHeight
 * must run before the show and hide calls, because until then every slide distance is 0. Most
 * actions go to the page widget from setPageWidget or to ReadActivity; shelf and reading-record
 * rows are written through the two DB managers and announced with EventBus messages.
 */
package com.talvaro.reader.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.manager.ActivityManager;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.FormatUtils;
import com.talvaro.dev.libs.utils.ReadSharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ScreenUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.AdvertInfo;
import com.talvaro.reader.bean.Chapters;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.db.ReadRecordDBManager;
import com.talvaro.reader.manager.SettingManager;
import com.talvaro.reader.ui.activity.BookCommentActivity;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.CatalogActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.ui.listener.OnItemClickListener;
import com.talvaro.reader.utils.AnimationUtils;
import com.talvaro.reader.view.readview.BaseReadView;
import com.talvaro.reader.view.shareview.ShareModel;
import com.talvaro.reader.view.shareview.SharePopupWindow;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读器菜单栏
 */
public class ReaderToolBar extends RelativeLayout implements View.OnClickListener {
    private ImageView ivBack;
    private ImageView ivMore;
    private ImageView ivReward;
    private ImageView ivSound;
    private ImageView ivAdvert;//广告图
    private TextView tvPrePage;
    private TextView tvNextPage;
    private TextView tvCatalog;
    private TextView tvSetup;
    private LinearLayout mLlBookReadBottom;
    private LinearLayout bookSoundReadOptionBg;

    private LinearLayout qiutLayout;
    private LinearLayout bookSoundReadTimingBg;
    private LinearLayout mLlBookReadOption;
    private LinearLayout mLlBookSoundReadOption;
    private LinearLayout mLlBookSoundReadTiming;
    private LinearLayout mLlTopMenu;
    private RelativeLayout mRlTopMenu;
    private LinearLayout mLlBottomOperation;
    private LinearLayout mLlReadOptionBottom;
    private RelativeLayout btnComment;
    private View chapterTipsLayout;//Tips弹框布局,
    private TextView tvChapterTitle;//Tips弹框,当前章节标题
    private TextView tvChapter;//Tips弹框,当前章节
    private TextView fontOptionSub;
    private TextView fontOptionAdd;
    private TextView systemBarLight;//跟随系统亮度
    private TextView flipReal;//真实翻页
    private TextView fastText; // 加速
    private TextView slowText; //减速
    private TextView voiceType0;
    private TextView voiceType1;
    private TextView voiceType2;
    private TextView voiceType3;
    private TextView voiceType4;
    private TextView quitText;
    private ImageView quitIcon;
    private TextView timingText;

    /**
     * Pixel distances the top bar, bottom bar, settings panel and the two listen panels slide by.
     * All stay 0 until setTopViewHeight computes them, so any show or hide before that call
     * animates by zero and leaves the panel where it is.
     */
    private int mTopViewHeight, mBottomViewHeight, mSetViewHeight;
    private int mSoundSetViewHeight, mSoundTimingViewHeight;
    /**
     * Set when the settings panel replaces the bottom bar and cleared by hideReadBar. hideReadBar
     * uses it to decide whether to slide out the settings panel or the bottom bar, since only one
     * of them is up at a time.
     */
    private boolean mShowSetMenu;
    /**
     * Set by the timer button and cleared by its back button. In listen mode, hideReadBar reads it
     * to pick between the timer panel and the options panel, then resets it to false.
     */
    private boolean mShowTimingView;//是否显示定时面板
    /**
     * Widget from setPageWidget. It may be null until that call, which is why most navigation and
     * font actions check it first.
     */
    private BaseReadView mPageWidget;
    /**
     * Context given to the constructor. init and the brightness code cast it to Activity, so this
     * view must be built with an Activity context or the cast throws ClassCastException.
     */
    private Context context;

    /**
     * Book from setRecommendBook. It feeds shelf lookups, the catalog bundle, the share menu and
     * the leave-reader prompt, and stays null if setRecommendBook is never called with a book.
     */
    private RecommendBook recommendBook;
    private TextView tvTheme;
    private TextView tvComment;
    private TextView tvCommentCount;
    private ImageView whiteSel;
    private ImageView graySel;
    private ImageView greenSel;
    private ImageView pinkSel;
    private ImageView ivLight;
    private ImageView ivBlack;
    private TextView defaultFontSize;
    private TextView tvTextSize;
    private ImageView themeWhite;
    private ImageView themeGray;
    private ImageView themeGreen;
    private ImageView themePink;
    private TextView flipCover;
    private TextView flipSlide;
    private SeekBar seekBar;
    private SeekBar seekBarLight;
    private SeekBar seekBarSpeed;
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;

    private ImageView timingBackIcon;
    private ImageView timingSelectIcon0;
    private ImageView timingSelectIcon1;
    private ImageView timingSelectIcon2;
    private ImageView timingSelectIcon3;
    private ImageView timingSelectIcon4;
    private ImageView timingSelectIcon5;
    private ImageView timingSelectIcon6;
    private TextView timingTitle;
    private TextView timingItem0;
    private TextView timingItem1;
    private TextView timingItem2;
    private TextView timingItem3;
    private TextView timingItem4;
    private TextView timingItem5;
    private TextView timingItem6;
    private RelativeLayout timingBack;
    private RelativeLayout timingClick0;
    private RelativeLayout timingClick1;
    private RelativeLayout timingClick2;
    private RelativeLayout timingClick3;
    private RelativeLayout timingClick4;
    private RelativeLayout timingClick5;
    private RelativeLayout timingClick6;
    private View line6;
    private View line7;
    private View line8;
    private View line9;
    private View line10;
    private View line11;
    private View line12;
    private View line13;
    private View line14;
    private View line15;

    /**
     * Resource ids filled by setTheme from the current read theme and then applied to the menu's
     * views. Every branch of that method assigns all of them, so no id is carried over from a
     * previous theme.
     */
    private int bgResId;
    private int moreResId;
    private int backResId;
    private int awardResId;
    private int soundResId;
    private int barLightResId;
    private int barNightResId;
    private int lineResId;
    private int barDrawResId;
    private int btnResId;
    private int sizeResId;
    private int textResId;
    private int clMenuResId;
    private int yeMenuResId;
    private int setMenuResId;
    private int plMenuResId;
    private int chapterResId;
    private int textColorResId;
    private int soundTimingIconResId;
    private int soundQuitIconResId;
    private int soundBackIconResId;
    private int soundSelectIconResId;

    /**
     * All three constructors defer to init, so creating the view in code and inflating it from XML
     * give the same wiring and restored state.
     */
    public ReaderToolBar(Context context) {
        super(context);
        init(context);
    }

    public ReaderToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the menu and restores saved state into it. The order matters: every view must be
     * found before bindEvent and setTheme touch it, and each seek bar listener is attached before
     * its progress is set, so restored values go through the same callbacks as user changes.
     */
    private void init(Context context) {
        this.context = context;
        // Passing this view as the root attaches the inflated children directly to this
        // RelativeLayout, which is why the findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_reader_toolbar, ReaderToolBar.this);
        mLlTopMenu = findViewById(R.id.top_menu);
        mRlTopMenu = findViewById(R.id.top_menu_rl);
        mLlBookReadBottom = findViewById(R.id.llBookReadBottom);
        mLlBookReadOption = findViewById(R.id.llBookReadOption);
        mLlBookSoundReadOption = findViewById(R.id.llBookSoundReadOption);
        mLlBookSoundReadTiming = findViewById(R.id.llBookSoundReadTiming);

        mLlBottomOperation = findViewById(R.id.bottom_operation);
        mLlReadOptionBottom = findViewById(R.id.llBookReadOptionBottom);
        btnComment = findViewById(R.id.btnComment);
        chapterTipsLayout = findViewById(R.id.chapter_tips_layout);
        // The chapter tips start hidden; hideReadBar sets them back to INVISIBLE each time the
        // reading bars close.
        chapterTipsLayout.setVisibility(View.INVISIBLE);
        tvChapterTitle = findViewById(R.id.tvChapterTitle);
        tvChapter = findViewById(R.id.tvChapter);

        tvTheme = findViewById(R.id.tvTheme);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);

        ivBlack = findViewById(R.id.ivBlack);
        ivLight = findViewById(R.id.ivLight);
        ivAdvert = findViewById(R.id.ivAdvert);//广告图
        defaultFontSize = findViewById(R.id.tv_default);
        tvComment = findViewById(R.id.tvComment);
        tvCommentCount = findViewById(R.id.tvCommentCount);
        seekBar = findViewById(R.id.seek_bar);
        seekBarLight = findViewById(R.id.seek_bar_light);
        //倍速
        seekBarSpeed = findViewById(R.id.speed_seek_bar);


        ivBack = findViewById(R.id.ivBack);
        ivReward = findViewById(R.id.ivReward);
        ivMore = findViewById(R.id.ivMore);
        ivSound = findViewById(R.id.ivSound);
        tvPrePage = findViewById(R.id.tvPrePage);
        tvNextPage = findViewById(R.id.tvNextPage);
        tvCatalog = findViewById(R.id.tvCatalog);
        tvSetup = findViewById(R.id.tvSetup);
        systemBarLight = findViewById(R.id.tv_system);//跟随系统亮度
        fontOptionSub = findViewById(R.id.fontOptionSub);
        fontOptionAdd = findViewById(R.id.fontOptionAdd);
        tvTextSize = findViewById(R.id.tv_textSize);

        themeWhite = findViewById(R.id.theme_white);
        themeGray = findViewById(R.id.theme_gray);
        themeGreen = findViewById(R.id.theme_green);
        themePink = findViewById(R.id.theme_pink);

        whiteSel = findViewById(R.id.white_sel);
        graySel = findViewById(R.id.gray_sel);
        greenSel = findViewById(R.id.blue_sel);
        pinkSel = findViewById(R.id.pink_sel);

        flipReal = findViewById(R.id.flip_real);//真实翻页
        flipCover = findViewById(R.id.flip_cover);//覆盖翻页
        flipSlide = findViewById(R.id.flip_slide);//平移翻页
        bookSoundReadOptionBg = findViewById(R.id.llBookSoundReadOptionBottom);//听书菜单
        fastText = findViewById(R.id.speed_fast); // 加速
        slowText = findViewById(R.id.speed_slow); //减速
        timingText = findViewById(R.id.tv_timing);
        // The timer button is put in the selected state from the start, so the color state list
        // applied to it in setTheme shows its selected colors.
        timingText.setSelected(true);
        voiceType0 = findViewById(R.id.ordinary_female_voice);
        voiceType1 = findViewById(R.id.ordinary_male_voice);
        voiceType2 = findViewById(R.id.special_male_voice);
        voiceType3 = findViewById(R.id.emotional_male_voice);
        voiceType4 = findViewById(R.id.emotional_children_voice);
        quitText = findViewById(R.id.quit_text);
        quitIcon = findViewById(R.id.quit_icon);
        qiutLayout = findViewById(R.id.quit_layout);//退出听书

        bookSoundReadTimingBg = findViewById(R.id.llBookSoundReadTimingBottom);
        timingBackIcon = findViewById(R.id.talvaro_sound_timing_back_icon);
        timingSelectIcon0 = findViewById(R.id.talvaro_sound_timing_icon0);
        timingSelectIcon1 = findViewById(R.id.talvaro_sound_timing_icon1);
        timingSelectIcon2 = findViewById(R.id.talvaro_sound_timing_icon2);
        timingSelectIcon3 = findViewById(R.id.talvaro_sound_timing_icon3);
        timingSelectIcon4 = findViewById(R.id.talvaro_sound_timing_icon4);
        timingSelectIcon5 = findViewById(R.id.talvaro_sound_timing_icon5);
        timingSelectIcon6 = findViewById(R.id.talvaro_sound_timing_icon6);
        timingTitle = findViewById(R.id.talvaro_sound_timing_title);
        timingItem0 = findViewById(R.id.talvaro_sound_timing_text0);
        timingItem1 = findViewById(R.id.talvaro_sound_timing_text1);
        timingItem2 = findViewById(R.id.talvaro_sound_timing_text2);
        timingItem3 = findViewById(R.id.talvaro_sound_timing_text3);
        timingItem4 = findViewById(R.id.talvaro_sound_timing_text4);
        timingItem5 = findViewById(R.id.talvaro_sound_timing_text5);
        timingItem6 = findViewById(R.id.talvaro_sound_timing_text6);
        timingBack = findViewById(R.id.talvaro_sound_timing_back);

        timingClick0 = findViewById(R.id.talvaro_sound_timing_item0);
        timingClick1 = findViewById(R.id.talvaro_sound_timing_item1);
        timingClick2 = findViewById(R.id.talvaro_sound_timing_item2);
        timingClick3 = findViewById(R.id.talvaro_sound_timing_item3);
        timingClick4 = findViewById(R.id.talvaro_sound_timing_item4);
        timingClick5 = findViewById(R.id.talvaro_sound_timing_item5);
        timingClick6 = findViewById(R.id.talvaro_sound_timing_item6);

        line6 = findViewById(R.id.sound_line0);
        line7 = findViewById(R.id.sound_line1);
        line8 = findViewById(R.id.sound_line2);
        line9 = findViewById(R.id.sound_line4);
        line10 = findViewById(R.id.sound_line5);
        line11 = findViewById(R.id.sound_line6);
        line12 = findViewById(R.id.sound_line7);
        line13 = findViewById(R.id.sound_line8);
        line14 = findViewById(R.id.sound_line9);
        line15 = findViewById(R.id.sound_line10);
        bindEvent();
        // The night flag comes from the same isNight preference that the day/night button inverts.
        // setTheme picks its colors from the stored read theme and uses this flag only for
        // night-specific images and for the theme button label.
        setTheme(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false));

        // Starts unselected; it is selected below only when the saved system-brightness value is
        // negative.
        systemBarLight.setSelected(false);

        // The chapter listener updates the tip text while dragging and jumps to a chapter only on
        // release.
        seekBar.setOnSeekBarChangeListener(onChapterSeekBarChangeListener);
        // Brightness runs 0..100, and SeekBar.setProgress clamps a stored value outside that range
        // into it.
        seekBarLight.setMax(100);
        // The listener is attached before setProgress, so restoring a non-zero brightness also
        // runs onProgressChanged, which applies the same value to the window and saves it again.
        seekBarLight.setOnSeekBarChangeListener(onLightSeekBarChageListener);
        int readBrightness = SettingManager.getInstance().getReadBrightness();
        seekBarLight.setProgress(readBrightness);

        // This explicit call covers a stored brightness of 0, where setProgress leaves the
        // progress unchanged and fires no callback.
        Activity activity = (Activity) context;
        ScreenUtils.setScreenBrightness(readBrightness, activity);

        // The speed listener acts only in onStopTrackingTouch, so restoring the saved progress
        // here updates the slider without sending a speed to ReadActivity.
        seekBarSpeed.setOnSeekBarChangeListener(onSpeedSeekBarChangeListener);
        seekBarSpeed.setProgress(SettingManager.getInstance().getVoiceSpeedProgress());

        // A negative stored system brightness (-1 is what the follow-system button saves) replaces
        // the brightness just applied with the system setting and marks that button selected.
        if (SettingManager.getInstance().getSystemBrightness() < 0) {
            ScreenUtils.setSystemScreenBrightness(activity);
            systemBarLight.setSelected(true);
        }

        tvTextSize.setText(String.valueOf(SettingManager.getInstance().getReadFontSize()));
        // The stored flip style is 0 for real, 1 for cover and 2 for slide, the same values the
        // three flip buttons write; any other value leaves all three unselected.
        switch (ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0)) {
            case 0:
                flipReal.setSelected(true);
                flipCover.setSelected(false);
                flipSlide.setSelected(false);
                break;
            case 1:
                flipReal.setSelected(false);
                flipCover.setSelected(true);
                flipSlide.setSelected(false);
                break;
            case 2:
                flipReal.setSelected(false);
                flipCover.setSelected(false);
                flipSlide.setSelected(true);
                break;
        }

        // The timer list always starts at position 0 when the menu is built. That call also asks
        // ReadActivity, if its instance exists, for startTimer(0), so an earlier timer choice is
        // not restored here.
        updateVoiceTypeView();
        updateTimingView(0);
    }

    /**
     * Selects the voice button whose index equals the saved voice type 0..4 and deselects the
     * rest; a saved value outside that range leaves none selected.
     */
    private void updateVoiceTypeView() {
        voiceType0.setSelected(SettingManager.getInstance().getVoiceType() == 0);
        voiceType1.setSelected(SettingManager.getInstance().getVoiceType() == 1);
        voiceType2.setSelected(SettingManager.getInstance().getVoiceType() == 2);
        voiceType3.setSelected(SettingManager.getInstance().getVoiceType() == 3);
        voiceType4.setSelected(SettingManager.getInstance().getVoiceType() == 4);
    }

    /**
     * Computes every panel's slide distance, then moves the top and bottom bars off screen. When
     * shared preferences report a notch, the top bar is the stored notch height (75 when missing)
     * plus 50dp; otherwise it is 75dp. Example: a notch height of 90 on a 3x density screen gives
     * 90 + 150 = 240 px. The other heights are fixed dp values converted to pixels.
     */
    public void setTopViewHeight() {
        LinearLayout.LayoutParams topViewlayoutParams = (LinearLayout.LayoutParams) mRlTopMenu.getLayoutParams();
        //判断是否存在刘海
        boolean notch = SharedPreferencesUtil.getInstance().getBoolean("has_notch", false);
        if (notch) {
            //如果存在，获取刘海高度，设置顶部和底部view
            int notch_height = SharedPreferencesUtil.getInstance().getInt("notch_height", 75);
            mTopViewHeight = notch_height + ScreenUtils.dpToPxInt(50);
        } else {
            //不存在，设置默认高度
            mTopViewHeight = ScreenUtils.dpToPxInt(75);
        }

        // The top container is resized to the computed height, so the translation distance and the
        // bar's height stay equal.
        if (topViewlayoutParams != null){
            topViewlayoutParams.height = mTopViewHeight;
            mRlTopMenu.setLayoutParams(topViewlayoutParams);
        }
        mBottomViewHeight = ScreenUtils.dpToPxInt(200);
        mSetViewHeight = ScreenUtils.dpToPxInt(240);

        mSoundSetViewHeight = ScreenUtils.dpToPxInt(167);
        mSoundTimingViewHeight = ScreenUtils.dpToPxInt(390);

        // Must run after the heights are set, or both bars would be translated by 0 and remain on
        // screen.
        initToolBarStatus();
    }

    /**
     * 设置上下view的初始位置在屏幕外
     */
    public void initToolBarStatus() {
        // init is true here, so each bar becomes VISIBLE only after its move off screen finishes.
        // Because these are hides, the end callback also asks ReadActivity, when present, for
        // hiddenBottom.
        viewTranslateAnimation(mLlTopMenu, mTopViewHeight, true, true, true);
        viewTranslateAnimation(mLlBookReadBottom, mBottomViewHeight, true, false, true);
    }

    //广告图
    public void setAdvertData(AdvertInfo advertInfo) {
        // Glide loads the image asynchronously, tied to this context, and shows the default avatar
        // until it arrives; the ad view is made visible at once.
        Glide.with(context)
                .load(advertInfo.getImgUrl())
                .placeholder(R.mipmap.lc_default_avatar)
                .into(ivAdvert);
        ivAdvert.setVisibility(VISIBLE);
        ivAdvert.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "0" opens the book detail screen, using the extend data as the book id; an
                // empty id shows a toast instead.
                if ("0".equals(advertInfo.getType())) {
                    if (!TextUtils.isEmpty(advertInfo.getExtendData())) {
                        Intent intent = new Intent(context, BookDetailActivity.class);
                        intent.putExtra("BookId", advertInfo.getExtendData());
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast("接口问题");
                    }

                } else {
                    // Every other type opens the web screen with the extend data as its url. Type
                    // "1" adds showNavigationBar and type "2" sets the action isPay; other types
                    // open it with neither. Empty extend data does nothing.
                    if (!TextUtils.isEmpty(advertInfo.getExtendData())) {
                        Intent intent = new Intent(context, WebH5Activity.class);
                        if ("1".equals(advertInfo.getType())) {
                            intent.putExtra("showNavigationBar", true);
                        } else if ("2".equals(advertInfo.getType())) {
                            intent.setAction("isPay");
                        }
                        intent.putExtra("url", advertInfo.getExtendData());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    //组件抖动动画,着重突出
    public void viewDismissAnim() {
        // The shake is skipped when the ad view was not found; it scales the view between 0.9 and
        // 1.1.
        if (ivAdvert == null) {
            return;
        }
        AnimationUtils.startShakeByPropertyAnim(ivAdvert, 0.9f, 1.1f, 15);
    }

    //绑定点击事件
    public void bindEvent() {
        // Every control uses this view as its click listener, so a newly added control also needs
        // a case in onClick's switch on view id, or its clicks do nothing.
        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivReward.setOnClickListener(this);
        ivSound.setOnClickListener(this);
        tvTheme.setOnClickListener(this);
        tvPrePage.setOnClickListener(this);
        tvNextPage.setOnClickListener(this);
        tvCatalog.setOnClickListener(this);
        tvSetup.setOnClickListener(this);
        btnComment.setOnClickListener(this);

        fontOptionSub.setOnClickListener(this);
        fontOptionAdd.setOnClickListener(this);

        themeWhite.setOnClickListener(this);
        themeGray.setOnClickListener(this);
        themeGreen.setOnClickListener(this);
        themePink.setOnClickListener(this);
        systemBarLight.setOnClickListener(this);

        defaultFontSize.setOnClickListener(this);

        flipReal.setOnClickListener(this);//真实翻页
        flipCover.setOnClickListener(this);//覆盖翻页
        flipSlide.setOnClickListener(this);//平移翻页

        qiutLayout.setOnClickListener(this);
        timingText.setOnClickListener(this);
        timingBack.setOnClickListener(this);
        timingClick0.setOnClickListener(this);
        timingClick1.setOnClickListener(this);
        timingClick2.setOnClickListener(this);
        timingClick3.setOnClickListener(this);
        timingClick4.setOnClickListener(this);
        timingClick5.setOnClickListener(this);
        timingClick6.setOnClickListener(this);

        voiceType0.setOnClickListener(this);
        voiceType1.setOnClickListener(this);
        voiceType2.setOnClickListener(this);
        voiceType3.setOnClickListener(this);
        voiceType4.setOnClickListener(this);
    }

    /**
     * Stores the widget that the navigation, font and catalog actions use, and hands it the
     * chapter seek bar when both exist. Passing null only clears the reference.
     */
    public void setPageWidget(BaseReadView pageWidget) {
        mPageWidget = pageWidget;

        if (seekBar != null && mPageWidget != null) {
            mPageWidget.setSeekBar(seekBar);
        }
    }

    /**
     * Keeps the book and stamps its recent reading time and touch time with the current time. When
     * isAdd is true, it also writes the reading record and, if the book is already on the shelf,
     * the shelf row. A null book returns at once and leaves any previously stored book in place.
     */
    public void setRecommendBook(RecommendBook recommendBook, boolean isAdd) {
        if (recommendBook == null) {
            return;
        }
        this.recommendBook = recommendBook;
        //保存最近阅读时间
        String nowDate = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
        this.recommendBook.setRecentReadingTime(String.valueOf(FormatUtils.getDate(nowDate)));
        this.recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));

        if (isAdd) {
            //设置是否加入书架
            RecommendBook caseInfo = BookCaseDBManager.getInstance().isExist(this.recommendBook != null ? this.recommendBook.getId() : "");
            //更新阅读记录
            RecommendBook recordInfo = ReadRecordDBManager.getInstance().isExist(recommendBook.getId());
            // Both branches write to the reading record table, because read_record_list is not the
            // shelf type. isNotifyCase is true only when the book is not on the shelf, so in that
            // case the record write posts BookShelf and RefreshAddCase; shelved books get their
            // messages from the shelf write below instead. Either way, one pair of messages goes
            // out.
            if (recordInfo == null) {
                addBookCase(recommendBook, "read_record_list", isAdd, caseInfo == null);
            } else {
                updateBookCase(recommendBook, "read_record_list", isAdd, caseInfo == null);
            }
            //更新书架
            if (caseInfo != null) {
                // The shelf row is refreshed with the same progress fields, and BookShelf and
                // RefreshAddCase are posted because both notify flags are true.
                updateBookCase(this.recommendBook, "book_shelf_list", isAdd, true);
            }
        }

    }

    /**
     * Picks one resource set from the stored read theme and applies it to the bars, panels, seek
     * bars, buttons and dividers. Themes 0 and 1 share the light set, 4 is night, 2 is blue, and
     * every other value falls to pink. mode is the night flag: it chooses the night seek bar
     * thumb, the night swatch images and the theme button label. A second switch then marks the
     * active swatch.
     */
    public void setTheme(boolean mode) {
        int readTheme = SettingManager.getInstance().getReadTheme();
        switch (readTheme) {
            case 0:
            case 1:
                bgResId = R.color.reader_menu_bg_color;
                moreResId = R.mipmap.xl_icon_2;
                backResId = R.mipmap.back_icon;
                awardResId = R.mipmap.hb_icon;
                soundResId = R.mipmap.talvaro_read_top_erji_one;
                barLightResId = R.mipmap.dliangdu_icon;
                barNightResId = R.mipmap.liangdu_icon;
                lineResId = R.color.color_dddddd;
                barDrawResId = R.drawable.seekbar_progress;
                btnResId = R.drawable.btn_corners_rect;
                sizeResId = R.color.color_a2a2a2;
                textResId = R.color.read_font_option_btn_selector;
                textColorResId = R.color.reader_menu_text_color;
                clMenuResId = R.mipmap.ml_icon;
                yeMenuResId = R.mipmap.ye;
                setMenuResId = R.mipmap.sz_icon;
                plMenuResId = R.mipmap.pl_icon_2;
                chapterResId = R.drawable.chapter_normal_bg;
                soundTimingIconResId = R.mipmap.talvaro_read_bottom_arrow_one;
                soundQuitIconResId = R.mipmap.talvaro_read_bottom_tc_one;
                soundBackIconResId = R.mipmap.talvaro_read_bottom_back_one;
                soundSelectIconResId = R.mipmap.talvaro_read_bottom_gou_one;
                break;
            case 4: // 夜间
                bgResId = R.color.read_menu_bg_night_color;
                moreResId = R.mipmap.xl_icon_2;
                backResId = R.mipmap.back_icon;
                awardResId = R.mipmap.hb_icon;
                barLightResId = R.mipmap.icon_light;
                barNightResId = R.mipmap.icon_dark;
                lineResId = R.color.color_2b2b2b;
                barDrawResId = R.drawable.seekbar_night_progress;
                btnResId = R.drawable.btn_corners_rect_night;
                sizeResId = R.color.color_444444;
                textResId = R.color.read_font_option_btn_night_selector;
                clMenuResId = R.mipmap.ml_icon;
                yeMenuResId = R.mipmap.ri;
                setMenuResId = R.mipmap.sz_icon;
                plMenuResId = R.mipmap.pl_icon_2;
                chapterResId = R.drawable.btn_chapter_night_bg;
                soundResId = R.mipmap.talvaro_read_top_erji_night;
                textColorResId = R.color.reader_menu_text_color;
                soundTimingIconResId = R.mipmap.talvaro_read_bottom_arrow_night;
                soundQuitIconResId = R.mipmap.talvaro_read_bottom_tc_night;
                soundBackIconResId = R.mipmap.talvaro_read_bottom_back_night;
                soundSelectIconResId = R.mipmap.talvaro_read_bottom_gou_night;
                break;
            case 2: // 蓝色
                bgResId = R.color.read_theme_sky_blue;
                moreResId = R.mipmap.icon_more_blue;
                backResId = R.mipmap.back_blue;
                awardResId = R.mipmap.icon_dashang_blue;
                barLightResId = R.mipmap.icon_light_blue;
                barNightResId = R.mipmap.icon_dark_blue;
                lineResId = R.color.color_BDC5D0;
                barDrawResId = R.drawable.seekbar_progress_blue;
                btnResId = R.drawable.btn_corners_rect_blue;
                sizeResId = R.color.color_486A99;
                textResId = R.color.read_font_option_btn_blue_selector;
                clMenuResId = R.mipmap.mulu_blue;
                yeMenuResId = R.mipmap.ye_blue;
                setMenuResId = R.mipmap.set_blue;
                plMenuResId = R.mipmap.pinglun_blue;
                chapterResId = R.drawable.chapter_blue_bg;
                soundResId = R.mipmap.talvaro_read_top_erji_blue;
                textColorResId = R.color.color_486A99;
                soundTimingIconResId = R.mipmap.talvaro_read_bottom_arrow_blue;
                soundQuitIconResId = R.mipmap.talvaro_read_bottom_tc_blue;
                soundBackIconResId = R.mipmap.talvaro_read_bottom_back_blue;
                soundSelectIconResId = R.mipmap.talvaro_read_bottom_gou_blue;
                break;
            default: // 粉色
                bgResId = R.color.read_theme_pink;
                moreResId = R.mipmap.icon_more_pink;
                backResId = R.mipmap.back_pink;
                awardResId = R.mipmap.icon_dashang_pink;
                barLightResId = R.mipmap.icon_light_pink;
                barNightResId = R.mipmap.icon_dark_pink;
                lineResId = R.color.color_D7C0C6;
                barDrawResId = R.drawable.seekbar_progress_pink;
                btnResId = R.drawable.btn_corners_rect_pink;
                sizeResId = R.color.color_994848;
                textResId = R.color.read_font_option_btn_pink_selector;
                clMenuResId = R.mipmap.mulu_pink;
                yeMenuResId = R.mipmap.ye_pink;
                setMenuResId = R.mipmap.set_pink;
                plMenuResId = R.mipmap.pinglun_pink;
                chapterResId = R.drawable.chapter_pink_bg;
                soundResId = R.mipmap.talvaro_read_top_erji_pink;
                textColorResId = R.color.color_994848;
                soundTimingIconResId = R.mipmap.talvaro_read_bottom_arrow_pink;
                soundQuitIconResId = R.mipmap.talvaro_read_bottom_tc_pink;
                soundBackIconResId = R.mipmap.talvaro_read_bottom_back_pink;
                soundSelectIconResId = R.mipmap.talvaro_read_bottom_gou_pink;
                break;
        }
        ivBack.setImageResource(backResId);
        ivMore.setImageResource(moreResId);
        ivReward.setImageResource(awardResId);
        ivSound.setImageResource(soundResId);
        mRlTopMenu.setBackgroundResource(bgResId);
        mLlBottomOperation.setBackgroundResource(bgResId);
        chapterTipsLayout.setBackgroundResource(chapterResId);
        mLlReadOptionBottom.setBackgroundResource(bgResId);
        bookSoundReadOptionBg.setBackgroundResource(bgResId);
        bookSoundReadTimingBg.setBackgroundResource(bgResId);

        tvPrePage.setTextColor(getResources().getColorStateList(textResId));
        tvNextPage.setTextColor(getResources().getColorStateList(textResId));
        tvCatalog.setTextColor(getResources().getColorStateList(textResId));
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is given
        // its minimum size before it is placed above its label.
        Drawable drawableCatalog = getResources().getDrawable(clMenuResId);
        drawableCatalog.setBounds(0, 0, drawableCatalog.getMinimumWidth(), drawableCatalog.getMinimumHeight());
        tvCatalog.setCompoundDrawables(null, drawableCatalog, null, null);

        // The label offers the opposite mode: in night mode it shows theme_day, otherwise
        // theme_night.
        tvTheme.setText(mode ? R.string.theme_day : R.string.theme_night);
        tvTheme.setTextColor(getResources().getColorStateList(textResId));
        Drawable drawableTheme = getResources().getDrawable(yeMenuResId);
        drawableTheme.setBounds(0, 0, drawableTheme.getMinimumWidth(), drawableTheme.getMinimumHeight());
        tvTheme.setCompoundDrawables(null, drawableTheme, null, null);

        tvSetup.setTextColor(getResources().getColorStateList(textResId));
        Drawable drawableSetUp = getResources().getDrawable(setMenuResId);
        drawableSetUp.setBounds(0, 0, drawableSetUp.getMinimumWidth(), drawableSetUp.getMinimumHeight());
        tvSetup.setCompoundDrawables(null, drawableSetUp, null, null);

        tvComment.setTextColor(getResources().getColorStateList(textResId));
        tvCommentCount.setTextColor(getResources().getColorStateList(textResId));
        Drawable drawableComment = getResources().getDrawable(plMenuResId);
        drawableComment.setBounds(0, 0, drawableComment.getMinimumWidth(), drawableComment.getMinimumHeight());
        tvComment.setCompoundDrawables(null, drawableComment, null, null);

        seekBar.setProgressDrawable(getResources().getDrawable(barDrawResId));
        seekBar.setThumb(mode ? getResources().getDrawable(R.mipmap.seek_bar_new_night_icon) : getResources().getDrawable(R.mipmap.seek_bar_new_icon));
        //亮度
        ivBlack.setImageResource(barNightResId);
        ivLight.setImageResource(barLightResId);
        seekBarLight.setProgressDrawable(getResources().getDrawable(barDrawResId));
        seekBarLight.setThumb(mode ? getResources().getDrawable(R.mipmap.seek_bar_new_night_icon) : getResources().getDrawable(R.mipmap.seek_bar_new_icon));
        //倍速
        seekBarSpeed.setThumb(mode ? getResources().getDrawable(R.mipmap.seek_bar_new_night_icon) : getResources().getDrawable(R.mipmap.seek_bar_new_icon));
        seekBarSpeed.setProgressDrawable(getResources().getDrawable(barDrawResId));

        systemBarLight.setBackground(getResources().getDrawable(btnResId));
        fontOptionSub.setBackground(getResources().getDrawable(btnResId));
        fontOptionAdd.setBackground(getResources().getDrawable(btnResId));
        defaultFontSize.setBackground(getResources().getDrawable(btnResId));
        flipReal.setBackground(getResources().getDrawable(btnResId));
        flipCover.setBackground(getResources().getDrawable(btnResId));
        flipSlide.setBackground(getResources().getDrawable(btnResId));

        line1.setBackgroundColor(getResources().getColor(lineResId));
        line2.setBackgroundColor(getResources().getColor(lineResId));
        line3.setBackgroundColor(getResources().getColor(lineResId));
        line4.setBackgroundColor(getResources().getColor(lineResId));
        line5.setBackgroundColor(getResources().getColor(lineResId));
        line6.setBackgroundColor(getResources().getColor(lineResId));
        line7.setBackgroundColor(getResources().getColor(lineResId));
        line8.setBackgroundColor(getResources().getColor(lineResId));
        line9.setBackgroundColor(getResources().getColor(lineResId));
        line10.setBackgroundColor(getResources().getColor(lineResId));
        line11.setBackgroundColor(getResources().getColor(lineResId));
        line12.setBackgroundColor(getResources().getColor(lineResId));
        line13.setBackgroundColor(getResources().getColor(lineResId));
        line14.setBackgroundColor(getResources().getColor(lineResId));
        line15.setBackgroundColor(getResources().getColor(lineResId));

        tvTextSize.setTextColor(getResources().getColor(sizeResId));
        systemBarLight.setTextColor(getResources().getColorStateList(textResId));
        fontOptionSub.setTextColor(getResources().getColorStateList(textResId));
        fontOptionAdd.setTextColor(getResources().getColorStateList(textResId));
        defaultFontSize.setTextColor(getResources().getColorStateList(textResId));
        flipReal.setTextColor(getResources().getColorStateList(textResId));
        flipCover.setTextColor(getResources().getColorStateList(textResId));
        flipSlide.setTextColor(getResources().getColorStateList(textResId));

        // Every swatch is first reset to its unselected image (the night variant in night mode),
        // so the switch below only has to change the active one.
        themeWhite.setImageResource(mode ? R.mipmap.night_white : R.mipmap.white);
        themeGray.setImageResource(mode ? R.mipmap.night_ypz : R.mipmap.ypz);
        themeGreen.setImageResource(mode ? R.mipmap.night_blue : R.mipmap.blue);
        themePink.setImageResource(mode ? R.mipmap.night_pink : R.mipmap.pink);
        // In night mode the active swatch keeps its night image and no check mark is made visible.
        // Each listed case hides the other swatches' check marks. A read theme outside 0..4
        // matches no case and leaves the check marks as they were.
        switch (readTheme) {
            case 0: // 白色
                themeWhite.setImageResource(mode ? R.mipmap.night_white : R.mipmap.white_sel);
                if (!mode) {
                    whiteSel.setImageResource(R.mipmap.sel);
                    whiteSel.setVisibility(VISIBLE);
                }
                graySel.setVisibility(GONE);
                greenSel.setVisibility(GONE);
                pinkSel.setVisibility(GONE);
                break;
            case 1: // 灰色
                themeGray.setImageResource(mode ? R.mipmap.night_ypz : R.mipmap.ypz_sel);
                if (!mode) {
                    graySel.setImageResource(R.mipmap.ypz_gou);
                    graySel.setVisibility(VISIBLE);
                }
                whiteSel.setVisibility(GONE);
                greenSel.setVisibility(GONE);
                pinkSel.setVisibility(GONE);
                break;
            case 2: // 蓝色
                themeGreen.setImageResource(mode ? R.mipmap.night_blue : R.mipmap.blue_sel);
                if (!mode) {
                    greenSel.setImageResource(R.mipmap.blue_gou);
                    greenSel.setVisibility(VISIBLE);
                }
                graySel.setVisibility(GONE);
                whiteSel.setVisibility(GONE);
                pinkSel.setVisibility(GONE);
                break;
            case 3: // 粉色
                themePink.setImageResource(mode ? R.mipmap.night_pink : R.mipmap.pink_sel);
                if (!mode) {
                    pinkSel.setImageResource(R.mipmap.pink_gou);
                    pinkSel.setVisibility(VISIBLE);
                }
                graySel.setVisibility(GONE);
                greenSel.setVisibility(GONE);
                whiteSel.setVisibility(GONE);
                break;
            // The night theme has no swatch of its own, so all four check marks are hidden.
            case 4: // 夜间
                whiteSel.setVisibility(GONE);
                graySel.setVisibility(GONE);
                greenSel.setVisibility(GONE);
                pinkSel.setVisibility(GONE);
                break;
        }

        fastText.setTextColor(getResources().getColorStateList(textResId));
        slowText.setTextColor(getResources().getColorStateList(textResId));
        voiceType0.setBackground(getResources().getDrawable(btnResId));
        voiceType0.setTextColor(getResources().getColorStateList(textResId));
        voiceType1.setBackground(getResources().getDrawable(btnResId));
        voiceType1.setTextColor(getResources().getColorStateList(textResId));
        voiceType2.setBackground(getResources().getDrawable(btnResId));
        voiceType2.setTextColor(getResources().getColorStateList(textResId));
        voiceType3.setBackground(getResources().getDrawable(btnResId));
        voiceType3.setTextColor(getResources().getColorStateList(textResId));
        voiceType4.setBackground(getResources().getDrawable(btnResId));
        voiceType4.setTextColor(getResources().getColorStateList(textResId));
        quitText.setTextColor(getResources().getColorStateList(textColorResId));
        quitIcon.setImageResource(soundQuitIconResId);
        timingText.setBackground(getResources().getDrawable(btnResId));
        timingText.setTextColor(getResources().getColorStateList(textResId));

        // The timer button's arrow goes on its right side, sized like the other compound icons.
        Drawable soundTimingDrawable = getResources().getDrawable(soundTimingIconResId);
        soundTimingDrawable.setBounds(0, 0, soundTimingDrawable.getMinimumWidth(), soundTimingDrawable.getMinimumHeight());
        timingText.setCompoundDrawables(null, null, soundTimingDrawable, null);

        timingBackIcon.setImageResource(soundBackIconResId);
        timingSelectIcon0.setImageResource(soundSelectIconResId);
        timingSelectIcon1.setImageResource(soundSelectIconResId);
        timingSelectIcon2.setImageResource(soundSelectIconResId);
        timingSelectIcon3.setImageResource(soundSelectIconResId);
        timingSelectIcon4.setImageResource(soundSelectIconResId);
        timingSelectIcon5.setImageResource(soundSelectIconResId);
        timingSelectIcon6.setImageResource(soundSelectIconResId);
        timingTitle.setTextColor(getResources().getColorStateList(textResId));
        timingItem0.setTextColor(getResources().getColorStateList(textResId));
        timingItem1.setTextColor(getResources().getColorStateList(textResId));
        timingItem2.setTextColor(getResources().getColorStateList(textResId));
        timingItem3.setTextColor(getResources().getColorStateList(textResId));
        timingItem4.setTextColor(getResources().getColorStateList(textResId));
        timingItem5.setTextColor(getResources().getColorStateList(textResId));
        timingItem6.setTextColor(getResources().getColorStateList(textResId));
    }

    /**
     * Counts of 1000 or more show "999+" in a highlight color; smaller counts show the number in
     * the normal menu color. Example: 1000 gives "999+" and 999 gives "999". Negative counts are
     * shown as they are.
     */
    public void setTvCommentCount(int count) {
        tvCommentCount.setTextColor(context.getResources().getColor(count >= 1000 ? R.color.color_29ada3 : R.color.reader_menu_text_color));
        tvCommentCount.setText(String.format("%s", count >= 1000 ? "999+" : String.valueOf(count)));
    }

    /**
     * Replaces the bottom bar with the settings panel: the bar slides down by its own height, then
     * the panel slides up from its height to 0. AnimatorSet.setDuration gives each child 300 ms,
     * so the switch takes about 600 ms in total.
     */
    private void switchAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        //隐藏底部布局
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(mLlBookReadBottom,
                "translationY", 0, mBottomViewHeight);
        //打开设置栏
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(mLlBookReadOption,
                "translationY", mSetViewHeight, 0);
        // The panel becomes visible only when its own animation starts, after the bottom bar has
        // finished leaving.
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLlBookReadOption.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.playSequentially(hideAnimator, showAnimator);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * @param view：执行动画的view
     * @param viewHeight：  要加载的XML布局的高度
     * @param isHide：  是否是要隐藏的方法
     * @param isY：  true时沿y轴向上(负方向)平移,false时向下平移
     * @param init：  是否为初始化,初始化时动画结束后才显示view
     */
    private void viewTranslateAnimation(View view, int viewHeight, boolean isHide, boolean isY, boolean init) {
        ObjectAnimator animation;
        // A hide moves from 0 to the offset and a show moves from the offset back to 0. isY true
        // makes the offset negative (off the top), and false makes it positive (off the bottom).
        // Example: hiding a top bar of 240 px animates translationY from 0 to -240.
        if (isHide) {
            animation = ObjectAnimator.ofFloat(view,
                    "translationY",
                    0,
                    isY ? -viewHeight : viewHeight);
        } else {
            animation = ObjectAnimator.ofFloat(view,
                    "translationY",
                    isY ? -viewHeight : viewHeight,
                    0);
        }

        // Calls with init false make the view visible as soon as motion starts, so a panel being
        // shown is visible while it slides in; a hidden panel stays VISIBLE but off screen.
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!init) {
                    view.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After every hide, ReadActivity, when its instance exists, is told through
                // hiddenBottom; two panels hidden together call it twice.
                if (isHide) {
                    if (ReadActivity.getInstance() != null){
                        ReadActivity.getInstance().hiddenBottom();
                    }
                }
                if (init) {
                    view.setVisibility(VISIBLE);
                }
            }
        });

        // Each call runs for 400 ms. Callers that start two of these back to back get them running
        // in parallel.
        animation.setDuration(400);
        animation.start();
    }

    /**
     * Slides out whatever is currently up. In listen mode it hides the timer panel if that is
     * showing, otherwise the options panel. In reading mode it hides the top bar plus either the
     * settings panel or the bottom bar, then hides the chapter tips. Both flags are reset, so the
     * next show starts from the default panels. The method is synchronized on this view, as is
     * showReadBar.
     */
    public synchronized void hideReadBar(boolean isSound) {
        if (isSound) {
            if (mShowTimingView) {
                viewTranslateAnimation(mLlBookSoundReadTiming, mSoundTimingViewHeight, true, false, false);
            } else {
                viewTranslateAnimation(mLlBookSoundReadOption, mSoundSetViewHeight, true, false, false);
            }
            mShowTimingView = false;
        } else {
            viewTranslateAnimation(mLlTopMenu, mTopViewHeight, true, true, false);
            if (mShowSetMenu) {
                viewTranslateAnimation(mLlBookReadOption, mSetViewHeight, true, false, false);
            } else {
                viewTranslateAnimation(mLlBookReadBottom, mBottomViewHeight, true, false, false);
            }
            if (chapterTipsLayout != null) {
                chapterTipsLayout.setVisibility(INVISIBLE);
            }
            mShowSetMenu = false;
        }
    }

    /**
     * Listen mode shows only the options panel. Reading mode shows the top and bottom bars, never
     * the settings panel directly, which is why hideReadBar resets mShowSetMenu. When a widget is
     * set, its page factory's start position is then reset.
     */
    public synchronized void showReadBar(boolean isSound) {
        if (isSound) {
            viewTranslateAnimation(mLlBookSoundReadOption, mSoundSetViewHeight, false, false, false);
        } else {
            viewTranslateAnimation(mLlTopMenu, mTopViewHeight, false, true, false);
            viewTranslateAnimation(mLlBookReadBottom, mBottomViewHeight, false, false, false);
        }

        if (mPageWidget != null) {
            mPageWidget.getPagefactory().setStartPosition();
        }
    }


    private SeekBar.OnSeekBarChangeListener onChapterSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Shows a 1-based position and a percentage in the chapter tips. pos is progress + 1,
            // capped at max, and the percentage is pos * 100 / max with two decimals. Example: max
            // 200 and progress 49 give pos 50 and "25.00%"; progress 200 stays at pos 200 and
            // "100.00%".
            int pos = progress + 1;
            if (pos > seekBar.getMax()) {
                pos = seekBar.getMax();
            }
            if (tvChapter != null) {
                float scaleX = (pos * 100f) / seekBar.getMax();
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                String percent = decimalFormat.format(scaleX) + "%";
                tvChapter.setText(context.getString(R.string.text_reader_chapter_tips, String.valueOf(pos), String.valueOf(seekBar.getMax()), percent));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the widget maps the progress to a chapter id, and skip status is set on
            // ReadActivity before any jump. A positive id is jumped to. A non-positive id at the
            // far right is retried with max - 1, and any other non-positive id leaves the page
            // where it is.
            if (mPageWidget != null) {
                //拖动到改章节
                int chapterId = mPageWidget.getChapterId(seekBar.getProgress());
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().setSkipStatus(true);
                }
                if (chapterId > 0) {
                    mPageWidget.jumpToChapter(chapterId);
                } else {
                    if (seekBar.getProgress() >= seekBar.getMax()) {
                        chapterId = mPageWidget.getChapterId(seekBar.getMax() - 1);
                        if (chapterId > 0) {
                            mPageWidget.jumpToChapter(chapterId);
                        }
                    }
                }
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener onLightSeekBarChageListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Every change, including one made by setProgress, applies the brightness to the
            // window and saves it as the read brightness.
            ScreenUtils.setScreenBrightness(progress, (Activity) context);
            SettingManager.getInstance().saveReadBrightness(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the slider leaves follow-system mode: the button is deselected and 0 is
            // saved as the system-brightness value.
            systemBarLight.setSelected(false);
            SettingManager.getInstance().saveSystemBrightness(0);
        }
    };

    private SeekBar.OnSeekBarChangeListener onSpeedSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Converts the slider position to a speed with integer arithmetic, progress * 15 /
            // 100. Example: 50 gives 750 / 100 = 7, and 100 gives 15. The raw progress and the
            // converted speed are saved only when ReadActivity exists; otherwise the drag is
            // neither applied nor stored.
            float progress = seekBar.getProgress();
            int endProgress = (int) progress * 15 / 100;
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().voiceSpeed(endProgress);
                SettingManager.getInstance().saveVoiceSpeedProgress(seekBar.getProgress());
                SettingManager.getInstance().saveVoiceSpeed(endProgress);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Single dispatcher for every control bound in bindEvent, switching on the view id; an id
        // with no case falls through without effect.
        switch (v.getId()) {
            case R.id.ivBack://退回
                // Back does not finish the reader directly: it first offers to add the book to the
                // shelf when it is not there.
                addBookCaseTips();
                break;
            case R.id.ivMore:
                //分享
                showMore();
                break;
            case R.id.ivReward:
                //打赏
                rewardAuthor();
                break;
            case R.id.ivSound://开始听书
                // Listening starts only when both the page widget and ReadActivity are available.
                // If the audio service, found by class name, is running, it is asked through
                // EventBus to remove itself before the menu hides and sound starts.
                if (mPageWidget != null && ReadActivity.getInstance() != null) {
                    if (AppUtils.isServiceRunning("com.talvaro.reader.audio.MediaPlayerService", context)) {
                        EventBus.getDefault().post(new MessageEvent("remove_audio_service"));
                    }
                    ReadActivity.getInstance().hideReadBar();
                    ReadActivity.getInstance().startSound();
                }
                break;
            case R.id.tvCatalog://章节目录
                // ReadActivity is reached through its static instance; when that is null, the
                // current activity from ActivityManager is used if it is a ReadActivity. The same
                // fallback recurs in later actions. The catalog receives the widget's book id and
                // the stored RecommendBook, which may be null.
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().hideReadBar();
                    if (mPageWidget != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", mPageWidget.getBookId());
                        bundle.putSerializable("RecommendBooksBean", recommendBook);
                        ReadActivity.getInstance().baseStartActivity(CatalogActivity.class, bundle, false);
                    }
                } else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).hideReadBar();
                        if (mPageWidget != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BookId", mPageWidget.getBookId());
                            bundle.putSerializable("RecommendBooksBean", recommendBook);
                            ((ReadActivity) activity).baseStartActivity(CatalogActivity.class, bundle, false);
                        }
                    }
                }
                break;
            case R.id.btnComment: //评论
                // The comment screen opens only when a book detail with a book is loaded;
                // otherwise the click does nothing.
                if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getBookDetail() != null && ReadActivity.getInstance().getBookDetail().getBook() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", ReadActivity.getInstance().getBookDetail().getBook().getId() + "");
                    bundle.putParcelable("BookDetail", ReadActivity.getInstance().getBookDetail());
                    if (v.getId() == R.id.ivComment) {
                        bundle.putBoolean("BookCommentEdit", true);
                    }
                    ReadActivity.getInstance().baseStartActivity(BookCommentActivity.class, bundle);
                } else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ReadActivity readActivity = (ReadActivity) activity;
                        if (readActivity.getBookDetail() != null
                                && readActivity.getBookDetail().getBook() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BookId", readActivity.getBookDetail().getBook().getId() + "");
                            bundle.putParcelable("BookDetail", readActivity.getBookDetail());
                            if (v.getId() == R.id.ivComment) {
                                bundle.putBoolean("BookCommentEdit", true);
                            }
                            readActivity.baseStartActivity(BookCommentActivity.class, bundle);
                        }

                    }
                }
                break;
            case R.id.tvTheme://昼夜切换
                // Inverts the stored isNight flag and passes style -1, while the swatch buttons
                // pass 0..3 with day mode.
                changedTheme(!ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false), -1);
                break;
            case R.id.tvPrePage:
                // Chapter buttons move by whole chapters using the current chapter's previous or
                // next id. An id of 0 or less means there is none, and only a toast is shown. Skip
                // status is set even when no jump follows.
                if (mPageWidget != null) {
                    Chapters chapters = mPageWidget.getChapter();
                    if (chapters != null) {
                        if (ReadActivity.getInstance() != null) {
                            ReadActivity.getInstance().setSkipStatus(true);
                        }
                        if (chapters.getPrevID() > 0) {
                            mPageWidget.jumpToChapter(chapters.getPrevID());
                        } else {
                            ToastUtils.showSingleToast(R.string.text_reader_pre_page_tips);
                        }
                    }

                }
                break;
            case R.id.tvNextPage:
                if (mPageWidget != null) {
                    Chapters chapters = mPageWidget.getChapter();
                    if (chapters != null) {
                        if (ReadActivity.getInstance() != null) {
                            ReadActivity.getInstance().setSkipStatus(true);
                        }
                        if (chapters.getNextID() > 0) {
                            mPageWidget.jumpToChapter(chapters.getNextID());
                        } else {
                            ToastUtils.showSingleToast(R.string.text_reader_next_page_tips);
                        }
                    }
                }
                break;
            case R.id.tvSetup:
                // Set before switching, so that hideReadBar later hides the settings panel instead
                // of the bottom bar, which is already off screen.
                mShowSetMenu = true;
                switchAnimation();
                break;
            case R.id.tv_system:
                // Toggles between following the system and manual brightness. Turning it off saves
                // 0 and reapplies the saved read brightness to both the slider and the window.
                // Turning it on saves -1, which init treats as follow-system on the next start.
                if (systemBarLight.isSelected()) {
                    systemBarLight.setSelected(false);
                    SettingManager.getInstance().saveSystemBrightness(0);
                    int readBrightness = SettingManager.getInstance().getReadBrightness();
                    seekBarLight.setProgress(readBrightness);
                    ScreenUtils.setScreenBrightness(readBrightness, (Activity) context);
                } else {
                    ScreenUtils.setSystemScreenBrightness((Activity) context);
                    SettingManager.getInstance().saveSystemBrightness(-1);
                    systemBarLight.setSelected(true);
                }
                break;
            case R.id.fontOptionSub:
                if (mPageWidget != null) {
                    defaultFontSize.setSelected(false);
                    int fontSize = SettingManager.getInstance().getReadFontSize();
                    // The size steps by 1 within the minimum and maximum dimensions returned by
                    // AppUtils.getFontSize. The label is updated before the widget applies the new
                    // size. Example: a current size equal to the minimum shows the minimum-size
                    // toast and changes nothing. Either button also clears the default-size
                    // selection.
                    if (fontSize > AppUtils.getFontSize(R.dimen.reading_min_text_size)) {
                        tvTextSize.setText(String.valueOf(fontSize - 1));
                        mPageWidget.setFontSize(fontSize - 1);
                    } else {
                        ToastUtils.showToast("字体已经调整到最小!");
                    }
                }
                break;
            case R.id.fontOptionAdd:
                if (mPageWidget != null) {
                    defaultFontSize.setSelected(false);
                    int fontSize = SettingManager.getInstance().getReadFontSize();
                    if (fontSize < AppUtils.getFontSize(R.dimen.reading_max_text_size)) {
                        tvTextSize.setText(String.valueOf(fontSize + 1));
                        mPageWidget.setFontSize(fontSize + 1);
                    } else {
                        ToastUtils.showToast("字体已经调整到最大!");
                    }
                }
                break;
            case R.id.tv_default:
                // Toggle for the default size. Turning it off saves 0 as the default font size and
                // reapplies the saved read size. Turning it on saves and applies the default
                // dimension and shows it in the label.
                if (defaultFontSize.isSelected()) {
                    defaultFontSize.setSelected(false);
                    SettingManager.getInstance().saveDefaultFontSize(0);
                    int fontSize = SettingManager.getInstance().getReadFontSize();
                    mPageWidget.setFontSize(fontSize);
                } else {
                    SettingManager.getInstance().saveDefaultFontSize(AppUtils.getFontSize(R.dimen.reading_default_text_size));
                    mPageWidget.setFontSize(AppUtils.getFontSize(R.dimen.reading_default_text_size));
                    tvTextSize.setText(String.valueOf(AppUtils.getFontSize(R.dimen.reading_default_text_size)));
                    defaultFontSize.setSelected(true);
                }

                break;
            case R.id.theme_white://白色
                // Swatches always switch to day mode (false), passing their theme index 0..3.
                changedTheme(false, 0);
                break;
            case R.id.theme_gray://灰色
                changedTheme(false, 1);
                break;
            case R.id.theme_green://蓝色
                changedTheme(false, 2);
                break;
            case R.id.theme_pink://粉色
                changedTheme(false, 3);
                break;
            case R.id.flip_real://真实翻页
                // Each flip button saves its style index (0, 1 or 2). With ReadActivity present,
                // it rebuilds the page widget and re-reads the current chapter so the new style
                // takes effect. The buttons' selection changes even without ReadActivity.
                flipReal.setSelected(true);
                flipCover.setSelected(false);
                flipSlide.setSelected(false);
                ReadSharedPreferencesUtil.getInstance().putInt("flipStyle", 0);
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().initPagerWidget();
                    ReadActivity.getInstance().readCurrentChapter();
                }
                break;
            case R.id.flip_cover://覆盖翻页
                flipReal.setSelected(false);
                flipCover.setSelected(true);
                flipSlide.setSelected(false);
                ReadSharedPreferencesUtil.getInstance().putInt("flipStyle", 1);
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().initPagerWidget();
                    ReadActivity.getInstance().readCurrentChapter();
                }
                break;
            case R.id.flip_slide://平移翻页
                flipReal.setSelected(false);
                flipCover.setSelected(false);
                flipSlide.setSelected(true);
                ReadSharedPreferencesUtil.getInstance().putInt("flipStyle", 2);
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().initPagerWidget();
                    ReadActivity.getInstance().readCurrentChapter();
                }
                break;
            case R.id.quit_layout:
                // Leaving listen mode hides the menu before stopping sound.
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().hideReadBar();
                    ReadActivity.getInstance().stopSound();
                }
                break;
            case R.id.tv_timing:
                // The timer panel slides up while the options panel slides down at the same time.
                // The flag lets hideReadBar hide the timer panel instead of the options panel.
                viewTranslateAnimation(mLlBookSoundReadTiming, mSoundTimingViewHeight, false, false, false);
                viewTranslateAnimation(mLlBookSoundReadOption, mSoundSetViewHeight, true, false, false);
                mShowTimingView = true;
                break;
            case R.id.talvaro_sound_timing_back:
                // Reverses the timer button: the timer panel slides down, the options panel
                // returns, and the flag is cleared.
                viewTranslateAnimation(mLlBookSoundReadTiming, mSoundTimingViewHeight, true, false, false);
                viewTranslateAnimation(mLlBookSoundReadOption, mSoundSetViewHeight, false, false, false);
                mShowTimingView = false;
                break;
            case R.id.talvaro_sound_timing_item0:
                // Each timer row passes its position; updateTimingView both marks the row and
                // starts the matching timer.
                updateTimingView(0);
                break;
            case R.id.talvaro_sound_timing_item1:
                updateTimingView(1);
                break;
            case R.id.talvaro_sound_timing_item2:
                updateTimingView(2);
                break;
            case R.id.talvaro_sound_timing_item3:
                updateTimingView(3);
                break;
            case R.id.talvaro_sound_timing_item4:
                updateTimingView(4);
                break;
            case R.id.talvaro_sound_timing_item5:
                updateTimingView(5);
                break;
            case R.id.talvaro_sound_timing_item6:
                updateTimingView(6);
                break;
            case R.id.ordinary_female_voice:
                // Voice buttons send their index to ReadActivity as a string and save it as an
                // int. Nothing is saved or reselected when ReadActivity's instance is absent.
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().voiceType("0");
                    SettingManager.getInstance().saveVoiceType(0);
                    updateVoiceTypeView();
                }
                break;
            case R.id.ordinary_male_voice:
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().voiceType("1");
                    SettingManager.getInstance().saveVoiceType(1);
                    updateVoiceTypeView();
                }
                break;
            case R.id.special_male_voice:
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().voiceType("2");
                    SettingManager.getInstance().saveVoiceType(2);
                    updateVoiceTypeView();
                }
                break;
            case R.id.emotional_male_voice:
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().voiceType("3");
                    SettingManager.getInstance().saveVoiceType(3);
                    updateVoiceTypeView();
                }
                break;
            case R.id.emotional_children_voice:
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().voiceType("4");
                    SettingManager.getInstance().saveVoiceType(4);
                    updateVoiceTypeView();
                }
                break;
        }
    }

    /**
     * Shows the check mark and selected text for the given row only, then applies the choice. Rows
     * 0..4 call startTimer with a duration in milliseconds, where 0 means no timer. Rows 5 and 6
     * call timingChapterStop with 1 and 10 chapters. A position outside 0..6 clears every mark and
     * starts nothing. Each call reaches ReadActivity only through its static instance, with no
     * current-activity fallback.
     */
    private void updateTimingView(int position) {
        timingSelectIcon0.setVisibility(position == 0 ? VISIBLE : GONE);
        timingSelectIcon1.setVisibility(position == 1 ? VISIBLE : GONE);
        timingSelectIcon2.setVisibility(position == 2 ? VISIBLE : GONE);
        timingSelectIcon3.setVisibility(position == 3 ? VISIBLE : GONE);
        timingSelectIcon4.setVisibility(position == 4 ? VISIBLE : GONE);
        timingSelectIcon5.setVisibility(position == 5 ? VISIBLE : GONE);
        timingSelectIcon6.setVisibility(position == 6 ? VISIBLE : GONE);

        timingItem0.setSelected(position == 0);
        timingItem1.setSelected(position == 1);
        timingItem2.setSelected(position == 2);
        timingItem3.setSelected(position == 3);
        timingItem4.setSelected(position == 4);
        timingItem5.setSelected(position == 5);
        timingItem6.setSelected(position == 6);

        if (position == 0) { // 0：表示不定时
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().startTimer(0L);
            }
        } else if (position == 1) { // 900000：表示15分钟
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().startTimer(900000L);
            }
        } else if (position == 2) { // 1800000：表示30分钟
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().startTimer(1800000L);
            }
        } else if (position == 3) { // 3600000：表示1小时
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().startTimer(3600000L);
            }
        } else if (position == 4) { // 5400000：表示1.5小时
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().startTimer(5400000L);
            }
        } else if (position == 5) { // 播完当前章
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().timingChapterStop(1);
            }
        } else if (position == 6) { // 播完后十章
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().timingChapterStop(10);
            }
        }
    }

    /**
     * Builds a share model from the loaded book detail, then opens the share window at the bottom
     * of this view. The link and image address come from appending the book id and cover path to
     * fixed prefixes, and the text is the introduction or an empty string. Without a book detail,
     * the model keeps its defaults but the window still opens.
     */
    public void showMore() {
        ShareModel shareModel = new ShareModel();
        if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getBookDetail() != null && ReadActivity.getInstance().getBookDetail().getBook() != null) {
            String link = "https://m.bookreader.example/book/" + ReadActivity.getInstance().getBookDetail().getBook().getId();
            String imageUrl = "https://res.bookreader.example" + ReadActivity.getInstance().getBookDetail().getBook().getCover();
            String text = (ReadActivity.getInstance().getBookDetail().getBook().getIntroduction() != null ? ReadActivity.getInstance().getBookDetail().getBook().getIntroduction() : "");
            shareModel.setImageUrl(imageUrl);
            shareModel.setText(text);
            shareModel.setTitle(ReadActivity.getInstance().getBookDetail().getBook().getBooktitle());
            shareModel.setUrl(link);
        } else {
            Activity activity = ActivityManager.getInstance().currentActivity();
            if (activity instanceof ReadActivity) {
                ReadActivity readActivity = (ReadActivity) activity;
                if (readActivity.getBookDetail() != null
                        && readActivity.getBookDetail().getBook() != null) {
                    String link = "https://m.bookreader.example/book/" + readActivity.getBookDetail().getBook().getId();
                    String imageUrl = "https://res.bookreader.example" + readActivity.getBookDetail().getBook().getCover();
                    String text = (readActivity.getBookDetail().getBook().getIntroduction() != null ? readActivity.getBookDetail().getBook().getIntroduction() : "");
                    shareModel.setImageUrl(imageUrl);
                    shareModel.setText(text);
                    shareModel.setTitle(readActivity.getBookDetail().getBook().getBooktitle());
                    shareModel.setUrl(link);
                }

            }
        }
        RecommendBook caseInfo = BookCaseDBManager.getInstance().isExist(recommendBook != null ? recommendBook.getId() : "");
        boolean isCn = SettingManager.getInstance().getIsCn();

        boolean isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);

        SharePopupWindow sharePopupWindow = new SharePopupWindow(context, shareModel);
        // The window receives day mode (the inverse of isNight), a constant true, current shelf
        // membership and the stored Cn setting.
        sharePopupWindow.showShareWindow(!isNight, true, caseInfo != null, isCn);
        sharePopupWindow.showAtLocation(ReaderToolBar.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopupWindow.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Positions: 0 toggles shelf membership, 1 opens book detail, 2 toggles the
                // widget's Cn flag, and 3 returns to the main screen at index 1. Actions 0 and 2
                // also hide the menu.
                switch (pos) {
                    case 0: //加入书架
                        // Membership is looked up again at click time instead of reusing the value
                        // used to build the window, so the toggle follows the current database
                        // state.
                        RecommendBook caseInfo = BookCaseDBManager.getInstance().isExist(recommendBook != null ? recommendBook.getId() : "");
                        if (caseInfo == null) {
                            // Adding with both notify flags posts BookShelf and RefreshAddCase,
                            // and deleteBookCase posts the same two messages.
                            addBookCase(recommendBook, "book_shelf_list", true, true);
                            ToastUtils.showSingleToast(R.string.text_reader_collect_suc);
                        } else {
                            deleteBookCase(recommendBook);
                            ToastUtils.showSingleToast(R.string.text_reader_delete_suc);
                        }
                        if (ReadActivity.getInstance() != null) {
                            ReadActivity.getInstance().hideReadBar();
                        } else {
                            Activity activity = ActivityManager.getInstance().currentActivity();
                            if (activity instanceof ReadActivity) {
                                ((ReadActivity) activity).hideReadBar();
                            }
                        }
                        break;
                    case 1://书籍详情
                        if (ReadActivity.getInstance() != null) {
                            Bundle bundle = new Bundle();
                            if (ReadActivity.getInstance().getBookDetail() != null) {
                                bundle.putParcelable("BookDetail", ReadActivity.getInstance().getBookDetail());
                            } else {
                                // Without a detail object, only the book id is passed to the
                                // detail screen.
                                bundle.putString("BookId", ReadActivity.getInstance().getBookId());
                            }
                            ReadActivity.getInstance().baseStartActivity(BookDetailActivity.class, bundle, false);
                        } else {
                            Activity activity = ActivityManager.getInstance().currentActivity();
                            if (activity instanceof ReadActivity) {
                                Bundle bundle = new Bundle();
                                ReadActivity readActivity = (ReadActivity) activity;
                                if (readActivity.getBookDetail() != null) {
                                    bundle.putParcelable("BookDetail", readActivity.getBookDetail());
                                } else {
                                    bundle.putString("BookId", readActivity.getBookId());
                                }
                                readActivity.baseStartActivity(BookDetailActivity.class, bundle, false);
                            }
                        }
                        break;
                    case 2://简繁转换
                        if (mPageWidget != null) {
                            if (mPageWidget.isCn()) {
                                mPageWidget.setFontCn(false);
                                ToastUtils.showSingleToast(R.string.text_reader_content_hk);
                            } else {
                                mPageWidget.setFontCn(true);
                                ToastUtils.showSingleToast(R.string.text_reader_content_cn);
                            }
                        }
                        if (ReadActivity.getInstance() != null) {
                            ReadActivity.getInstance().hideReadBar();
                        } else {
                            Activity activity = ActivityManager.getInstance().currentActivity();
                            if (activity instanceof ReadActivity) {
                                ((ReadActivity) activity).hideReadBar();
                            }
                        }
                        break;
                    case 3://书架
                        // Runs only when MainActivity's instance and the context exist. It posts
                        // BookShelf, clears MainActivity's index state, then starts MainActivity
                        // with index 1; FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above
                        // an existing MainActivity in the task.
                        if (MainActivity.getInstance() != null && context != null) {
                            EventBus.getDefault().post(new MessageEvent("BookShelf"));
                            MainActivity.getInstance().clearIndex();
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("index", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Forwards mode and style to ReadActivity.changedMode through its static instance or the
     * current-activity fallback. It does nothing when neither is a ReadActivity.
     */
    public void changedTheme(boolean mode, int style) {
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().changedMode(mode, style);
        } else {
            Activity activity = ActivityManager.getInstance().currentActivity();
            if (activity instanceof ReadActivity) {
                ((ReadActivity) activity).changedMode(mode, style);
            }
        }
    }

    /**
     * Runs when leaving the reader. If the book is not on the shelf, or no book is set, a centered
     * dialog asks whether to add it. Both answers close the dialog and finish ReadActivity;
     * confirming first saves the book to the shelf and shows a toast. A book already on the shelf
     * finishes the reader at once.
     */
    public void addBookCaseTips() {
        RecommendBook caseInfo = recommendBook != null ? BookCaseDBManager.getInstance().isExist(recommendBook.getId()) : null;
        if (caseInfo == null) {
            View tipsView = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
            TextView tvTitle = tipsView.findViewById(R.id.tvTitle);
            tvTitle.setText("加入书架，下次阅读更方便!");
            final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(tipsView))
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.CENTER)
                    .create();
            //取消加书架
            tipsView.findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogPlus != null) {
                        dialogPlus.dismiss();
                    }
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().finish();
                    } else {
                        // Without the static instance, ActivityManager finishes the ReadActivity
                        // by class.
                        ActivityManager.getInstance().finishActivity(ReadActivity.class);
                    }
                }
            });
            //加书架关闭
            tipsView.findViewById(R.id.tvConfirm).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogPlus != null) {
                        dialogPlus.dismiss();
                    }
                    addBookCase(recommendBook, "book_shelf_list", true, true);
                    ToastUtils.showToast(R.string.text_reader_collect_suc);
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().finish();
                    } else {
                        ActivityManager.getInstance().finishActivity(ReadActivity.class);
                    }
                }
            });
            dialogPlus.show();
        } else {
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().finish();
            } else {
                ActivityManager.getInstance().finishActivity(ReadActivity.class);
            }
        }
    }

    /**
     * 加入书架
     */
    public void addBookCase(RecommendBook data, String type, boolean isNotifyRecord, boolean isNotifyCase) {
        // Stamps progress and times into data, then writes it to the shelf table when type is
        // book_shelf_list, or to the reading record table for any other type, inserting or
        // updating by id. currentChapter is the chapter seek bar progress + 1, so progress 0
        // stores "1"; totalChapter is the size of the widget's chapter list when that list is
        // non-empty. With isNotifyCase, RefreshAddCase is posted, preceded by BookShelf when
        // isNotifyRecord is also true.
        if (data == null) {
            return;
        }
        //加入书架,要选择当前实际阅读章节
        if (mPageWidget != null) {
            if (mPageWidget.getChaptersList() != null && !mPageWidget.getChaptersList().isEmpty()) {
                data.setTotalChapter(mPageWidget.getChaptersList().size() + "");
            }
            if (seekBar != null) {
                data.setCurrentChapter((seekBar.getProgress() + 1) + "");
            }
        }
        //保存最近阅读时间
        String nowDate = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
        data.setRecentReadingTime(String.valueOf(FormatUtils.getDate(nowDate)));
        data.setTouchTime(String.valueOf(System.currentTimeMillis()));
        // Type 1 is set on every save. data is changed in place, so the caller's object carries
        // the new fields afterwards.
        data.setType(1);
        // type must not be null, because equals is called on it.
        if (!type.equals("book_shelf_list")) {
            RecommendBook recordInfo = ReadRecordDBManager.getInstance().isExist(data.getId());
            if (recordInfo == null) {
                ReadRecordDBManager.getInstance().saveInfo(data);
            } else {
                ReadRecordDBManager.getInstance().update(data);
            }
        } else {
            RecommendBook caseInfo = BookCaseDBManager.getInstance().isExist(data.getId());
            if (caseInfo == null) {
                BookCaseDBManager.getInstance().saveInfo(data);
            } else {
                BookCaseDBManager.getInstance().update(data);
            }
        }
        if (isNotifyCase) {
            if (isNotifyRecord) {
                EventBus.getDefault().post(new MessageEvent("BookShelf"));
            }
            EventBus.getDefault().post(new MessageEvent("RefreshAddCase"));
        }
    }

    public void updateBookCase(RecommendBook data, String type, boolean isNotifyRecord, boolean isNotifyCase) {
        // Does the same stamping, insert-or-update and notification as addBookCase, so it also
        // inserts when no row exists. setRecommendBook calls it when a record was found and calls
        // addBookCase when none was.
        if (data == null) {
            return;
        }
        //加入书架,要选择当前实际阅读章节
        if (mPageWidget != null) {
            if (mPageWidget.getChaptersList() != null && !mPageWidget.getChaptersList().isEmpty()) {
                data.setTotalChapter(mPageWidget.getChaptersList().size() + "");
            }
            if (seekBar != null) {
                data.setCurrentChapter((seekBar.getProgress() + 1) + "");
            }
        }
        //保存最近阅读时间
        String nowDate = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
        data.setRecentReadingTime(String.valueOf(FormatUtils.getDate(nowDate)));
        data.setTouchTime(String.valueOf(System.currentTimeMillis()));
        data.setType(1);
        if (!type.equals("book_shelf_list")) {
            RecommendBook recordInfo = ReadRecordDBManager.getInstance().isExist(data.getId());
            if (recordInfo == null) {
                ReadRecordDBManager.getInstance().saveInfo(data);
            } else {
                ReadRecordDBManager.getInstance().update(data);
            }
        } else {
            RecommendBook caseInfo = BookCaseDBManager.getInstance().isExist(data.getId());
            if (caseInfo == null) {
                BookCaseDBManager.getInstance().saveInfo(data);
            } else {
                BookCaseDBManager.getInstance().update(data);
            }
        }
        if (isNotifyCase) {
            if (isNotifyRecord) {
                EventBus.getDefault().post(new MessageEvent("BookShelf"));
            }
            EventBus.getDefault().post(new MessageEvent("RefreshAddCase"));
        }
    }

    /**
     * 移除书架
     */
    public void deleteBookCase(RecommendBook data) {
        // Removes the book's shelf row and posts BookShelf and RefreshAddCase. When the
        // guide_activity preference is true, ReadActivity's delBookCase is called first, through
        // the instance or the current-activity fallback. Null data does nothing.
        if (data != null) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().delBookCase();
                } else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).delBookCase();
                    }
                }
            }
            BookCaseDBManager.getInstance().delete(data.getId());
            EventBus.getDefault().post(new MessageEvent("BookShelf"));
            EventBus.getDefault().post(new MessageEvent("RefreshAddCase"));
        }
    }

    public void rewardAuthor() {
        // Opens the reward panel in a bottom dialog only when ReadActivity's static instance
        // exists, with no current-activity fallback. The panel receives the activity's prop list
        // and a null recharge info; its click and dismiss listeners are registered on the dialog,
        // and it is given the dialog itself before the dialog is shown.
        if (ReadActivity.getInstance() != null) {
            RewardAuthor fansBoard = new RewardAuthor(context);
            fansBoard.setPropInfoList(ReadActivity.getInstance().getPropInfoList());
            fansBoard.setRechargeInfo(null);
            final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(fansBoard))
                    .setOnClickListener(fansBoard.onClickListener)
                    .setOnDismissListener(fansBoard.onDismissListener)
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.BOTTOM)
                    .create();
            fansBoard.setDialogPlus(dialogPlus);
            dialogPlus.show();
        }
    }
}
