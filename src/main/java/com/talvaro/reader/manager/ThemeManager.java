/*
 * Decodes the reading background bitmap for a theme code from the app's raw resources; codes
 * outside 0 to 4 give null.
 */
package com.talvaro.reader.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.reader.R;

/**
 * 主题
 */

public class ThemeManager {

    public static final int NORMAL = 0;
    public static final int YELLOW = 1;
    public static final int BLUE = 2;
    public static final int PINK = 3;
    public static final int NIGHT = 4;

    public static Bitmap getThemeDrawable(int theme) {
        Bitmap resId = null;
        switch (theme) {
            case NORMAL:
                resId = loadLocalRes(R.raw.white);
                break;
            case YELLOW:
                resId = loadLocalRes(R.raw.yellow);
                break;
            case BLUE:
                resId = loadLocalRes(R.raw.blue_new);
                break;
            case PINK:
                resId = loadLocalRes(R.raw.pink);
                break;
            case NIGHT:
                resId = loadLocalRes(R.raw.night);
                break;
        }
        return resId;
    }

    private static Bitmap loadLocalRes(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // Decodes at a quarter of each side, so a 1080 by 1920 image becomes 270 by 480, one
        // sixteenth of the pixels.
        opt.inSampleSize = 4;
        InputStream is = AppUtils.getAppContext().getResources().openRawResource(resId);
        // The finally block closes the resource stream whether or not decoding succeeds, and a
        // failure while closing is ignored so it cannot replace the decoded result or the decode
        // exception.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
