/*
 * Hosts the book reader screen. It works out which book and chapter to open from the launching
 * intent, then asks BookReadPresenter for book details, the table of contents and chapter text,
 * and gives cached chapter files to a page widget that draws and flips pages. Chapter text from
 * the presenter is written to the cache on a pool thread, and showReadViewHandler carries the
 * "ready" or "empty" signal back to the main thread, where openReadView initialises or repositions
 * the widget. Read-aloud runs through a speech synthesizer: the page turns after each page's last
 * utterance, and reading stops after a timer or a chapter count. Toolbar visibility, theme, night
 * mode, purchases, auto-subscribe, a floating advert dialog and a banner all share the activity's
 * fields, and a static instance lets other screens reach the live reader.
 */
package com.talvaro.reader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.bumptech.glide.Glide;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.listener.OnDialogButtonClickListener;
import com.talvaro.dev.libs.manager.DialogManager;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.FormatUtils;
import com.talvaro.dev.libs.utils.LogUtils;
import com.talvaro.dev.libs.utils.ReadSharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ScreenUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.StatusBarCompat;
import com.talvaro.dev.libs.utils.ThreadPoolUtils;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.AdvertInfo;
import com.talvaro.reader.bean.BannerData;
import com.talvaro.reader.bean.BookChapters;
import com.talvaro.reader.bean.BookChaptersWrap;
import com.talvaro.reader.bean.BookDetail;
import com.talvaro.reader.bean.ChapterContents;
import com.talvaro.reader.bean.ChapterRead;
import com.talvaro.reader.bean.Chapters;
import com.talvaro.reader.bean.LoginTipInfo;
import com.talvaro.reader.bean.PayPageData;
import com.talvaro.reader.bean.PropInfo;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.bean.UserInfo;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.bean.support.BookMark;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.manager.BookInfoCache;
import com.talvaro.reader.manager.CacheManager;
import com.talvaro.reader.manager.SettingManager;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.contract.BookReadContract;
import com.talvaro.reader.ui.contract.GetAdvertContract;
import com.talvaro.reader.ui.contract.GuestLoginContract;
import com.talvaro.reader.ui.dialog.DialogStatus;
import com.talvaro.reader.ui.dialog.IShowAdvert;
import com.talvaro.reader.ui.dialog.ShowActivity;
import com.talvaro.reader.ui.presenter.BookReadPresenter;
import com.talvaro.reader.ui.presenter.GetAdvertPresenter;
import com.talvaro.reader.ui.presenter.GuestLoginPresenter;
import com.talvaro.reader.ui.view.ReaderToolBar;
import com.talvaro.reader.ui.view.RewardAuthor;
import com.talvaro.reader.utils.NotchToolUtils;
import com.talvaro.reader.view.readview.BaseReadView;
import com.talvaro.reader.view.readview.OnReadStateChangeListener;
import com.talvaro.reader.view.readview.OverlappedWidget;
import com.talvaro.reader.view.readview.PageWidget;
import com.talvaro.reader.view.readview.SlideWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends BaseActivity<BookReadPresenter> implements BookReadContract.View {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null once the reader is
     * gone and callers must check for it. onActivityResult also uses it to call buyChapter.
     */
    private static ReadActivity instance = null;
    /**
     * Created lazily by addActivity. Each activity pushed here is finished by finishAllActivity
     * when this reader is destroyed.
     */
    private Stack<Activity> activityStack;

    private UserInfo userInfo = null;
    private RecommendBook recommendBook = null;
    private BookDetail bookDetail = null;
    private BookChapters bookChapters = null;


    private BaseReadView mPageWidget = null;
    private RewardAuthor rewardAuthor = null;

    /**
     * The same list instance is handed to every page widget at construction. showBookToc and
     * showBookDetail therefore refill it in place with clear/addAll instead of replacing it.
     */
    private List<Chapters> mChapterList;
    private PayPageData mPayPageData;
    private List<PropInfo> propInfoList;
    /**
     * True while the reading toolbar is shown. showReadBar and hideReadBar set it; onCenterClick,
     * onResume and initPagerWidget read it to decide on flipping and system UI.
     */
    private boolean mHasShowToolBar;
    /**
     * Makes onWindowFocusChanged measure the notch and screen arguments only on the first focus
     * change.
     */
    private boolean mHasInit;
    private boolean mShowGuide;
    private boolean mShowBanner;

    /**
     * Stays -1 until configViews reads the saved theme. Values 0 to 4 choose a background in
     * changeBgColor, and 4 is the night theme.
     */
    private int curTheme = -1;
    /**
     * Holds a color resource id, not a color value. Zero means changeBgColor has not run yet.
     */
    private int mTextColor;
    /**
     * Chapter id (not a list index) used by reads, purchases and speech restarts. ReadListener
     * callbacks keep it up to date.
     */
    private int currentChapter = 1;
    private String bookId;
    /**
     * Request parameters holding only "bid". Built in setRecommendBook and reused for book info,
     * the TOC, props and bookcase removal; null before setRecommendBook runs.
     */
    private Map<String, String> map;

    private boolean isAuto = false;//是否自动订阅
    /**
     * Counts chapter load failures for the retry limit in onLoadChapterFailure.
     */
    private int reqCurrentCount = 0;//请求当前章节累计次数

    @BindView(R.id.first_layout)
    RelativeLayout firstRl;
    @BindView(R.id.readerToolBar)
    ReaderToolBar readerToolBar;
    @BindView(R.id.flReadWidget)
    FrameLayout flReadWidget;

    private boolean isLoginSubscribe = false;//是否登录后订阅

    private ShowActivity mShowActivity;

    private boolean mShowDialog;
    private int centerX;
    private int centerY;
    @BindView(R.id.rlBookReadRoot)
    RelativeLayout mRlBookReadRoot;
    @BindView(R.id.bannerView)
    ImageView bannerView;
    private BannerData mBannerData;


    /**
     * Utterance id of the last sentence queued for the current page. onSpeechFinish turns the page
     * only when this id finishes.
     */
    private String soundId = "";
    private boolean isSound;
    /**
     * alreadySoundCount counts chapter-final pages drawn while a chapter limit is armed.
     * stopSoundCount is the target, and zero means no chapter limit.
     */
    private int alreadySoundCount = 0;
    private int stopSoundCount = 0;
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * timer and task implement the time-based read-aloud stop. Both are cancelled before being
     * replaced, and when a chapter limit is set.
     */
    private Timer timer;
    private TimerTask task;


    public static ReadActivity getInstance() {
        return instance;
    }

    /**
     * Created on the main thread during construction, so messages sent from chapterContentsCache's
     * pool thread are handled here on the UI thread. what 0 opens or repositions the page widget.
     * what 1 carries a chapter title in obj, shows an empty-content toast and closes the loading
     * dialog.
     */
    private Handler showReadViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                openReadView();
            } else if (msg.what == 1) {
                ToastUtils.showLongToast(String.format("%s,内容为空,请联系客服!", msg.obj));
                dismissDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published first so other screens and presenter callbacks can reach this reader through
        // getInstance.
        instance = this;

        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(this);
        // Only onSpeechFinish does anything. It compares the finished utterance id with soundId,
        // so the sentences before a page's last one do not turn the page.
        mSpeechSynthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
            @Override
            public void onSynthesizeStart(String s) {

            }

            @Override
            public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {

            }

            @Override
            public void onSynthesizeFinish(String s) {

            }

            @Override
            public void onSpeechFinish(String s) {
                if (s.equals(soundId)) {
                    soundNextPage();
                }
            }

            @Override
            public void onSpeechProgressChanged(String s, int i) {

            }

            @Override
            public void onSpeechStart(String s) {

            }

            @Override
            public void onError(String s, SpeechError speechError) {

            }
        });
        mSpeechSynthesizer.setAppId("YOUR_APP_ID");
        mSpeechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");

        // Speaker and speed come from saved settings and are converted to strings for setParam.
        // voiceType and voiceSpeed change them later at runtime.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, SettingManager.getInstance().getVoiceType() + "");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, SettingManager.getInstance().getVoiceSpeed() + "");
        // Online mode is set up before the layout, so synthesis is ready by the time pages start
        // drawing.
        mSpeechSynthesizer.initTts(TtsMode.ONLINE);

        setContentView(R.layout.activity_reader);
    }

    /**
     * Called from the synthesizer callback after a page's last sentence. If a chapter limit is
     * armed, e.g. stopSoundCount 2, reading stops once alreadySoundCount has reached 2. Otherwise
     * the widget flips forward, and its redraw makes onPageDrawComplete speak the next page.
     */
    private void soundNextPage() {
        if (stopSoundCount != 0 && stopSoundCount == alreadySoundCount) {
            stopSound();
            return;
        }
        if (mPageWidget != null) {
            mPageWidget.nextPage();
        }
    }

    private boolean mIsSkip;

    /**
     * When true, hideLoading does not re-hide the system bottom bar. showBuyChapter resets it to
     * false.
     */
    public void setSkipStatus(boolean isSkip) {
        mIsSkip = isSkip;
    }

    @Override
    public void configViews() {
        // Registers for MessageEvent before any data loads; onDestroy unregisters.
        EventBus.getDefault().register(this);

        curTheme = SettingManager.getInstance().getReadTheme();
        changeBgColor(curTheme);//初始化颜色。

        // Non-night themes save the current navigation bar color under "nav_color". The night
        // theme (4) sets the navigation bar color directly instead.
        if (curTheme != 4)
            SharedPreferencesUtil.getInstance().putInt("nav_color", AppUtils.getNavBarColor(getWindow()));
        else AppUtils.setNavBarColor(getWindow(), mContext, true);
        // The presenter must exist before initData, which calls setRecommendBook and therefore the
        // presenter's requests.
        initPresenter(new BookReadPresenter(mContext, this));

    }

    @Override
    public void initData() {

        // Two delayed posts. At 500 ms the first-run guide may appear, which sets mShowGuide. At
        // 1000 ms the bottom bar is hidden, and the advert dialog opens only if the guide did not
        // appear; otherwise it waits until firstViewAnimation(false) closes the guide.
        mRlBookReadRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SettingManager.getInstance().getReaderGuide()) {//判断是否是第一次进入
                    firstViewAnimation(true);
                }
            }
        }, 500);

        mRlBookReadRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                hiddenBottom();//底部按钮隐藏

                if (mShowGuide) {

                } else {
                    showAdvertDialog();
                }

            }
        }, 1000);
        // Must exist before setRecommendBook, because initPagerWidget passes this list to the
        // widget.
        mChapterList = new ArrayList<>();

        Intent intent = getIntent();
        isLinkedMe = intent.getBooleanExtra("isLinkedMe", false);
        isSound = intent.getBooleanExtra("isSound", false);
        // When opened for listening, a running audio player service is asked over the event bus to
        // remove itself, so two sources do not play at once.
        if (isSound) {
            if (AppUtils.isServiceRunning("com.talvaro.reader.audio.MediaPlayerService", mContext))
                EventBus.getDefault().post(new MessageEvent("remove_audio_service"));
        }
        // Two launch forms. A serialized RecommendBook supplies id and chapter through
        // setRecommendBook. A bare "BookId" with an optional "BookCid" saves the chapter in
        // settings (an empty cid saves 0), and showBookDetail or showBookToc later reads
        // currentChapter back from settings.
        if (intent.hasExtra("RecommendBooksBean")) {
            RecommendBook book = (RecommendBook) intent.getSerializableExtra("RecommendBooksBean");
            if (book != null) {
                bookId = book.getId();
                SharedPreferencesUtil.getInstance().putString("readingBookId", bookId);
            }
            setRecommendBook(book, null);
        } else if (intent.hasExtra("BookId")) {
            bookId = intent.getStringExtra("BookId");
            String cid = intent.getStringExtra("BookCid");
            SharedPreferencesUtil.getInstance().putString("readingBookId", bookId);
            // Integer.valueOf throws NumberFormatException for a non-numeric cid.
            SettingManager.getInstance().setChapter(bookId, Integer.valueOf(TextUtils.isEmpty(cid) ? "0" : cid));
            setRecommendBook(null, null);
        }
        // Requests the floating advert configuration. The result reaches the toolbar only through
        // getSuspAdvertContract.showAdvertConfig.
        GetAdvertPresenter getAdvertPresenter = new GetAdvertPresenter(getSuspAdvertContract);
        Map<String, String> params = AbsHashParams.getMap();
        params.put("type", "2");
        params.put("pos", "1");
        getAdvertPresenter.getAdvertConfig(params);

    }

    @Override
    public void bindEvent() {
        // Tapping the guide overlay hides it, marks the guide as seen, then opens the advert
        // dialog.
        firstRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstViewAnimation(false);
            }
        });

        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerData == null) {
                    return;
                }
                // Only banner type 2 is acted on: its extendData opens as a URL in the web
                // activity. Taps on other types are ignored.
                if (mBannerData.getType() == 2) {

                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("showNavigationBar", true);
                    intent.putExtra("url", mBannerData.getExtendData());
                    startActivity(intent);
                }
            }
        });


    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once per activity instance. Screen and notch arguments need a laid-out window, so
        // this waits for focus rather than running in onCreate.
        if (mHasInit) return;

        mHasInit = true;

        NotchToolUtils.initScreenArgs(getWindow());

        if (null != readerToolBar) {
            readerToolBar.setTopViewHeight();
        }

    }


    /**
     * Anchors the advert dialog 140 dp in from the right edge and 30 dp below the status bar or
     * notch. For example, a 1080 px wide screen at density 3 gives centerX = 1080 - 420 = 660;
     * with no notch and the default stored height 24, centerY = 24 + 90 = 114.
     */
    private void calViewPos() {
        boolean hasNotch = SharedPreferencesUtil.getInstance().getBoolean("has_notch", false);
        int statusBarHeight = SharedPreferencesUtil.getInstance().getInt("status_bar_height", 24);
        int notifyHeight = statusBarHeight;
        if (hasNotch) {
            notifyHeight = SharedPreferencesUtil.getInstance().getInt("notch_height", 75);
        }
        Point point = new Point();
        ScreenUtils.getScreenSize(point);
        // Falls back to ScreenUtils.getScreenWidth when getScreenSize leaves the point at zero.
        int screenWidth = point.x > 0 ? point.x : ScreenUtils.getScreenWidth();
        centerX = screenWidth - ScreenUtils.dpToPxInt(140);
        centerY = notifyHeight + ScreenUtils.dpToPxInt(30);
    }

    private void showAdvertDialog() {
        // The position is computed lazily, once. Both fields being zero means it has not been
        // computed.
        if (centerX == 0 && centerY == 0) {
            calViewPos();
        }
        // The dialog opens only if loadAdvert produces a non-null background. On dismiss, a
        // closing status shows the reading bar and any other status animates the toolbar away; in
        // both cases the dialog reference and mShowDialog are cleared.
        mShowActivity = new ShowActivity(new IShowAdvert() {
            @Override
            public void showAdvertDialog(Drawable background) {
                if (null != background) {
                    mShowDialog = true;
                    mShowActivity.showDialog(background, centerX, centerY, 0);
                }
            }

            @Override
            public void dialogDismiss(DialogStatus status) {
                if (status == DialogStatus.IS_CLOSING) {
                    showReadBar();
                } else if (readerToolBar != null) {
                    readerToolBar.viewDismissAnim();
                }
                mShowActivity = null;
                mShowDialog = false;
            }
        }, mContext, "1");
        mShowActivity.loadAdvert();
    }

    public void firstViewAnimation(boolean isShow) {
        if (null == firstRl) return;
        if (!isShow) {
            firstRl.setVisibility(View.GONE);

            SettingManager.getInstance().setReaderGuide(false);
            showAdvertDialog();
        } else {
            mShowGuide = true;
            firstRl.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Does not call super, so Back never finishes the screen directly here. The toolbar's
     * add-to-bookcase prompt handles it.
     */
    @Override
    public void onBackPressed() {
        if (readerToolBar != null) {
            readerToolBar.addBookCaseTips();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On stop, hands the current book back to the toolbar, passing true as the second
        // argument.
        if (readerToolBar != null && recommendBook != null) {
            readerToolBar.setRecommendBook(recommendBook, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen while the toolbar is hidden re-hides the system navigation UI.
        if (!mHasShowToolBar) {
            hiddenBottom();
        }

    }

    @Override
    protected void onDestroy() {
        // All teardown is inside one try, so an exception in any step still reaches
        // super.onDestroy in finally; the steps after the failing one are skipped. Clearing
        // "readingBookId" tells other code that no book is open.
        try {
            instance = null;
            finishAllActivity();
            EventBus.getDefault().unregister(this);
            SharedPreferencesUtil.getInstance().putString("readingBookId", "");
            mPageWidget.clearData();
            if (showReadViewHandler != null) {
                // Drops pending open and empty messages so the handler does not touch the widget
                // after destruction.
                showReadViewHandler.removeCallbacksAndMessages(null);
            }
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
            if (timer != null) {
                timer.cancel();
            }
            if (task != null) {
                task.cancel();
            }
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");

        } finally {
            super.onDestroy();
        }

    }

    /**
     * Request 19 with OK refreshes user info. If a login-then-subscribe event arrived, the flag is
     * cleared and buyChapter runs with the subscribe view's auto state, or false when that state
     * cannot be read; otherwise a VIP chapter is fetched again. Request 160, started by
     * onReaderFinish, resets the widget on OK. Request 80 closes any advert dialog whatever the
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                updateUserInfo();
                if (isLoginSubscribe) {
                    isLoginSubscribe = false;
                    if (mPageWidget != null && mPageWidget.getPagefactory() != null && mPageWidget.getPagefactory().getSubscribeView() != null) {
                        getInstance().buyChapter(mPageWidget.getPagefactory().getSubscribeView().isSubscribe());
                    } else {
                        getInstance().buyChapter(false);
                    }
                } else if (mPageWidget != null && mPageWidget.isChapterVip()) {
                    getChapterRead(currentChapter, true, true);
                }
            }
        } else if (requestCode == 160) {
            if (resultCode == RESULT_OK) {
                resetData();
            }
        } else if (requestCode == 80) {
            if (mShowActivity != null) {
                mShowActivity.closeDialog();
                mShowActivity = null;
                mShowDialog = false;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * POSTING mode runs this on whichever thread posts the event. Three messages refresh user
     * info. "ReaderViewBookMark" re-applies the widget's own read position.
     * "ReaderViewLoginSubscribe" arms the purchase that onActivityResult makes after login.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("ReaderView") || event.getMessage().equals("RechargeSuccess") || event.getMessage().equals("RefreshLoginIn")) {
            updateUserInfo();
        } else if (event.getMessage().equals("ReaderViewBookMark")) {
            if (mPageWidget != null) {
                mPageWidget.setPosition(mPageWidget.getReadPos());
            }
        } else if (event.getMessage().equals("ReaderViewLoginSubscribe")) {
            isLoginSubscribe = true;
        }
    }


    public void hiddenBottom() {
        Log.e("toolbar_bottom_status", "hidden");
        AppUtils.hideBottomUIMenu(mContext);
    }

    /**
     * While reading aloud, hiding the bar keeps flipping disabled through setFlipPage(!isSound);
     * otherwise touch flipping is turned back on.
     */
    public synchronized void hideReadBar() {
        if (null != readerToolBar) {
            readerToolBar.hideReadBar(isSound);
        }
        if (mPageWidget != null) {
            mPageWidget.setFlipPage(!isSound);
        }
        mHasShowToolBar = false;
    }

    /**
     * While the toolbar shows, page flipping is off so taps go to the bar. The status bar is shown
     * with light-mode icons by day and not at night.
     */
    private synchronized void showReadBar() {
        if (null != readerToolBar) {
            readerToolBar.showReadBar(isSound);
        }
        if (mPageWidget != null) {
            mPageWidget.setFlipPage(false);
        }
        boolean isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        AppUtils.showStatusBar(mContext, isNight);
        StatusBarCompat.StatusBarLightMode(this, !isNight);

        mHasShowToolBar = true;
    }


    /**
     * A null book keeps the id and chapter taken from the intent. currentChapter becomes the
     * book's cid, or 0 when empty; a non-numeric cid throws. The widget is then rebuilt, the "bid"
     * map is built, and book info, props and user info are requested. The book info reply goes on
     * to load the TOC and the first chapter.
     */
    public void setRecommendBook(RecommendBook recommendBook, BookDetail bookDetail) {
        if (null != recommendBook) {
            this.recommendBook = recommendBook;
            this.bookId = recommendBook.getId();
            currentChapter = !TextUtils.isEmpty(recommendBook.getCid()) ? Integer.valueOf(recommendBook.getCid()) : 0;
        }
        initPagerWidget();




        map = AbsHashParams.getMap();
        map.put("bid", bookId);

        updateBookDetail();

        mPresenter.getProp(map);

        updateUserInfo();

    }

    /**
     * The saved "flipStyle" chooses the widget: 0 PageWidget, 1 OverlappedWidget, 2 SlideWidget.
     * Any other value creates no new widget. Each new widget gets the shared chapter list and a
     * fresh ReadListener.
     */
    public void initPagerWidget() {
        int mode = ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0);
        switch (mode) {
            case 0:
                mPageWidget = new PageWidget(this, bookId, mChapterList, new ReadListener());
                break;
            case 1:
                mPageWidget = new OverlappedWidget(this, bookId, mChapterList, new ReadListener());
                break;
            case 2:
                mPageWidget = new SlideWidget(this, bookId, mChapterList, new ReadListener());
                break;



        }
        // Flipping is off while reading aloud or while the toolbar shows. Before views are bound,
        // readerToolBar is null and this step is skipped.
        if (null != readerToolBar) {
            if (isSound) {
                mPageWidget.setFlipPage(false);
            } else {
                mPageWidget.setFlipPage(!mHasShowToolBar);
            }

        }
        boolean isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        if (isNight) {
            mPageWidget.setTextColor(ContextCompat.getColor(this, R.color.chapter_content_night),
                    ContextCompat.getColor(this, R.color.chapter_title_night));
        } else {
            // mTextColor is a resource id, and zero means no theme has been applied yet.
            // changeBgColor fills it before ContextCompat resolves it.
            if (mTextColor == 0) {
                changeBgColor(curTheme);
            }
            mPageWidget.setTextColor(ContextCompat.getColor(this, mTextColor),
                    ContextCompat.getColor(this, R.color.chapter_title_day));
        }
        mPageWidget.setFontCn(SettingManager.getInstance().getIsCn());

        if (flReadWidget == null) {
            flReadWidget = (FrameLayout) findViewById(R.id.flReadWidget);
        }
        // Only one widget lives in the container: any previous widget is removed before the new
        // one is added.
        if (flReadWidget != null) {
            if (flReadWidget.getChildCount() > 0) {
                flReadWidget.removeAllViews();
            }
            flReadWidget.addView(mPageWidget);
        }
    }

    /**
     * Maps theme 0 white, 1 yellow, 2 sky blue, 3 pink and 4 night to a background drawable and a
     * text color resource. Any other value falls back to white. flReadWidget must already be
     * bound.
     */
    private void changeBgColor(int theme) {
        switch (theme) {
            case 0:
                flReadWidget.setBackgroundResource(R.drawable.theme_white_bg);
                mTextColor = R.color.reader_normal_text_color;
                break;
            case 1:
                flReadWidget.setBackgroundResource(R.drawable.theme_yellow_bg);
                mTextColor = R.color.reader_yellow_text_color;
                break;

            case 2:
                flReadWidget.setBackgroundResource(R.drawable.theme_sky_blue_bg);
                mTextColor = R.color.reader_blue_text_color;
                break;

            case 3:
                flReadWidget.setBackgroundResource(R.drawable.theme_pink_bg);
                mTextColor = R.color.reader_pink_text_color;
                break;

            case 4:
                flReadWidget.setBackgroundResource(R.drawable.theme_night_bg);
                mTextColor = R.color.reader_night_text_color;
                break;
            default:
                flReadWidget.setBackgroundResource(R.drawable.theme_white_bg);
                mTextColor = R.color.reader_normal_text_color;
                break;

        }
    }

    /**
     * A negative theme keeps the saved theme, e.g. changedMode(true, -1) only switches night mode
     * on. When night is on, the widget gets theme 4 whatever curTheme is, and the night content
     * and title colors replace the theme's text color.
     */
    public void changedMode(boolean isNight, int theme) {
        ReadSharedPreferencesUtil.getInstance().putBoolean("isNight", isNight);

        if (theme >= 0)
            curTheme = theme;
        else
            curTheme = SettingManager.getInstance().getReadTheme();
        changeBgColor(curTheme);//修改颜色。
        if (mPageWidget != null) {
            mPageWidget.setTheme(isNight ? 4 : curTheme);
            mPageWidget.setTextColor(ContextCompat.getColor(mContext,
                    isNight ? R.color.chapter_content_night : mTextColor),
                    ContextCompat.getColor(mContext,
                            isNight ? R.color.chapter_title_night : R.color.chapter_title_day));
        }
        if (null != readerToolBar) {
            readerToolBar.setTheme(isNight);
        }
        AppUtils.showStatusBar(mContext, isNight);
        StatusBarCompat.StatusBarLightMode(this, !isNight);
    }


    /**
     * Runs after 500 ms. A loading dialog appears when the cached file for currentChapter is
     * missing or empty; then the widget jumps to the requested chapter.
     */
    public void jumpToChapter(int curren) {
        if (mPageWidget != null) {
            mPageWidget.postDelayed(new Runnable() {//章节跳转
                @Override
                public void run() {
                    File current = CacheManager.getInstance().getChapterFile(bookId, currentChapter);
                    if (current == null || current.length() <= 0) {
                        showDialog(true);
                    }
                    mPageWidget.jumpToChapter(curren);
                }
            }, 500);
        }
    }

    public void setPosition(BookMark bookMark) {
        // The widget takes a position as {chapter, start, end}, copied from the bookmark.
        int[] position = new int[]{bookMark.getChapter(), bookMark.getStartPos(), bookMark.getEndPos()};
        mPageWidget.setPosition(position);
    }

    /**
     * A cached file of 1500 bytes or less counts as incomplete: saved progress is dropped and the
     * chapter is fetched, loading into the reader and showing a dialog. A missing file takes the
     * same fetch path. A larger file is opened from cache: showChapterRead with null sends the
     * open message.
     */
    public void readCurrentChapter() {
        File current = CacheManager.getInstance().getChapterFile(bookId, currentChapter);
        if (current != null) {
            if (current.length() <= 1500) {
                SettingManager.getInstance().removeReadProgress2(bookId);
                getChapterRead(currentChapter, true, true);
            } else {
                showDialog();
                showChapterRead(null, true);
            }
        } else {
            SettingManager.getInstance().removeReadProgress2(bookId);
            getChapterRead(currentChapter, true, true);
        }
    }

    /**
     * "next" is always "1". isLoadDatabase decides whether the reply opens the reader once cached;
     * isShowDialog goes to the presenter. Prefetches of neighbouring chapters pass false, false so
     * they neither reposition the reader nor show a dialog.
     */
    public void getChapterRead(int chapter, boolean isLoadDatabase, boolean isShowDialog) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("cid", String.valueOf(chapter));
        params.put("next", "1");
        mPresenter.getChapterRead(params, isLoadDatabase, isShowDialog);
    }

    /**
     * 移除书架
     */
    public void delBookCase() {
        mPresenter.delBookCase(map);
    }

    /**
     * Does nothing until the widget has a current chapter. Buys only that chapter's id and sends
     * isAuto as "true" or "false". The presenter replies through showBuyChapter or
     * showBuyChapterFail.
     */
    public void buyChapter(boolean isAuto) {
        if (mPageWidget == null || mPageWidget.getChapter() == null) {
            return;
        }
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);

        params.put("cids", String.valueOf(mPageWidget.getChapter().getId()));
        params.put("isAuto", isAuto ? "true" : "false");
        mPresenter.buyChapter(params);
    }

    /**
     * On the first open the widget is initialised with the theme and chapter and given to the
     * toolbar. Once it is prepared, later opens only jump to currentChapter. The loading dialog
     * closes in both cases.
     */
    private void openReadView() {
        if (mPageWidget != null) {
            //如果书籍还未加载
            if (!mPageWidget.isPrepared) {
                mPageWidget.init(curTheme, currentChapter);

                if (null != readerToolBar) {
                    readerToolBar.setPageWidget(mPageWidget);
                }

            } else {
                mPageWidget.jumpToChapter(currentChapter);
            }
            dismissDialog();
        }
    }

    /**
     * With data, caching runs in the background and opens the reader itself when isLoadDatabase is
     * set. Without data, because the cache already holds the chapter, the open message is sent
     * directly.
     */
    @Override
    public void showChapterRead(ChapterRead data, boolean isLoadDatabase) {
        if (null != data) {
            chapterContentsCache(data, isLoadDatabase);
        } else {
            if (isLoadDatabase && showReadViewHandler != null) {
                showReadViewHandler.sendEmptyMessage(0);
            }
        }

        if (data != null) {
            mPayPageData = data.getPayPage();
            // Negative balances from the server are clamped to 0 before being copied, as strings,
            // into the held user info.
            if (userInfo != null) {
                if (data.getVipMoney() < 0) {
                    data.setVipMoney(0);
                }
                if (data.getExtcredits2() < 0) {
                    data.setExtcredits2(0);
                }

                if (userInfo.getData() != null) {
                    userInfo.getData().setVipMoney(String.valueOf(data.getVipMoney()));
                    userInfo.getData().setExtcredits2(String.valueOf(data.getExtcredits2()));
                }
            }
            // Guest login runs at most once per reader instance, because hasGuesting is never
            // cleared here. It also needs "guide_activity" to be false and the server to ask for
            // it. The presenter is created on first need, and its callback saves the user and
            // refreshes info.
            if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && data.isNeedGuestLogin() && !hasGuesting) {
                hasGuesting = true;

                Map<String, String> params = AbsHashParams.getMap();
                if (guestLoginPresenter == null) {
                    guestLoginPresenter = new GuestLoginPresenter(new GuestLoginContract.View() {
                        @Override
                        public void showLoading() {
                        }

                        @Override
                        public void loginBack(UserInfoEntity result) {
                            UserInfoManager.getInstance().saveUserInfo(result);
                            updateUserInfo();
                        }

                        @Override
                        public void hideLoading() {
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
                }
                guestLoginPresenter.guestLogin(params);

            }
        }
    }

    public PayPageData getPayData() {
        return mPayPageData;
    }

    public boolean isHasBanner() {
        return mShowBanner;
    }

    /**
     * Runs on a pool thread. Each chapter with non-blank contents or intro is saved to the cache,
     * and its price and VIP data are copied into the matching list entry and bookChapters. The
     * first chapter saved sends the open message when isLoadDatabase is set. A blank chapter that
     * is in the list sends an empty-content message with its title and returns, so later chapters
     * in the same reply are not cached.
     */
    public void chapterContentsCache(ChapterRead data, boolean isLoadDatabase) {
        if (data != null) {
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (data.getChapter() != null) {
                            boolean isHasOpen = false;
                            for (int j = 0; j < data.getChapter().size(); j++) {
                                ChapterContents contents = (ChapterContents) data.getChapter().get(j);
                                if (null != contents) {
                                    Chapters chapters = getChapters(contents.getId());
                                    String content = contents.getContents();
                                    String intro = contents.getChapterIntro();
                                    // A chapter counts as present if either its body or its intro
                                    // has non-whitespace text.
                                    if ((null != content && content.trim().length() > 0)
                                            || null != intro && intro.trim().length() > 0) {
                                        CacheManager.getInstance().saveChapterFile(bookId, contents.getId(), contents);

                                        if (chapters != null) {
                                            chapters.setVip(contents.isVip());
                                            chapters.setChapterMoney(contents.getChapterMoney());
                                            chapters.setChapterIntro(contents.getChapterIntro());
                                            chapters.setContents(contents.getContents());
                                            if (null != bookChapters) {
                                                bookChapters.setChaptersVipMoney(
                                                        contents.getId(),
                                                        contents.getChapterMoney(),
                                                        contents.isVip());
                                            }

                                        }

                                        // isHasOpen allows one open message per reply, even when
                                        // the reply holds several chapters.
                                        if (isLoadDatabase && !isHasOpen) {
                                            isHasOpen = true;
                                            if (showReadViewHandler != null) {
                                                showReadViewHandler.sendEmptyMessage(0);
                                            }

                                        }

                                    } else {
                                        if (null != chapters) {
                                            Message msg = Message.obtain();
                                            msg.what = 1;
                                            msg.obj = chapters.getTitle();
                                            if (showReadViewHandler != null) {
                                                showReadViewHandler.sendMessage(msg);
                                            }
                                            return;
                                        }
                                    }
                                }

                            }
                        }

                    } catch (Exception e) {
                        // Any exception in the loop is logged, and the rest of the reply is
                        // dropped.
                        Log.e("error", e.getMessage() == null ? "null" : e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * User info is requested only once "guide_activity" is true; before that the call is skipped.
     */
    public void updateUserInfo() {
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity"))
            mPresenter.getUserInfo(AbsHashParams.getMap());
    }

    public void updateBookDetail() {
        mPresenter.getBookInfo(map);
    }

    /**
     * The comment count goes to the toolbar. A cached TOC is reused only if its lastUpdate equals
     * the book's current one; otherwise, or with no cache, the TOC is fetched and showBookToc
     * takes over. On reuse the saved chapter is read back, and 0 means the first chapter's id.
     * bookId must parse as an int because it is the cache key.
     */
    @Override
    public void showBookDetail(BookDetail data) {
        if (null != data) {
            bookDetail = data;
            if (null != readerToolBar) {
                readerToolBar.setTvCommentCount(data.getTopic_count());
            }
            BookChaptersWrap bookChaptersWrap = BookInfoCache.getInstance().getChapter(Integer.parseInt(bookId));
            if (bookChaptersWrap == null) {
                mPresenter.getBookToc(map);
            } else {
                if (!bookChaptersWrap.getLastUpdate().equals(bookDetail.getBook().getLastUpdate())) {
                    mPresenter.getBookToc(map);
                } else {
                    bookChapters = bookChaptersWrap.getBookChapters();

                    mChapterList.clear();
                    mChapterList.addAll(bookChapters.getChapters());
                    currentChapter = SettingManager.getInstance().getChapter(bookId);
                    if (currentChapter == 0) {
                        currentChapter = mChapterList.get(0).getId();
                    }
                    readCurrentChapter();
                }

            }
            // Runs after the TOC decision, so a reused TOC adds its chapter count to the bookcase
            // record.
            createRecommendBook();
        }

    }

    /**
     * Needs bookDetail, which showBookDetail sets before it requests the TOC. The first chapter is
     * read only while the widget is unprepared, so a later TOC refresh does not move the reader.
     * The result is cached under the book id together with the book's lastUpdate, for the check in
     * showBookDetail.
     */
    @Override
    public void showBookToc(BookChapters result) {
        if (null != result) {

            mChapterList.clear();
            mChapterList.addAll(result.getChapters());

            if (!mPageWidget.isPrepared) {//未初始化

                currentChapter = SettingManager.getInstance().getChapter(bookId);
                // Guards against an empty TOC; in that case currentChapter stays 0.
                if (currentChapter == 0 && mChapterList.size() > 0) {
                    currentChapter = mChapterList.get(0).getId();
                }
                readCurrentChapter();
            }
            bookChapters = result;

            BookChaptersWrap bookChaptersWrap = new BookChaptersWrap();
            bookChaptersWrap.setLastUpdate(bookDetail.getBook().getLastUpdate());
            bookChaptersWrap.setBookChapters(bookChapters);
            BookInfoCache.getInstance().addCache(Integer.parseInt(bookId), bookChaptersWrap);
        }


    }

    @Override
    public void showProp(List<PropInfo> result) {
        if (null != result) {
            propInfoList = result;
        }
    }

    /**
     * Banner visibility follows the activity info, and when shown the cover is loaded with Glide;
     * the widget is then told to update its banner status. A VIP chapter is reopened through
     * showChapterRead(null, true) so the new balance takes effect. If a reward view is registered,
     * it receives the prop list.
     */
    @Override
    public void showUserInfo(UserInfo result) {
        if (null != result) {
            this.userInfo = result;
            int freelyTimes = this.userInfo.getData() != null ? this.userInfo.getData().getRemainFreelyTimes() : 0;
            boolean showFreelyButton = this.userInfo.getData() != null ? this.userInfo.getData().isShowFreelyButton() : false;
            if (result.getData() != null) {
                result.getData().setShowFreelyButton(showFreelyButton);
                result.getData().setRemainFreelyTimes(freelyTimes);
            }
            if (result.getActivityInfo() != null) {
                mShowBanner = result.getActivityInfo().isShow();
                mBannerData = result.getActivityInfo().getBanner();
                if (mShowBanner) {
                    bannerView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mBannerData.getCover()).into(bannerView);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }
            if (mPageWidget != null) {
                mPageWidget.updateBannerStatus();
            }
        }
        if (mPageWidget != null && mPageWidget.isChapterVip()) {
            showChapterRead(null, true);
        }
        if (this.getRewardAuthor() != null && this.propInfoList != null) {
            this.getRewardAuthor().setPropInfoList(this.propInfoList);
        }
    }

    /**
     * After a successful purchase, the current chapter's content is requested with next "1". The
     * reply arrives in showBuyChapterRead.
     */
    @Override
    public void showBuyChapter() {
        setSkipStatus(false);
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("cid", String.valueOf(currentChapter));
        params.put("next", "1");
        mPresenter.buyChapterRead(params);
    }

    /**
     * On failure, the current chapter is fetched again with the dialog shown and loaded into the
     * reader.
     */
    @Override
    public void showBuyChapterFail() {
        getChapterRead(currentChapter, true, true);
    }

    /**
     * The purchased content is cached and opened. When auto-subscribe is on, a pool thread zeroes
     * every chapter's price in bookChapters and refills the widget's chapter list from it.
     */
    @Override
    public void showBuyChapterRead(ChapterRead data) {
        ToastUtils.showSingleToast(R.string.text_reader_subscribe_success);
        chapterContentsCache(data, true);
        if (isAuto()) {//判断是否自动订阅
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    if (bookChapters != null) {
                        bookChapters.setChaptersVipMoney(0);
                        if (mPageWidget != null) {
                            mPageWidget.getChaptersList().clear();
                            mPageWidget.getChaptersList().addAll(bookChapters.getChapters());
                        }

                    }


                }
            });
        }
        // Balances changed, so user info is refreshed.
        updateUserInfo();//购买完成后需要更新用户信息
    }

    @Override
    public void showFreelyReadChapter() {
        ToastUtils.showSingleToast(R.string.text_reader_subscribe_success_free);
        getChapterRead(currentChapter, true, true);
    }

    /**
     * After 1 s the loading dialog closes and the toolbar shows.
     */
    public void showErrorView() {
        mPageWidget.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                showReadBar();
            }
        }, 1000);
    }

    @Override
    public void hideLoading() {
        // The dialog is dismissed here only once the widget is prepared; before that, openReadView
        // dismisses it.
        if (mPageWidget != null && mPageWidget.isPrepared) {
            dismissDialog();
        }

        if (!mIsSkip) {
            hiddenBottom();
        }

    }

    @Override
    public void showLoading() {
        showDialog(false);
    }

    /**
     * Linear search by chapter id. Returns null when the id is absent or the list is missing.
     */
    public Chapters getChapters(int id) {
        if (mChapterList != null) {
            for (int i = 0; i < mChapterList.size(); i++) {
                Chapters chapters = mChapterList.get(i);
                if (chapters != null && chapters.getId() == id) {
                    return chapters;
                }
            }
        }
        return null;
    }

    /**
     * If the book has a linked audio id (vid > 0), a dialog offers it: cancel starts synthesized
     * reading here, confirm opens the audio book screen with that id. Otherwise reading starts at
     * once. Jumping to currentChapter redraws the page, which makes onPageDrawComplete speak it.
     * bookDetail must be loaded.
     */
    public void startSound() {
        if (bookDetail.getVid() > 0) {
            DialogManager.getInstance().initListenDialog(mContext, new OnDialogButtonClickListener() {
                @Override
                public void onDialogCancelClick() {
                    isSound = true;
                    if (null != readerToolBar) {
                        mPageWidget.setFlipPage(false);
                    }
                    mPageWidget.jumpToChapter(currentChapter);
                }

                @Override
                public void onDialogConfirmClick() {
                    Intent intent = new Intent(mContext, SoundBookDetailActivity.class);
                    intent.putExtra("soundId", String.valueOf(bookDetail.getVid()));
                    startActivity(intent);
                }
            }).show();
        } else {
            isSound = true;
            if (null != readerToolBar) {
                mPageWidget.setFlipPage(false);
            }
            mPageWidget.jumpToChapter(currentChapter);
        }

    }

    /**
     * Resets both chapter counters so the next start has no limit, and turns flipping back on.
     * When started by startTimer this runs on the Timer thread.
     */
    public void stopSound() {
        isSound = false;
        alreadySoundCount = 0;
        stopSoundCount = 0;
        mSpeechSynthesizer.stop();
        mPageWidget.setFlipPage(true);
    }

    /**
     * Jumping to the current chapter again redraws the page, so speech restarts with the new
     * setting. voiceSpeed works the same way.
     */
    public void voiceType(String id) {
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, id);
        mPageWidget.jumpToChapter(currentChapter);
    }

    public void voiceSpeed(int speed) {
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed + "");

        mPageWidget.jumpToChapter(currentChapter);
    }

    /**
     * Cancels any earlier timer and chapter limit. A non-zero time in milliseconds schedules
     * stopSound. A time of 0 schedules nothing, so reading goes on with no limit.
     */
    public void startTimer(long time) {
        stopSoundCount = 0;
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                stopSound();
            }
        };
        if (time != 0) {
            timer.schedule(task, time);
        }

    }

    /**
     * Switches from a time limit to a chapter limit. For example, timingChapterStop(2) with
     * alreadySoundCount at 0 stops reading once two chapter-final pages have been drawn and the
     * second has been spoken.
     */
    public void timingChapterStop(int chapter) {
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        stopSoundCount = chapter;
    }

    public String getBookId() {
        return bookId;
    }

    public BookDetail getBookDetail() {
        return bookDetail;
    }

    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
    }

    public List<PropInfo> getPropInfoList() {
        return propInfoList;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Stores the flag locally and sends it to the server for this book. isAuto decides whether
     * showBuyChapterRead zeroes all chapter prices.
     */
    public void setAuto(boolean auto) {
        isAuto = auto;
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("isAuto", String.valueOf(isAuto));
        mPresenter.autoSubscribe(params);
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void resetData() {
        if (mPageWidget != null) {
            mPageWidget.resetData();
        }
    }

    public RewardAuthor getRewardAuthor() {
        return rewardAuthor;
    }

    public void setRewardAuthor(RewardAuthor rewardAuthor) {
        this.rewardAuthor = rewardAuthor;
    }

    /**
     * Records screens opened from the reader so finishAllActivity can close them along with it.
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity != null) {
                    activity.finish();
                }
            }
            activityStack.clear();
            activityStack = null;
        }
    }

    /**
     * Widget callbacks. They keep currentChapter in step with the page shown and start fetches,
     * the finish screen, toolbar toggling and speech.
     */
    class ReadListener implements OnReadStateChangeListener {

        @Override
        public void onChapterChanged(int chapter) {
            currentChapter = chapter;
        }

        @Override
        public void onPageChanged(int chapter, int page) {
            currentChapter = chapter;
        }

        /**
         * Retries by reading the chapter again. From the third failure on, a failure for the
         * chapter equal to currentChapter stops the retries, and a failure for another chapter
         * resets the counter and loads. Example: chapter 5 keeps failing, so counts 1 and 2 retry
         * and count 3 stops.
         */
        @Override
        public void onLoadChapterFailure(final int chapter) {
            reqCurrentCount++;
            boolean isLoadSource = true;

            if (reqCurrentCount >= 3) {
                if (currentChapter != chapter) {
                    reqCurrentCount = 0;//累计次数清0
                } else {
                    isLoadSource = false;
                }
            }

            if (isLoadSource) {
                currentChapter = chapter;
                readCurrentChapter();
            }
        }

        @Override
        public void onReaderFinish() {
            //书籍读完界面
            baseStartActivityForResult(ReaderFinishActivity.class, null, 160);
        }

        @Override
        public void onCenterClick() {
            if (mHasShowToolBar) {
                hideReadBar();
            } else {
                showReadBar();
            }
        }

        /**
         * When read-aloud is on, each drawn page is spoken. The text is split at the full-width
         * ？！，。 marks into utterances with ids 0, 1, 2 and so on. For example "A，B。C" gives three
         * utterances and soundId "2", so the page turns after "C" finishes. On a chapter's last
         * page with a chapter limit armed, alreadySoundCount grows by one.
         */
        @Override
        public void onPageDrawComplete(final StringBuffer content, boolean isLastPage) {
            if (isSound) {
                if (isLastPage && stopSoundCount != 0) {
                    alreadySoundCount++;
                }
                // Stops any speech left from the previous page before queueing the new one.
                mSpeechSynthesizer.stop();
                String text = content.toString();
                String[] split = text.split("[？！，。]");
                List<SpeechSynthesizeBag> list = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    SpeechSynthesizeBag speechSynthesizeBag = new SpeechSynthesizeBag();
                    speechSynthesizeBag.setText(split[i].trim());
                    speechSynthesizeBag.setUtteranceId(i + "");
                    list.add(speechSynthesizeBag);
                    soundId = i + "";
                }

                mSpeechSynthesizer.batchSpeak(list);
            }
        }

        /**
         * Sets currentChapter and fetches that chapter, loading it into the reader with a dialog.
         */
        @Override
        public void oLoadCurrentChapter(int chapter) {
            currentChapter = chapter;
            getChapterRead(currentChapter, true, true);
        }

        @Override
        public void onVipSubscribeChapter(int chapter) {
        }


        /**
         * After 100 ms, prefetches the next chapter if its cache file is missing or 1500 bytes or
         * less. The fetch neither opens the reader nor shows a dialog.
         */
        @Override
        public void oLoadNextChapter(final int chapter, boolean isLoadNextChapter) {
            File current = CacheManager.getInstance().getChapterFile(bookId, chapter);
            if (current == null || current.length() <= 1500) {
                mPageWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getChapterRead(chapter, false, false);
                    }
                }, 100);

            }

        }

        /**
         * Same check as for the next chapter, but the previous chapter is fetched at once with no
         * delay.
         */
        @Override
        public void oLoadPreChapter(int chapter, boolean isLoadPreChapter) {
            File current = CacheManager.getInstance().getChapterFile(bookId, chapter);
            if (current == null || current.length() <= 1500) {
                getChapterRead(chapter, false, false);
            }
        }
    }


    /**
     * If the book is not yet in the bookcase, builds a bookcase record for the toolbar from
     * bookDetail; otherwise updates the saved record's chapter, chapter count and times. When
     * isLinkedMe is set, the new record is saved if still absent and a "RefreshAddCase" event is
     * posted.
     */
    public void createRecommendBook() {

        if (bookDetail != null && bookDetail.getBook() != null) {
            RecommendBook cloneRecommend =
                    BookCaseDBManager
                            .getInstance()
                            .isExist(bookDetail != null && bookDetail.getBook() != null ? String.valueOf(bookDetail.getBook().getId()) : "");


            if (cloneRecommend == null) {
                RecommendBook bookInfo = new RecommendBook();

                bookInfo.setId(bookDetail.getBook().getId() + "");//图书id
                bookInfo.setVip(bookDetail.getBook().isVip());
                bookInfo.setTclass(bookDetail.getBook().getTclass());
                bookInfo.setCover(bookDetail.getBook().getCover());//封面
                bookInfo.setAuthor(bookDetail.getBook().getAuthor());//作者
                bookInfo.setBooktitle(bookDetail.getBook().getBooktitle());//书名
                bookInfo.setBooklength(bookDetail.getBook().getBookLength() + "");//书籍长度

                bookInfo.setState(bookDetail.getBook().getState() + "");
                // The (Object) cast lets the ternary produce either "" or the boxed number:
                // lastUpdateid 0 gives "" and 352 gives "352". The total chapter count uses the
                // same pattern and is "" when there is no TOC yet.
                bookInfo.setCid(String.valueOf(bookDetail.getBook().getLastUpdateid() == 0 ? "" : (Object) bookDetail.getBook().getLastUpdateid()));
                bookInfo.setMark(false);
                bookInfo.setLastUpdateTitle(bookDetail.getBook().getLastUpdateTitle());
                bookInfo.setLastUpdate(bookDetail.getBook().getLastUpdate());

                bookInfo.setLastUpdateId(bookDetail.getBook().getLastUpdateid() + "");
                bookInfo.setIsRecommend("0");
                bookInfo.setTotalChapter(String.valueOf((bookChapters != null && bookChapters.getChapters() != null ? (Object) bookChapters.getChapters().size() : "")));//总章节

                bookInfo.setTop(false);
                bookInfo.setOrderTop(0);
                bookInfo.setBatch("");
                bookInfo.setTouchTime(String.valueOf(System.currentTimeMillis()));
                bookInfo.setRecentReadingTime(String.valueOf(FormatUtils.getDate(FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss"))));

                if (null != readerToolBar) {
                    readerToolBar.setRecommendBook(bookInfo, isLinkedMe);
                }

                if (isLinkedMe) {
                    if (BookCaseDBManager.getInstance().isExist(bookInfo.getId()) == null) {
                        BookCaseDBManager.getInstance().saveInfo(bookInfo);
                    }
                    EventBus.getDefault().post(new MessageEvent("RefreshAddCase"));
                }

            } else {
                //修改数据

                cloneRecommend.setCid(String.valueOf(bookDetail.getBook().getLastUpdateid() == 0 ? "" : (Object) bookDetail.getBook().getLastUpdateid()));
                cloneRecommend.setTotalChapter(String.valueOf((bookChapters != null && bookChapters.getChapters() != null ? (Object) bookChapters.getChapters().size() : "")));//总章节
                cloneRecommend.setTouchTime(String.valueOf(System.currentTimeMillis()));
                cloneRecommend.setIsRecommend("0");
                cloneRecommend.setRecentReadingTime(String.valueOf(FormatUtils.getDate(FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss"))));
                if (null != readerToolBar) {
                    readerToolBar.setRecommendBook(cloneRecommend, false);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open advert dialog and consumes the key. Otherwise default handling
        // runs, which reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mShowActivity != null && mShowDialog) {
                mShowActivity.closeDialog();
                mShowActivity = null;
                mShowDialog = false;
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoginTip(LoginTipInfo data) {

    }

    /**
     * Set once a guest login has started; see showChapterRead.
     */
    private boolean hasGuesting;// 是否正在调用登录接口
    /**
     * Read from the intent extra "isLinkedMe". When true, opening the book adds it to the bookcase
     * in createRecommendBook.
     */
    private boolean isLinkedMe;
    private GuestLoginPresenter guestLoginPresenter;
    // 悬浮广告配置回调
    private GetAdvertContract.View getSuspAdvertContract = new GetAdvertContract.View() {

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        // A null config is ignored; otherwise the toolbar receives it.
        @Override
        public void showAdvertConfig(AdvertInfo advertData) {
            if (advertData == null) {
                return;
            }

            if (null != readerToolBar) {
                readerToolBar.setAdvertData(advertData);
            }
        }

    };

}
