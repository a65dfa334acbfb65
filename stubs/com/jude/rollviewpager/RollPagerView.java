// Replacement of RollViewPager's RollPagerView: a ViewPager that turns its pages by itself, with a page hint.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * While it is attached to a window and has more than one page it moves to the next page every few seconds,
 * from the last page back to the first; a finger on it holds the turning. These turns take the animation
 * duration (setAnimationDurtion); the user's own swipes keep the pager's usual speed. The hint view sits at
 * the bottom centre.
 */
public class RollPagerView extends RelativeLayout {

    private static final long PLAY_DELAY = 4000;

    private final ViewPager viewPager;
    private final TurnScroller scroller;
    private HintView hintView;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = (viewPager.getCurrentItem() + 1) % adapter.getCount();
                scroller.timedTurn = true;
                viewPager.setCurrentItem(next, true);
                scroller.timedTurn = false;
            }
            schedulePlay();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        scroller = new TurnScroller(context);
        // the support ViewPager has no setter for its page-turn animation: its scroller is replaced
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, scroller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
    }

    public void setAnimationDurtion(int duration) {
        scroller.turnDuration = duration;
    }

    public void setHintView(HintView hintView) {
        if (this.hintView != null) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            addView((View) hintView, params);
            initHint();
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        initHint();
        schedulePlay();
    }

    private void initHint() {
        if (hintView != null && viewPager.getAdapter() != null) {
            hintView.initView(viewPager.getAdapter().getCount());
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    private void schedulePlay() {
        removeCallbacks(playNext);
        if (isAttachedToWindow()) {
            postDelayed(playNext, PLAY_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(playNext);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                schedulePlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }

    /** Gives the automatic turns the animation duration; other scrolls keep the duration the pager asks. */
    private static class TurnScroller extends Scroller {
        private int turnDuration = 400;
        private boolean timedTurn;

        TurnScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, timedTurn ? turnDuration : duration);
        }
    }
}
