/*
 * Converts dp and sp to pixels and reads screen sizes from the application context's display
 * metrics. It also sets or clears the brightness override on a given activity's window. Metrics
 * are fetched on every call, so later results follow rotation.
 */
package com.talvaro.dev.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes, unit conversions and the reader's window brightness.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics();
    }

    public static int dpToPxInt(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        // The resources' display width, which can leave out system bars, unlike getScreenSize.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * The real size of the display, bars included.
     */
    public static void getScreenSize(Point out) {
        WindowManager windowManager = (WindowManager) AppUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealSize(out);
    }

    /**
     * Sets the window's brightness from the 0..100 slider value.
     */
    public static void setScreenBrightness(int value, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The 0..100 slider value maps to window brightness 0..1, so 40 becomes 0.4.
        params.screenBrightness = value / 100f;
        // The changed attributes take effect only once they are set back on the window.
        activity.getWindow().setAttributes(params);
    }

    /**
     * Lets the window follow the system brightness again.
     */
    public static void setSystemScreenBrightness(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
    }
}
