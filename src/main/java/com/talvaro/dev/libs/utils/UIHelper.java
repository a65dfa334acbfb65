/*
 * Stateless view helpers: dp-to-pixel conversion, and navigation bar presence, mode and height
 * read from system resources and settings. Also renders a detached view into a bitmap, narrows a
 * tab layout's tabs and turns off a list's change animation. Resources are looked up by name in
 * the android package, so a missing name yields false or 0 instead of an exception.
 */
package com.talvaro.dev.libs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * View and system-bar helpers.
 */
public class UIHelper {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 for a missing resource, and the id > 0 check then reports no
        // navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Whether gesture navigation replaces the navigation bar's buttons.
     */
    public static boolean navigationGestureEnabled(Context context) {
        // A navigation_mode setting of 2 is read as gesture mode; a missing setting defaults to 0
        // and gives false.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns the system dimension without checking whether a bar is actually shown.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Draws a view that is not attached to any window at the given size.
     */
    public static Bitmap getViewBitmap(View view, int width, int height) {
        // Exact measure specs force the view to the requested size, since a detached view has no
        // parent to size it; layout must follow before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // Each call allocates a new bitmap at 4 bytes per pixel, so 1080x1920 takes about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Narrows each tab, and so its indicator, by the given margins.
     */
    public static void setIndicator(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        // Expects the tab layout's first child to be the strip holding one child per tab with
        // LinearLayout params; otherwise the casts throw.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = dip2px(context, leftDip);
            params.rightMargin = dip2px(context, rightDip);
            tab.setLayoutParams(params);
        }
        tabStrip.invalidate();
    }

    /**
     * Turns off the list's item-change animation (the flash on notifyItemChanged).
     */
    public static void closeDefaultAnimator(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Animators of any other type are left unchanged.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
