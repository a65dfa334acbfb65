/*
 * Shows toasts from any thread by reposting the call to the main looper. In single mode it cancels
 * the previous single toast, so quick messages replace each other instead of queueing. The shared
 * last-toast field is touched only on the main thread.
 */
package com.talvaro.dev.libs.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts with the application context, posted to the main thread when called off it.
 */
public class ToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sSingleToast;

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(int resId) {
        showToast(AppUtils.getAppContext().getString(resId));
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    /**
     * Replaces the toast still showing instead of queueing behind it.
     */
    public static void showSingleToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void showSingleToast(int resId) {
        showSingleToast(AppUtils.getAppContext().getString(resId));
    }

    private static void show(final String msg, final int duration, final boolean single) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposts the same call to the main thread, where this check then passes.
            sHandler.post(() -> show(msg, duration, single));
            return;
        }
        // Only toasts shown as single are tracked and cancelled, so ordinary toasts never replace
        // them.
        if (single && sSingleToast != null) {
            sSingleToast.cancel();
        }
        Toast toast = Toast.makeText(AppUtils.getAppContext(), msg, duration);
        if (single) {
            sSingleToast = toast;
        }
        toast.show();
    }
}
