/*
 * Maps the vertical scroll offset to a background alpha for one registered view. Every scroll
 * change and every setTransView call run updateAlpha, which recolours the view with the chosen
 * colour at that alpha and then reports the alpha to the listener. The alpha grows linearly up to
 * fadeDistance and then stays at 255.
 */
package com.talvaro.reader.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.talvaro.dev.libs.utils.UIHelper;

/**
 * ScrollView that fades a bar in as its content scrolls: the bar's background goes from
 * transparent at the top to fully opaque after 200dp, and the listener hears every alpha (0..255).
 */
public class TranslucentScrollView extends ScrollView {

    private View transView;
    private int transColor;
    /**
     * Scroll offset in pixels at which the bar reaches full opacity; it is set once from 200dp in
     * the constructor.
     */
    private final int fadeDistance;
    private TranslucentChangedListener translucentChangedListener;

    public TranslucentScrollView(Context context) {
        this(context, null);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fadeDistance = UIHelper.dip2px(context, 200);
    }

    /**
     * @param colorRes the bar's colour when fully shown
     */
    public void setTransView(View transView, int colorRes) {
        this.transView = transView;
        this.transColor = ContextCompat.getColor(getContext(), colorRes);
        // Applies the current offset at once, so a view registered while the content is already
        // scrolled gets the matching alpha before any further scroll.
        updateAlpha(getScrollY());
    }

    public void setTranslucentChangedListener(TranslucentChangedListener translucentChangedListener) {
        this.translucentChangedListener = translucentChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateAlpha(t);
    }

    private void updateAlpha(int scrollY) {
        if (transView == null) {
            return;
        }
        // Integer maths, then clamped: with fadeDistance 600, scrollY 300 gives 127, scrollY 900
        // gives 255, and a negative overscroll offset gives 0.
        int alpha = Math.max(0, Math.min(255, scrollY * 255 / fadeDistance));
        // The colour's own alpha byte is dropped and replaced by the computed one.
        transView.setBackgroundColor((alpha << 24) | (transColor & 0x00FFFFFF));
        if (translucentChangedListener != null) {
            translucentChangedListener.onTranslucentChanged(alpha);
        }
    }

    public interface TranslucentChangedListener {
        void onTranslucentChanged(int alpha);
    }
}
