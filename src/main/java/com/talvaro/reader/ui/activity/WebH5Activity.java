/*
 * Hosts in-app H5 pages in a WebView and bridges them to native screens, payments and reward-video
 * callbacks. configViews must run before initData, because it sets up the WebView, its clients and
 * the JavaScript bridge and also stores the intent and action that initData reads. initData picks
 * the page URL from the action or the "url" extra, appends user and device query parameters,
 * writes the same data as cookies through setHeadParams and then loads the page. Page script calls
 * JavaScriptInterface methods, and video results return to the page through dealHandler as
 * javascript: URLs. onDestroy clears cookies, history and cache before destroying the WebView.
 */
package com.talvaro.reader.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.DeviceUtils;
import com.talvaro.dev.libs.utils.MD5Utils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.utils.UrlUtil;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.ClassifyListInfo;
import com.talvaro.reader.bean.RecommendBook;
import com.talvaro.reader.db.ReadRecordDBManager;
import com.talvaro.reader.manager.ApkManager;
import com.talvaro.reader.manager.ChannelConfigManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launched either with an action ("monthly", "pay" or another value), which takes the login-gated
 * branch of initData, or with no action and a "url" extra, optionally with "navTitle",
 * "showNavigationBar" and "webViewSearch".
 */
public class WebH5Activity extends BaseActivity {

    /**
     * Filled in by WebH5Activity_ViewBinding and set back to null by its unbind, so later
     * callbacks such as the handler and onBackPressed check mWebView for null first.
     */
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.status_bar)
    View statusBarView;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;

    /**
     * Set to 1 by the bridge path "startVideo" and to 0 by "signStartVideo", just before message 0
     * is posted.
     */
    private int adPosition = 1;

    /**
     * intent and action are captured in configViews, and url is assembled by initData; all three
     * are reused when initData runs again after login.
     */
    protected Intent intent;
    protected String action;
    protected String url;

    /**
     * The Handler is created on the thread that builds the activity, so loadUrl always runs there,
     * even when the bridge methods that post to it run on a WebView background thread. Codes 0 and
     * 1 both call page.startReward, 2 calls page.videoFail and 3 calls page.videoNoEnd; any other
     * code is ignored. For example, the bridge call open('{"path":"startVideo"}') posts 0 with a
     * 100 ms delay, which then runs page.startReward().
     */
    private final Handler dealHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:page.startReward()");
                    }
                    break;
                case 2:
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:page.videoFail()");
                    }
                    break;
                case 3:
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:page.videoNoEnd()");
                    }
                    break;
            }
        }
    };

    private boolean isPlayEnd = false;

    /**
     * Request 19 is the login screen started by initData. On success, initData runs again and
     * RESULT_OK is passed on to this activity's caller; on any other result the page closes,
     * because the action branch cannot load without a login. Other request codes, including 48
     * from the charge path, reach the default case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 19:
                if (resultCode == RESULT_OK) {
                    initData();
                    setResult(RESULT_OK);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void configViews() {

        // The title bar and status bar start hidden and are shown later by initData or by
        // onReceivedTitle.
        titleLayout.setVisibility(View.GONE);
        statusBarView.setVisibility(View.GONE);

        intent = getIntent();
        action = intent.getAction();

        // Pages loaded from file URLs may not read other files or other origins. JavaScript and
        // DOM storage are enabled because the page talks to the "android" bridge, and geolocation
        // is allowed.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Returns true in every case, so the WebView never follows a link by itself; ordinary
            // links are reloaded in this same view through loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (parseScheme(url)) {
                    // The title equals the text_my_vip string when the "monthly" action set it, so
                    // on that page the external intent is always attempted, even if no payment
                    // client resolves.
                    boolean isVip = mContext.getResources().getString(R.string.text_my_vip).equals(titleLayout.getTitleTv().getText().toString().trim());
                    //判断是否安装支付宝
                    if (checkAliPayInstalled(mContext) || isVip) {
                        try {
                            // URI_INTENT_SCHEME parses intent: URIs as well as plain schemes.
                            // Adding BROWSABLE and clearing the component lets only browsable
                            // handlers receive it, not an activity named inside the URI.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showSingleToast(R.string.text_alipay_tips);
                        }
                    } else {
                        // When no client is installed, the decoded URL must contain
                        // h5_route_token="…" followed by "&is_h5_route=". The value between them
                        // is cut out and put into a web continuation URL that AlipaysWebActivity
                        // opens. For example, ...h5_route_token="abc"&is_h5_route="true" gives
                        // temp = abc. Without the token, the link is dropped.
                        String tempUrl = UrlUtil.getURLDecoderString(url);
                        if (tempUrl.contains("h5_route_token=\"")) {
                            String tips = "h5_route_token=\"";
                            int index = tempUrl.indexOf(tips) + tips.length();

                            String temp = tempUrl.substring(index, tempUrl.indexOf("\"&is_h5_route=\""));

                            url = "https://mclient.alipay.com/h5Continue.htm?h5_route_token=" + temp + "&is_h5_route=true";

                            Bundle bundle = new Bundle();
                            bundle.putString("title", titleLayout.getTitleTv().getText().toString());
                            bundle.putString("url", url);
                            baseStartActivity(AlipaysWebActivity.class, bundle);
                        }
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showSingleToast(R.string.text_weixin_tips);
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });

        // A non-empty page title shows the bar with that title unless the intent sets
        // showNavigationBar to false. The default here is true, while the no-action branch of
        // initData defaults to false, so an untitled page can stay without a bar.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title) && intent.getBooleanExtra("showNavigationBar", true)) {
                    titleLayout.setVisibility(View.VISIBLE);
                    statusBarView.setVisibility(View.VISIBLE);
                    titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                    titleLayout.getTitleTv().setText(title);
                }
            }
        });

        // Page script sees the bridge as window.android; only the methods marked
        // @JavascriptInterface can be called.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");

    }

    /**
     * 校验是否安装支付宝客户端
     */
    public static boolean checkAliPayInstalled(Context context) {
        // Asks the PackageManager whether any activity resolves an ACTION_VIEW for the alipays
        // platform URI; a non-null component counts as installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * Matches the alipays platformapi marker anywhere in the URL, not only at the start.
     */
    public boolean parseScheme(String url) {

        if (url.contains("alipays://platformapi")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initData() {

        // A non-empty action means an app-defined page. These need the "guide_activity" login
        // flag; without it, login is started for request 19 and nothing is loaded until
        // onActivityResult calls this method again.
        if (!TextUtils.isEmpty(action)) {

            titleLayout.setVisibility(View.VISIBLE);
            statusBarView.setVisibility(View.VISIBLE);

            if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                Intent intent1 = new Intent(this, LoginActivity.class);
                startActivityForResult(intent1, 19);
                return;
            }
            String uid = SharedPreferencesUtil.getInstance().getString("uid");
            String account = SharedPreferencesUtil.getInstance().getString("account");
            // "monthly" and "pay" use fixed endpoints that already end in '?'. Otherwise a
            // non-empty "url" extra is used, or the url value already held by the field.
            if ("monthly".equals(action)) {
                // 月票
                titleLayout.getTitleTv().setText(R.string.text_my_vip);
                url = "http://pay.reader-app.example/pay/app/monthly.aspx?";
            } else if ("pay".equals(action)) {
                // 充值
                titleLayout.getTitleTv().setText(R.string.text_pay);
                url = "http://pay.reader-app.example/pay/app/default.aspx?";
                titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                titleLayout.getTitleTv().setText(R.string.text_pay);
            } else if (intent.hasExtra("url") && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
                url = intent.getStringExtra("url");
                if (!url.contains("?")) {
                    url = url + "?";
                }
            } else {
                // 活动应该是在url中拼接参数
                if (!url.contains("?")) {
                    url = url + "?";
                }
            }
            String deviceId = DeviceUtils.getDeviceId();
            url += "uid=" + uid + "&username=" + account + "&client_ver=ANDROID_4_0&device_id=" + deviceId + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()
                    + "&app_scheme=talvaro&token=" + SharedPreferencesUtil.getInstance().getString("token","")
                    +"&encryptFlag="+SharedPreferencesUtil.getInstance().getString("encryptFlag","");

        } else {
            // With no action, the "url" extra is used as given, and user parameters are appended
            // only when the login flag is set. Guests load the bare URL.
            url = intent.getStringExtra("url");
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                String uid = SharedPreferencesUtil.getInstance().getString("uid");
                String account = SharedPreferencesUtil.getInstance().getString("account");
                String deviceId = DeviceUtils.getDeviceId();
                if (!url.contains("?")) {
                    url = url + "?";
                }
                url += "uid=" + uid + "&username=" + account + "&client_ver=ANDROID_4_0&device_id=" + deviceId +
                        "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()
                        + "&app_scheme=talvaro&token=" + SharedPreferencesUtil.getInstance().getString("token","")
                        + "&encryptFlag="+SharedPreferencesUtil.getInstance().getString("encryptFlag","");
            }
            // This text is the default title; navTitle replaces it only when showNavigationBar is
            // true.
            titleLayout.getTitleTv().setText("充值活动");
            boolean showNavigationBar = intent.getBooleanExtra("showNavigationBar", false);
            if (showNavigationBar) {
                titleLayout.setVisibility(View.VISIBLE);
                statusBarView.setVisibility(View.VISIBLE);
                titleLayout.getTitleTv().setVisibility(View.VISIBLE);

                if (intent.hasExtra("navTitle")) {
                    String navTitle = intent.getStringExtra("navTitle");
                    titleLayout.getTitleTv().setText(navTitle);
                }
                // With "webViewSearch" present, the right icon is shown and opens SearchActivity
                // when tapped.
                if (intent.hasExtra("webViewSearch")) {
                    titleLayout.getRightImageIv().setVisibility(View.VISIBLE);
                    titleLayout.getRightImageIv().setImageResource(R.mipmap.cz_icon);
                    titleLayout.getRightImageIv().setOnClickListener(v -> baseStartActivity(SearchActivity.class, new Bundle(), false));
                }
            }
        }
        // Cookies are written before loadUrl so that the first request already carries them.
        setHeadParams(url);
        mWebView.loadUrl(url);
    }

    /**
     * Every method here is called from page script on a WebView thread rather than the main
     * thread.
     */
    public class JavaScriptInterface {

        @JavascriptInterface
        public void open(String params) {
            try {
                // 搜索：{"path": "/book/search"} 详情：{"path": "/book/detail", "bookId": 123}
                // 读书：{"path": "/read/book", "bid": 1, "cid": 2}
                // 月票：{"path": "/pay/vip"} 充值{"path": "/pay/charge"}
                JSONObject jsonObject = new JSONObject(params);
                String path = jsonObject.optString("path");
                if ("/book/search".equals(path)) {
                    baseStartActivity(SearchActivity.class, false);
                } else if ("/book/detail".equals(path)) {
                    String bookId = jsonObject.optString("bookId");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    baseStartActivity(BookDetailActivity.class, bundle);
                } else if ("/read/book".equals(path)) {
                    String bid = jsonObject.optString("bid");
                    String cid = jsonObject.optString("cid");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bid);
                    bundle.putString("BookCid", cid);
                    baseStartActivity(ReadActivity.class, bundle);
                } else if ("/pay/vip".equals(path)) {       //  月票
                    // Opens a new instance with the "monthly" action, so it goes through the
                    // login-gated branch of initData.
                    Intent intent = new Intent(WebH5Activity.this, WebH5Activity.class);
                    intent.setAction("monthly");
                    startActivity(intent);
                } else if ("/pay/charge".equals(path)) {        //  充值
                    Intent intent = new Intent(WebH5Activity.this, PaymentActivity.class);
                    startActivityForResult(intent, 48);
                } else if ("/webview".equals(path) || "/webviewSearch".equals(path)) {
                    String URLString = jsonObject.optString("URLString");
                    String navTitle = jsonObject.optString("navTitle");
                    boolean showNavigationBar = jsonObject.optBoolean("showNavigationBar");
                    if (!TextUtils.isEmpty(URLString)) {
                        Intent intent = new Intent(mContext, WebH5Activity.class);
                        intent.putExtra("url", URLString);
                        intent.putExtra("navTitle", navTitle);
                        intent.putExtra("showNavigationBar", showNavigationBar);
                        if ("/webviewSearch".equals(path)) {
                            intent.putExtra("webViewSearch", true);
                        }
                        startActivity(intent);
                    }
                } else if ("/index/more".equals(path)) {
                    // The id is read from the key "mids" as an int.
                    int mid = jsonObject.optInt("mids");
                    String title = jsonObject.optString("title");
                    Bundle bundle = new Bundle();
                    bundle.putString(RecommondBookActivity.INTENT_BEAN, title);
                    bundle.putInt(RecommondBookActivity.INTENT_BEAN_ID, mid);
                    baseStartActivity(RecommondBookActivity.class, bundle);
                } else if ("/category".equals(path)) {
                    // Switches the main screen to tab index 2 through the MainActivity instance.
                    MainActivity.getInstance().setCurrentItem(2);
                } else if ("/category/detail".equals(path)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("classifyTitle", jsonObject.optString("title"));
                    bundle.putInt("channelId", jsonObject.optInt("channelId"));
                    bundle.putInt("type", jsonObject.optInt("type"));
                    // The "level1Data" string is parsed into ClassifyListInfo items and passed on
                    // as a parcelable list.
                    bundle.putParcelableArrayList("classifyList", (ArrayList) ClassifyListInfo.arrayClassifyListInfoFromData(jsonObject.optString("level1Data")));
                    baseStartActivity(ClassifyListActivity.class, bundle);
                } else if ("/book/rank".equals(path)) {
                    baseStartActivity(RankListActivity.class, false);
                } else if ("startVideo".equals(path)) {        //激励视频
                    if (dealHandler != null) {
                        adPosition = 1;
                        dealHandler.sendEmptyMessageDelayed(0, 100);
                    }
                } else if ("signStartVideo".equals(path)) {        //签到激励视频
                    if (dealHandler != null) {
                        adPosition = 0;
                        dealHandler.sendEmptyMessageDelayed(0, 100);
                    }
                } else if ("bigTurntable".equals(path)) {        //大转盘
                    // Opens the lottery page in a new instance with the navigation bar hidden.
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url", "https://operate.reader-site.example/app/lottery");
                    intent.putExtra("showNavigationBar", false);
                    startActivity(intent);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public String signParam(String json){
            String data = UrlUtil.getURLDecoderString(json
                    + "&key=YOUR_SIGN_KEY");
            String signString = MD5Utils.getMD5String(data);
            signString = MD5Utils.getMD5String(signString);
            return signString;
        }



        /**
         * 充值成功回调
         */
        @JavascriptInterface
        public void success(String msg) {
            String account = SharedPreferencesUtil.getInstance().getString("account", "");
            if (account != null && account.contains("guest")) {
                Intent intent = new Intent(mContext, SetAccountActivity.class);
                startActivity(intent);
            }
            setResult(RESULT_OK);
            EventBus.getDefault().post(new MessageEvent("RechargeSuccess"));
            finish();
        }


        @JavascriptInterface
        public void back(String msg) {
            finish();
        }

        @JavascriptInterface
        public void back() {
            finish();
        }

        /**
         * 返回历史阅读记录信息
         */
        @JavascriptInterface
        public String historyInfo() {
            List<RecommendBook> data = ReadRecordDBManager.getInstance().queryAllDataByTime();
            if (data != null && data.size() > 0) {
                RecommendBook book = data.get(0);
                String cover = "";
                if (book.getType() == 2) {
                    cover = "https://res.reader-site.example" + book.getCover();
                } else {
                    cover = "https://res.reader-app.example" + book.getCover();
                }
                if (book != null) {
                    return "{\"bid\":" + book.getId() + ",\"title\":\"" + book.getBooktitle() + "\",\"cover\":\"" + cover + "\"}";
                }
            }
            return "";
        }

        /**
         * 获取状态栏高度
         */
        @JavascriptInterface
        public int headHeight() {
            // Returns the stored status bar height, or 24 when none is stored.
            return SharedPreferencesUtil.getInstance().getInt("status_bar_height", 24);
        }

        /**
         * 登录状态
         */
        @JavascriptInterface
        public String appToken() {
            // Returns the stored token only when the login flag is set; otherwise "".
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                return SharedPreferencesUtil.getInstance().getString("token","");
            } else {
                return "";
            }
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void endVideoJS() {
        if (dealHandler != null) {
            dealHandler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void videoFailJS() {
        if (dealHandler != null) {
            dealHandler.sendEmptyMessage(2);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void videoNoEndJS() {
        if (dealHandler != null) {
            dealHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Open location access.
     */
    private void applyLocationPermission() {
        // Asks for coarse and fine location under request code 100 and shows a rationale dialog
        // when the system asks for one.
        AndPermission.with(this)
                .requestCode(100)
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .rationale((requestCode, rationale) -> AndPermission.rationaleDialog(mContext, rationale).show()).send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to AndPermission lets it dispatch to the @PermissionYes or
        // @PermissionNo method for code 100.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(100)
    private void getSucceed(List<String> grantedPermissions) {

    }

    @PermissionNo(100)
    private void getDefeated(List<String> deniedPermissions) {
        applyLocationPermission();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and leaves the activity only when
        // there is none.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Posts "intentSign" so listeners can react to this page closing.
        EventBus.getDefault().post(new MessageEvent("intentSign"));

        // Pending video messages are dropped so that none calls loadUrl on the WebView after it is
        // destroyed.
        if (dealHandler != null) {
            dealHandler.removeCallbacksAndMessages(null);
        }

        try {
            if (mWebView != null) {
                mWebView.removeAllViews();
                // removeCookie clears every cookie in the app's CookieManager, not only those
                // written by setHeadParams.
                removeCookie(this);
                mWebView.clearFormData();
                mWebView.clearHistory();
                mWebView.clearCache(true);
            }
        } catch (Exception e) {

        } finally {
            if (mWebView != null) {
                mWebView.destroy();
            }
            super.onDestroy();
        }
    }

    /**
     * 设置webview请求时携带的cookie参数
     */
    public void setHeadParams(String accessUrl) {
        synCookies(this, accessUrl, "channel_id=" + ChannelConfigManager.getInstance().getChannelId());
        String appVersion = ApkManager.getInstance().getVersionName(AppUtils.getAppContext());
        synCookies(this, accessUrl, "app_version=" + appVersion);
        synCookies(this, accessUrl, "timestamp=" + System.currentTimeMillis());
        synCookies(this, accessUrl, "platform=Android");
        String packageName = ApkManager.getInstance().getPackageName(mContext);
        packageName = TextUtils.isEmpty(packageName) ? "talvaro" : packageName;
        synCookies(this, accessUrl, "from=" + packageName);
        synCookies(this, accessUrl, "mac=" + DeviceUtils.getMacAddress());
        synCookies(this, accessUrl, "device_id=" + DeviceUtils.getDeviceId());
        String imei = SharedPreferencesUtil.getInstance().getString("imei");
        String imei2 = SharedPreferencesUtil.getInstance().getString("imei2");
        String oaid = SharedPreferencesUtil.getInstance().getString("oaid", "");
        synCookies(this, accessUrl, "imei=" + imei);
        synCookies(this, accessUrl, "imei2=" + imei2);
        synCookies(this, accessUrl, "oaid=" + oaid);
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            synCookies(mContext, accessUrl, "token=" + SharedPreferencesUtil.getInstance().getString("token",""));
            synCookies(mContext, accessUrl, "uid=" + SharedPreferencesUtil.getInstance().getString("uid","0"));
            synCookies(mContext, accessUrl, "nickname=" + SharedPreferencesUtil.getInstance().getString("nickName",""));
            synCookies(mContext, accessUrl, "encryptFlag=" + SharedPreferencesUtil.getInstance().getString("encryptFlag",""));
        } else {
            synCookies(mContext, accessUrl, "token=");
            synCookies(mContext, accessUrl, "uid=0");
        }
    }

    /**
     * 同步一个cookie
     */
    @SuppressWarnings("deprecation")
    public void synCookies(Context context, String url, String value) {
        // createInstance must come before CookieSyncManager.getInstance, which needs an instance
        // to exist. setCookie takes a single "name=value" string per call, and sync then flushes
        // it.
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 移除cookie
     */
    public static void removeCookie(Context context) {
        // Uses the same createInstance-then-sync order as synCookies, but removes every stored
        // cookie.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
