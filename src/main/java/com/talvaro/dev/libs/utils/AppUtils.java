package com.talvaro.dev.libs.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the application context for code that has none at hand, plus window and resource helpers.
 */
public class AppUtils {

    private static final int STATUS_BAR_DAY = Color.WHITE;
    private static final int STATUS_BAR_NIGHT = Color.BLACK;
    private static final int NAV_BAR_NIGHT = Color.BLACK;

    private static Context sContext;
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    /**
     * Must run before anything touches {@code Constant}: its static paths are built from this
     * context.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }

    /**
     * Whether a service with that full class name is running in this app.
     */
    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the navigation and status bars of that activity's window (immersive).
     */
    public static void hideBottomUIMenu(Context activity) {
        View decorView = ((Activity) activity).getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Shows the status bar again, coloured for day or night.
     */
    public static void showStatusBar(Context activity, boolean isNight) {
        Window window = ((Activity) activity).getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(isNight ? STATUS_BAR_NIGHT : STATUS_BAR_DAY);
        }
    }

    public static int getNavBarColor(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return window.getNavigationBarColor();
        }
        return Color.BLACK;
    }

    /**
     * Night colours the navigation bar dark; day restores the colour saved as "nav_color".
     */
    public static void setNavBarColor(Window window, Context context, boolean night) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(night ? NAV_BAR_NIGHT
                    : SharedPreferencesUtil.getInstance().getInt("nav_color", Color.BLACK));
        }
    }

    /**
     * The pixel size of a dimension resource.
     */
    public static int getFontSize(int dimenResId) {
        return sContext.getResources().getDimensionPixelSize(dimenResId);
    }

    /**
     * A font from the assets, loaded once; the default font when the asset is missing.
     */
    public static Typeface getTypeface(String assetPath) {
        Typeface typeface = sTypefaces.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(sContext.getAssets(), assetPath);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            sTypefaces.put(assetPath, typeface);
        }
        return typeface;
    }

    /**
     * Whether an app with that package name is installed.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the installed app with that package name at its launcher screen.
     */
    public static void openApp(String packageName) {
        Intent intent = sContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sContext.startActivity(intent);
        }
    }

    /**
     * Opens the app store page of that package; nothing happens when no store is installed.
     */
    public static void downLoadApk(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
