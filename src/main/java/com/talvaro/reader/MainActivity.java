/*
 * Hosts the reader's four main tabs as fragments and manages a floating mini-player for a bound
 * audio service. Tab clicks, new intents and saved state all go through setCurrentItem or
 * loadFragments, which mark the chosen tab button and call switchFragment to hide the current
 * fragment and show or add the target. EventBus messages start, show or remove the audio service,
 * and the binding fills mAudioServices once connected. initData requests an advert config, follows
 * a deep link and checks for a new version, whose result arrives in onSuccess. currentIndex is
 * shared state that drives the tab highlight, mini-player visibility and the saved instance state.
 */
package com.talvaro.reader;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.MessageQueue;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.services.UpdateDataTask;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.LogUtils;
import com.talvaro.dev.libs.utils.ScreenUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.utils.UIHelper;
import com.talvaro.reader.audio.MediaPlayerService;
import com.talvaro.reader.bean.AdvertInfo;
import com.talvaro.reader.bean.BookChapters;
import com.talvaro.reader.bean.VersionInfo;
import com.talvaro.reader.bean.VersionInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.db.BookCaseDBManager;
import com.talvaro.reader.manager.BookInfoCache;
import com.talvaro.reader.ui.activity.BookDetailActivity;
import com.talvaro.reader.ui.activity.ReadActivity;
import com.talvaro.reader.ui.activity.SoundBookDetailActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.ui.contract.GetAdvertContract;
import com.talvaro.reader.ui.contract.VersionContract;
import com.talvaro.reader.ui.dialog.DialogStatus;
import com.talvaro.reader.ui.dialog.IShowAdvert;
import com.talvaro.reader.ui.dialog.ShowActivity;
import com.talvaro.reader.ui.fragment.BookCaseFragment;
import com.talvaro.reader.ui.fragment.ClassifyFragment;
import com.talvaro.reader.ui.fragment.HomePageFragment;
import com.talvaro.reader.ui.fragment.PersonCenterFragment;
import com.talvaro.reader.ui.listener.CallBackAudioMsgListener;
import com.talvaro.reader.ui.presenter.GetAdvertPresenter;
import com.talvaro.reader.ui.presenter.VersionPresenter;
import com.talvaro.reader.utils.AnimationUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 *
 */
public class MainActivity extends BaseActivity implements VersionContract.View, View.OnClickListener {

    /**
     * Delay in milliseconds before starting the audio service or opening the audio detail screen,
     * so the work runs after the current main-thread message finishes.
     */
    private static final int DELAY_TIME = 10;
    @BindView(R.id.bookcase_btn)
    ImageButton bookcaseBtn;
    @BindView(R.id.bookcase_tv)
    TextView bookcaseTv;
    @BindView(R.id.bookcase_layout)
    LinearLayout bookcaseLayout;
    @BindView(R.id.choice_btn)
    ImageButton choiceBtn;
    @BindView(R.id.choice_tv)
    TextView choiceTv;
    @BindView(R.id.choice_layout)
    LinearLayout choiceLayout;
    @BindView(R.id.rank_list_btn)
    ImageButton rankListBtn;
    @BindView(R.id.rank_list_tv)
    TextView rankListTv;
    @BindView(R.id.rank_list_layout)
    LinearLayout rankListLayout;
    @BindView(R.id.my_btn)
    ImageButton myBtn;
    @BindView(R.id.my_tv)
    TextView myTv;
    @BindView(R.id.my_layout)
    LinearLayout myLayout;

    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.iv_small_icon)
    ImageView smallIcon;
    @BindView(R.id.small_ll)
    LinearLayout smallLl;

    /**
     * The fragment now shown in R.id.content; switchFragment hides it before showing the next one.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    /**
     * Holds the advert dialog helper while a dialog may be open; it is cleared whenever the dialog
     * is closed, so a null value means there is nothing to close.
     */
    private ShowActivity mShowActivity;
    //是否显示广告Dialog
    private boolean mShowDialog;
    /**
     * Set once an advert config has arrived; until then setCurrentItem keeps the advert image
     * hidden on every tab.
     */
    private boolean hasShow;
    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares against it.
     */
    private long mExitTime;

    /**
     * Filled asynchronously in onServiceConnected, so it stays null between bindService and the
     * connection; the getters below return defaults until it is set.
     */
    private MediaPlayerService mAudioServices;
    /**
     * Tracks whether serviceConnection is bound, so unbindServices only unbinds once.
     */
    boolean serviceBound;

    /**
     * Selected tab: 0 home, 1 bookcase, 2 classify, 3 person center; -1 after clearIndex, which
     * stops the index from being saved.
     */
    private int currentIndex;

    /**
     * Static reference to the live activity so other screens can query audio state; set in
     * onCreate and cleared in onDestroy, so callers can get null.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 80 closes the advert dialog and resets both advert fields, the
        // same reset used on back press.
        if (requestCode == 80 && mShowActivity != null) {
            mShowActivity.closeDialog();
            mShowActivity = null;
            mShowDialog = false;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // Runs on the main thread; the message string selects one of three audio actions and any
        // other message is ignored.
        switch (messageEvent.getMessage()) {
            case "start_audio_service":
                // ThreadMode.MAIN means this Handler is created on the main looper, so the delayed
                // start also runs on the main thread.
                new Handler().postDelayed(() -> startPlayService(messageEvent), DELAY_TIME);
                break;
            case "audio_service_start":
                //书架页面 点击书不显示
                if (currentIndex > 0) {
                    return;
                }
                smallLl.setVisibility(View.VISIBLE);
                loadAudioPlayImage(isPlaying());
                break;
            case "remove_audio_service":
                smallLl.setVisibility(View.GONE);
                removeService();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent that carries an "index" extra changes the tab; any other new intent
        // leaves the current tab as it is.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("index")) {
            currentIndex = intent.getIntExtra("index", 1);
            setCurrentItem(currentIndex);
        }
    }

    private void startPlayService(MessageEvent messageEvent) {
        // The payload must be a String; a null payload means nothing to play, so the service is
        // neither started nor bound.
        String audioPlayInfo = (String) messageEvent.getObject();
        if (audioPlayInfo == null) {
            return;
        }
        Intent intent = new Intent(mContext, MediaPlayerService.class);
        intent.putExtra("audioPlayInfo", audioPlayInfo);
        // Starting the service as well as binding it keeps it running after unbinding, which is
        // why removeService calls stopSelf explicitly.
        mContext.startService(intent);
        // OR-ing with the old value keeps serviceBound true if an earlier bind is still active
        // when this bind call returns false.
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE) || serviceBound;
    }

    public int getChapterId() {
        // Until onServiceConnected runs, 0 stands in for the chapter; reStartAudioView relies on
        // the same 0 default for the book id.
        if (mAudioServices == null) {
            return 0;
        }
        return mAudioServices.getCurrentChapter();
    }

    public int getBookId() {
        if (mAudioServices == null) {
            return 0;
        }
        return mAudioServices.getBookId();
    }

    public boolean isPlaying() {
        if (mAudioServices == null) {
            return false;
        }
        return mAudioServices.isPlaying();
    }

    public long getPlayRate() {
        if (mAudioServices == null) {
            return 0;
        }
        return mAudioServices.getPlayRate();
    }

    /**
     * Returns null while no service is connected, so callers must check before sending messages to
     * the player.
     */
    public CallBackAudioMsgListener getServiceListener() {
        if (mAudioServices == null) {
            return null;
        }
        return mAudioServices.getMsgFromUIListener();
    }

    public void setUIListener(CallBackAudioMsgListener listener) {
        // Listener registration is dropped silently if the service is not yet connected; callers
        // need to retry after connection.
        if (mAudioServices == null) {
            return;
        }
        mAudioServices.setUIListener(listener);
    }

    /**
     * Service绑定接口，Activity通过接口的实例来访问与之绑定的Service
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only because the binder comes from the in-process
            // MediaPlayerService.LocalBinder.
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            mAudioServices = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service process dies unexpectedly; mAudioServices keeps its old
            // reference and only the flag is reset here.
            serviceBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        fragmentManager = getSupportFragmentManager();
        currentIndex = 0;
        setContentView(R.layout.activity_main);
        // Looper.getQueue() exists only from API 23, so older devices register with EventBus
        // immediately instead of waiting for the main thread to go idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMainLooper().getQueue().addIdleHandler(loadIdle);
        } else {
            load();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the mini-player on every return to this screen, because playback may have
        // started or stopped elsewhere.
        loadAudioFlow();
    }

    private void loadAudioFlow() {
        // The mini-player is shown only when the home tab is active and the service, looked up by
        // its class name, is running; otherwise it is hidden.
        if (currentIndex == 0 && AppUtils.isServiceRunning("com.talvaro.reader.audio.MediaPlayerService", mContext)) {
            smallLl.setVisibility(View.VISIBLE);
            loadAudioPlayImage(isPlaying());
        } else {
            smallLl.setVisibility(View.GONE);
        }
    }

    private void loadAudioPlayImage(boolean isPlaying) {
        // Playing state shows the animated GIF loaded with the application context; paused or
        // unconnected state shows the static icon.
        if (isPlaying) {
            Glide.with(AppUtils.getAppContext())
                    .asGif()
                    .load(R.mipmap.bf_white_play)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(smallIcon);
        } else {
            smallIcon.setImageResource(R.mipmap.bf_white);
        }

    }


    /**
     * Returning false removes this idle handler after its first run, so EventBus registration
     * happens exactly once per activity.
     */
    private final MessageQueue.IdleHandler loadIdle = () -> {
        load();
        return false;
    };

    private void load() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after the initial setup; with a saved bundle it switches to the saved tab's
        // fragment, which the fragment manager has already restored by tag.
        loadFragments(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void configViews() {
        // With a null bundle, loadFragments always starts on the home page and marks the choice
        // tab as selected.
        loadFragments(null);
    }

    @Override
    public void initData() {
        // Advert config request with type "2" and pos "0"; the response reaches
        // getAdvertContract.showAdvertConfig.
        GetAdvertPresenter presenter = new GetAdvertPresenter(getAdvertContract);
        Map<String, String> map = AbsHashParams.getMap();
        map.put("type", "2");
        map.put("pos", "0");
        presenter.getAdvertConfig(map);
        // Deep-link handling runs after the advert request has been sent, and the version check
        // runs last; its result comes back through onSuccess.
        routerIntent();
        new VersionPresenter(this).checkVersion(AbsHashParams.getMap());//版本检测
    }


    @Override
    public void bindEvent() {
        // All four tab layouts and the mini-player share this activity's onClick, which branches
        // on view id.
        bookcaseLayout.setOnClickListener(this);
        choiceLayout.setOnClickListener(this);
        rankListLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);
        smallLl.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bookcase_layout:
                //书架
                currentIndex = 1;
                setCurrentItem(currentIndex);
                break;
            case R.id.choice_layout:
                //精选
                currentIndex = 0;
                setCurrentItem(currentIndex);
                break;
            case R.id.rank_list_layout:
                //排行榜
                currentIndex = 2;
                setCurrentItem(currentIndex);
                break;
            case R.id.my_layout:
                //我的
                currentIndex = 3;
                setCurrentItem(currentIndex);
                break;
            case R.id.small_ll:
                //返回播放界面
                reStartAudioView();
                break;
        }
    }

    private void reStartAudioView() {
        String soundId = String.valueOf(getBookId());
        // A book id of 0 means no connected service, so there is no audio screen to return to.
        if (soundId.equals("0")) {
            return;
        }
        openDetailsActivity(soundId);
    }

    private void openDetailsActivity(String soundId) {
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(mContext, SoundBookDetailActivity.class);
            intent.putExtra("soundId", soundId);
            // The "auto" extra is passed to SoundBookDetailActivity together with the book id of
            // the current audio.
            intent.putExtra("auto", true);
            mContext.startActivity(intent);
        }, DELAY_TIME);

    }


    public void setChioceItem(int index) {
        // Re-enables every tab first, so the selected tab is the only one left disabled; an index
        // outside 0 to 3 leaves all of them enabled.
        clearChioce();
        // The advert image is shown on the home and bookcase tabs only; setCurrentItem overrides
        // this when no advert has loaded.
        imageView.setVisibility(index <= 1 ? View.VISIBLE : View.GONE);
        switch (index) {
            case 0:
                choiceBtn.setEnabled(false);
                choiceTv.setEnabled(false);
                break;
            case 1:
                bookcaseBtn.setEnabled(false);
                bookcaseTv.setEnabled(false);
                break;
            case 2:
                rankListBtn.setEnabled(false);
                rankListTv.setEnabled(false);
                break;
            case 3:
                myBtn.setEnabled(false);
                myTv.setEnabled(false);
                break;
        }
    }

    private void clearChioce() {
        bookcaseBtn.setEnabled(true);
        bookcaseTv.setEnabled(true);
        choiceBtn.setEnabled(true);
        choiceTv.setEnabled(true);
        rankListBtn.setEnabled(true);
        rankListTv.setEnabled(true);
        myBtn.setEnabled(true);
        myTv.setEnabled(true);
    }

    public void setCurrentItem(int index) {
        setChioceItem(index);
        // Without a loaded advert the image stays hidden on every tab, whatever setChioceItem
        // chose.
        if (hasShow) {
            imageView.setVisibility(index <= 1 ? View.VISIBLE : View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Leaving the home tab always hides the mini-player; returning to it rechecks whether the
        // service is running.
        if (index != 0) {
            smallLl.setVisibility(View.GONE);
        } else {
            loadAudioFlow();
        }

        Fragment targetFragment;
        // Each tab reuses the fragment already in the manager under its simple class name and
        // creates one only if none is found; any index other than 0 to 2 falls through to the
        // person center.
        switch (index) {
            case 0:
                targetFragment = fragmentManager.findFragmentByTag(HomePageFragment.class.getSimpleName());
                if (targetFragment == null) {
                    targetFragment = HomePageFragment.getInstance();
                }
                break;
            case 1:
                targetFragment = fragmentManager.findFragmentByTag(BookCaseFragment.class.getSimpleName());
                if (targetFragment == null) {
                    targetFragment = BookCaseFragment.getInstance();
                }
                break;
            case 2:
                targetFragment = fragmentManager.findFragmentByTag(ClassifyFragment.class.getSimpleName());
                if (targetFragment == null) {
                    targetFragment = ClassifyFragment.getInstance();
                }
                break;
            default:
                targetFragment = fragmentManager.findFragmentByTag(PersonCenterFragment.class.getSimpleName());
                if (targetFragment == null) {
                    targetFragment = PersonCenterFragment.getInstance();
                }
                break;

        }
        switchFragment(targetFragment);
    }

    public void switchFragment(Fragment target) {
        try {
            // An added fragment is just shown; a new one is added with its class name as the tag,
            // so later lookups by tag find it again.
            if (!target.isAdded()) {
                if (currentFragment != null) {
                    fragmentManager.beginTransaction().hide(currentFragment)
                            .add(R.id.content, target, target.getClass().getSimpleName()).commit();
                } else {
                    fragmentManager.beginTransaction()
                            .add(R.id.content, target, HomePageFragment.class.getSimpleName()).commit();
                }
            } else {
                if (currentFragment != null) {
                    fragmentManager.beginTransaction().hide(currentFragment).show(target).commit();
                } else {
                    fragmentManager.beginTransaction().show(target).commit();
                }
            }
            // Updated only after a successful commit; if the transaction throws, the catch reloads
            // the home page and tells the user.
            currentFragment = target;
        } catch (Exception e) {
            loadFragments(null);
            ToastUtils.showLongToast("操作异常，已为您切换至首页!");
        }
    }


    private void loadFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Fragment targetFragment = fragmentManager.findFragmentByTag(HomePageFragment.class.getSimpleName());
            if (targetFragment == null) {
                targetFragment = HomePageFragment.getInstance();
            }
            choiceBtn.setEnabled(false);
            choiceTv.setEnabled(false);
            switchFragment(targetFragment);
        } else {
            // A missing "index" key gives 1, the bookcase; onSaveInstanceState skips the key when
            // currentIndex is -1, so that case also restores the bookcase.
            currentIndex = savedInstanceState.getInt("index", 1);
            clearChioce();
            String fragmentTag;
            switch (currentIndex) {
                case 0:
                    fragmentTag = HomePageFragment.class.getSimpleName();
                    choiceBtn.setEnabled(false);
                    choiceTv.setEnabled(false);
                    break;
                case 1:
                    fragmentTag = BookCaseFragment.class.getSimpleName();
                    bookcaseBtn.setEnabled(false);
                    bookcaseTv.setEnabled(false);
                    break;
                case 2:
                    fragmentTag = ClassifyFragment.class.getSimpleName();
                    rankListBtn.setEnabled(false);
                    rankListTv.setEnabled(false);
                    break;
                default:
                    fragmentTag = PersonCenterFragment.class.getSimpleName();
                    myBtn.setEnabled(false);
                    myTv.setEnabled(false);
                    break;
            }
            Fragment targetFragment = fragmentManager.findFragmentByTag(fragmentTag);
            // If no fragment with that tag was restored, nothing is switched and currentFragment
            // stays as it was.
            if (targetFragment != null) {
                switchFragment(targetFragment);
            }
        }
    }

    private void loadAd() {
        Point savedPoint = new Point();
        ScreenUtils.getScreenSize(savedPoint);
        int screenWidth = savedPoint.x > 0 ? savedPoint.x : ScreenUtils.getScreenWidth();
        int screenHeight = savedPoint.y > 0 ? savedPoint.y : ScreenUtils.getScreenHeight();
        int centerX = screenWidth - ScreenUtils.dpToPxInt(20) - ScreenUtils.dpToPxInt(60) / 2;
        boolean hasNavigationBar = UIHelper.checkDeviceHasNavigationBar(mContext);
        boolean hasNavigationBarEnable = UIHelper.navigationGestureEnabled(mContext);
        int navigationBarHeight = 0;
        if (hasNavigationBar && !hasNavigationBarEnable) {
            navigationBarHeight = UIHelper.getNavigationBarHeight(mContext);
        }
        int centerY = screenHeight - ScreenUtils.dpToPxInt(120) - navigationBarHeight - ScreenUtils.dpToPxInt(60) / 2;
        mShowActivity = new ShowActivity(new IShowAdvert() {
            @Override
            public void showAdvertDialog(Drawable drawable) {
                if (drawable != null) {
                    mShowDialog = true;
                    mShowActivity.showDialog(drawable, centerX, centerY, 0);
                }
            }

            @Override
            public void dialogDismiss(DialogStatus status) {
                if (status == DialogStatus.IS_CLOSED) {
                    mShowActivity = null;
                    mShowDialog = false;
                    AnimationUtils.startShakeByPropertyAnim(imageView, 0.9f, 1.1f, 15);
                }
            }
        }, mContext, "0");
        mShowActivity.loadAdvert();
    }


    private void showUpdateDialog(VersionInfoEntity entity) {
        View updateInfoView = LayoutInflater.from(MainActivity.this).inflate(R.layout.view_update_version, null);
        TextView versionNameTv = updateInfoView.findViewById(R.id.version_name_tv);
        TextView updateContentTv = updateInfoView.findViewById(R.id.update_content_tv);
        TextView cancelTv = updateInfoView.findViewById(R.id.cancel_tv);
        TextView nowUpdateTv = updateInfoView.findViewById(R.id.now_update_tv);
        String version = entity.getVersion();
        versionNameTv.setText(version);
        Dialog dialog = new Dialog(MainActivity.this, R.style.dialog_view);
        dialog.setContentView(updateInfoView);
        if (entity.getData() != null) {
            VersionInfo data = entity.getData();
            String description = data.getDescription();
            updateContentTv.setText(description);
            // A forced update cannot be dismissed: the dialog is not cancelable, the cancel button
            // is hidden and the update button does not dismiss it.
            if (data.isForceUpdate()) { //强制更新
                dialog.setCancelable(false);
                cancelTv.setVisibility(View.GONE);
                dialog.show();
            } else {
                if (data.isNeedUpdate()) {
                    // Optional updates are throttled by the last time the dialog was shown, stored
                    // under "updateTime".
                    long lastUpdateTime = SharedPreferencesUtil.getInstance().getLong("updateTime");
                    long intervalCurMillis = System.currentTimeMillis() - lastUpdateTime;
                    // Milliseconds to whole minutes; for example, 7,200,000 ms since the last
                    // prompt gives 120, so the dialog is shown only if the notice interval is
                    // below 120.
                    long intervalTime = intervalCurMillis / (1000 * 60);
                    if (intervalTime > data.getNoticeInterval()) {
                        dialog.setCancelable(true);
                        cancelTv.setVisibility(View.VISIBLE);
                        dialog.show();
                        // The timestamp is stored only when the dialog is actually shown, so the
                        // interval restarts from this prompt.
                        SharedPreferencesUtil.getInstance().putLong("updateTime", System.currentTimeMillis());
                    }
                }
            }
        }

        // Listeners are attached even when the dialog was not shown, so they are ready if the same
        // dialog object is shown later.
        cancelTv.setOnClickListener(v -> dialog.dismiss());
        nowUpdateTv.setOnClickListener(v -> {
            String downloadUrl = entity.getData().getDownloadLink();
            if (!TextUtils.isEmpty(downloadUrl)) {
                // The file name is the text after the last slash; "a/b/reader.apk" gives
                // "reader.apk", and a link with no slash gives index -1, so the whole string is
                // used.
                int lastSpritIndex = downloadUrl.lastIndexOf("/");
                String fileName = downloadUrl.substring(lastSpritIndex + 1);
                new UpdateDataTask(MainActivity.this, fileName).execute(downloadUrl);
            }
            if (!entity.getData().isForceUpdate()) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showBookToc(BookChapters list) {

    }

    /**
     * Setting -1 keeps the index out of saved state and lets the audio start event show the
     * mini-player, since it only returns for indexes above 0.
     */
    public void clearIndex() {
        currentIndex = -1;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void routerIntent() {
        Uri uri = getIntent().getData();
        // Handles a launch link whose scheme contains "talvaro"; the query is split on "&" and bid
        // and cid are read by substring.
        if (uri != null && uri.getScheme().contains("talvaro")) {
            String intentUrl = getIntent().getDataString();
            LogUtils.e("routerIntent=", intentUrl);
            // Everything after the first "?" is taken; with no "?", indexOf gives -1 and the whole
            // string is used.
            String startStr = intentUrl.substring(intentUrl.indexOf("?") + 1);
            String[] params = startStr.split("&");
            String bid = "";
            String cid = "";
            for (String param : params) {
                if (param.contains("bid")) {
                    // For "bid=12", indexOf("bid=") is 0 and the value starts at 4, giving "12";
                    // cid is read the same way, and a parameter containing "bid" wins over cid.
                    bid = param.substring(param.indexOf("bid=") + 4);
                } else if (param.contains("cid")) {
                    cid = param.substring(param.indexOf("cid=") + 4);
                }
            }
            // The reader opens only when a book id was found; the chapter id may be empty.
            if (!TextUtils.isEmpty(bid)) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", bid);
                bundle.putString("BookCid", cid);
                baseStartActivity(ReadActivity.class, bundle);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press closes an open advert dialog and consumes the event without
            // starting the exit check.
            if (mShowActivity != null && mShowDialog) {
                mShowActivity.closeDialog();
                mShowActivity = null;
                mShowDialog = false;
                return true;
            }
            // Two presses within 2000 ms send the user to the launcher; for a first press at t the
            // toast shows and mExitTime becomes t, and a second press at t+1500 gives 1500, which
            // is not above 2000, so home starts.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退回桌面", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                Intent home = new Intent();
                home.setAction(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            // Back is always consumed here, so this activity is never finished by the back key; it
            // only moves to the home screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private final GetAdvertContract.View getAdvertContract = new GetAdvertContract.View() {
        @Override
        public void showAdvertConfig(AdvertInfo advertInfo) {
            // A null config leaves hasShow false, so the advert image stays hidden on every tab.
            if (advertInfo == null) {
                return;
            }
            hasShow = true;
            imageView.setVisibility(View.VISIBLE);
            String imgUrl = advertInfo.getImgUrl();
            // The suffix is the last dot-separated part of the URL; "x/y.gif" gives "gif" and
            // loads an animated image, and a URL with no dot gives an empty suffix and a static
            // load.
            String[] urls = imgUrl.split("\\.");
            String suffix = "";
            if (urls.length > 1) {
                suffix = urls[urls.length - 1];
            }
            if (suffix.equals("gif")) {
                Glide.with(mContext).asGif()
                        .load(advertInfo.getImgUrl())
                        .placeholder(R.mipmap.lc_default_avatar)
                        .into(imageView);
            } else {
                Glide.with(mContext)
                        .load(advertInfo.getImgUrl())
                        .placeholder(R.mipmap.lc_default_avatar)
                        .into(imageView);
            }
            imageView.setOnClickListener(view -> {
                // Type "0" opens book details with the extra data as the book id; any other type
                // opens a web page with the extra data as its URL.
                if ("0".equals(advertInfo.getType())) {
                    if (!TextUtils.isEmpty(advertInfo.getExtendData())) {
                        Intent intent = new Intent(mContext, BookDetailActivity.class);
                        intent.putExtra("BookId", advertInfo.getExtendData());
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showToast("接口问题");
                    }
                } else {
                    if (!TextUtils.isEmpty(advertInfo.getExtendData())) {
                        Intent intent = new Intent(mContext, WebH5Activity.class);
                        // Type "1" asks the web page to show its navigation bar, and type "2"
                        // marks the intent with the "isPay" action; other types open the page
                        // plainly.
                        if ("1".equals(advertInfo.getType())) {
                            intent.putExtra("showNavigationBar", true);
                        } else if ("2".equals(advertInfo.getType())) {
                            intent.setAction("isPay");
                        }
                        intent.putExtra("url", advertInfo.getExtendData());
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showLoading() {

        }
    };


    @Override
    public void onSuccess(VersionInfoEntity versionInfo) {
        // Version check results go straight to the update dialog, which decides from the data
        // whether to show anything.
        showUpdateDialog(versionInfo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A -1 index set by clearIndex is not saved, so restoration falls back to the default of
        // 1.
        if (currentIndex >= 0) {
            outState.putInt("index", currentIndex);
        }
    }

    private void removeService() {
        // Unbinds before stopping, because a started service stays alive while a client is still
        // bound.
        unbindServices();
        if (mAudioServices != null) {
            mAudioServices.stopSelf();
            mAudioServices = null;
        }
    }


    private void unbindServices() {
        // The flag guards unbindService, which throws IllegalArgumentException when the connection
        // is not bound.
        if (serviceBound) {
            serviceBound = false;
            mContext.unbindService(serviceConnection);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        instance = null;
        // Removes the idle handler in case the main thread never went idle before destruction and
        // load never ran.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMainLooper().getQueue().removeIdleHandler(loadIdle);
        }
        unbindServices();
        // Closes the bookcase database and clears the book cache when the main screen is
        // destroyed.
        BookCaseDBManager.getInstance().getSqLiteDatabase().close();
        BookInfoCache.getInstance().clearCache();
        super.onDestroy();
    }
}
