/*
 * Prepares the application process. attachBaseContext installs multidex before other classes load.
 * onCreate then stores a static instance, starts the utility and preference helpers and creates
 * the book cache. On Android P and later, any process not named after the main package gets its
 * own WebView data directory suffix. Analytics is always pre-initialized with the saved channel.
 * The analytics, sharing, push and ad SDKs are fully started in initAssembly, which onCreate calls
 * only when the stored agreement flag is true.
 */
package com.talvaro.reader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import com.bytedance.boost_multidex.BoostMultiDex;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.LogUtils;
import com.talvaro.dev.libs.utils.ReadSharedPreferencesUtil;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.manager.BookInfoCache;
import com.mob.MobSDK;
import com.qq.e.comm.managers.GDTADManager;
import com.umeng.commonsdk.UMConfigure;

public class ReaderApplication extends Application {
    private static ReaderApplication sInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are available before onCreate or
        // any class they contain is used.
        BoostMultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helpers below, so getsInstance returns this from here on; it stays null
        // until onCreate runs.
        sInstance = this;
        AppUtils.init(this);
        LogUtils.init(this);
        // Preferences must be ready before the SharedPreferencesUtil reads for channel and
        // agreement further down.
        initPrefs();
        BookInfoCache.getInstance();
        LoadedApkHuaWei.hookHuaWeiVerifier(sInstance);
        /**
         * 非主进程给 WebView 数据目录加后缀，使各进程的 WebView 数据分开存储
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // The main process keeps the default WebView directory; any other process uses its own
            // name as the suffix.
            if (!"com.talvaro.reader".equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // 获得渠道号
        String channelId = SharedPreferencesUtil.getInstance().getString("channel_name", null);
        UMConfigure.preInit(getApplicationContext(), "UMENG_APPKEY_PLACEHOLDER", channelId);
        boolean isAgreement = SharedPreferencesUtil.getInstance().getBoolean("isAgree", false);
        // Defaults to false when the flag was never stored, so on a fresh install onCreate does
        // not start these SDKs.
        if (isAgreement) {
            initAssembly(channelId);
        }
    }
    public void initAssembly(String channelId) {
        UMConfigure.init(getApplicationContext(), "UMENG_APPKEY_PLACEHOLDER", channelId, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        MobSDK.init(getApplicationContext());
        JPushInterface.init(getApplicationContext());//极光推送
        JPushInterface.setDebugMode(false);
        GDTADManager.getInstance().initWith(this,Constant.Tencent_APP_ID);
    }

    public static ReaderApplication getsInstance() {
        return sInstance;
    }

    /**
     * 初始化配置
     */
    protected void initPrefs() {
        SharedPreferencesUtil.init(getBaseContext());
        ReadSharedPreferencesUtil.init(getBaseContext());
    }
    /**
     * Finds the current process by matching this process's pid among the running app processes.
     * Returns null for a null context or when no entry matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
