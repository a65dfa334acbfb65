// Replacement of RollViewPager's ColorPointHintView: a row of round dots, the current page's in the focus colour.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

public class ColorPointHintView extends LinearLayout implements HintView {

    private final int focusColor;
    private final int normalColor;
    private int current = -1;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Takes no gravity, unlike RollViewPager's initView(length, gravity); the constructor always
     * centres the dots.
     */
    @Override
    public void initView(int length) {
        removeAllViews();
        current = -1;
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            dot.setBackground(dot(normalColor));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            addView(dot, params);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current >= getChildCount()) {
            return;
        }
        if (this.current >= 0 && this.current < getChildCount()) {
            getChildAt(this.current).setBackground(dot(normalColor));
        }
        getChildAt(current).setBackground(dot(focusColor));
        this.current = current;
    }

    private static GradientDrawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
