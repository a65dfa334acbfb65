/*
 * Takes notch and status-bar data from a window through NotchTools, saves it in SharedPreferences,
 * and sets Constant.PLAY_VIEW_HEIGHT. That height is measured on the first call and read back from
 * storage on later calls.
 */
package com.talvaro.reader.utils;

import android.graphics.Point;
import android.view.Window;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.utils.ScreenUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;

import notchtools.geek.com.notchtools.NotchTools;

public class NotchToolUtils {

    /**
     * 初始化设备的刘海高度、状态栏高度和播放视图高度
     */
    public static void initScreenArgs(Window window) {
        boolean hasNotchScreen = NotchTools.getFullScreenTools().isNotchScreen(window);
        // "notch_height" is written only when a notch is found, so any value saved before stays in
        // place otherwise.
        if (hasNotchScreen) {
            int notchHeight = NotchTools.getFullScreenTools().getNotchHeight(window);
            SharedPreferencesUtil.getInstance().putInt("notch_height", notchHeight);
        }
        int statusBarHeight = NotchTools.getFullScreenTools().getStatusHeight(window);
        SharedPreferencesUtil.getInstance().putInt("status_bar_height", statusBarHeight);
        SharedPreferencesUtil.getInstance().putBoolean("has_notch", hasNotchScreen);

        // A stored 0 means nothing has been saved yet. The first run saves the measured screen
        // height, and later runs reuse that value without measuring again.
        int height = SharedPreferencesUtil.getInstance().getInt("play_audio_height", 0);
        if (height == 0) {
            Point point = new Point();
            ScreenUtils.getScreenSize(point);
            Constant.PLAY_VIEW_HEIGHT = point.y > 0 ? point.y : ScreenUtils.getScreenHeight();
            SharedPreferencesUtil.getInstance().putInt("play_audio_height", Constant.PLAY_VIEW_HEIGHT);
        } else {
            Constant.PLAY_VIEW_HEIGHT = height;
        }
    }
}
