/*
 * Switches the status-bar icons between dark and light by toggling one system UI flag on an
 * activity's decor view.
 */
package com.talvaro.dev.libs.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarCompat {

    /**
     * Dark status-bar icons when {@code darkIcons} (for light backgrounds), light ones otherwise.
     */
    public static void StatusBarLightMode(Activity activity, boolean darkIcons) {
        // The light-status-bar flag exists only from API 23, so older versions keep their default
        // icons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Starting from the current flags keeps the other system UI settings as they are.
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
