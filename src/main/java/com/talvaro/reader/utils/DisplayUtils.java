/*
 * Writes the screen size into Constant.SCREEN_WIDTH and SCREEN_HEIGHT, using ScreenUtils' separate
 * width or height getter for any coordinate that getScreenSize leaves at zero or below.
 */
package com.talvaro.reader.utils;

import android.graphics.Point;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.utils.ScreenUtils;

public class DisplayUtils {

    public static void calWH() {
        Point point = new Point();
        ScreenUtils.getScreenSize(point);
        Constant.SCREEN_WIDTH = point.x > 0 ? point.x : ScreenUtils.getScreenWidth();
        Constant.SCREEN_HEIGHT = point.y > 0 ? point.y : ScreenUtils.getScreenHeight();
    }
}
