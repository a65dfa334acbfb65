// Replacement of RollViewPager's RollPagerView: a ViewPager that turns its pages by itself, with a page hint.
package com.jude.rollviewpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * While it is attached to a window and has more than one page it moves to the next page every few seconds,
 * from the last page back to the first; a finger on it holds the turning. A page turn takes the animation
 * duration (setAnimationDurtion). The hint view sits at the bottom centre.
 */
public class RollPagerView extends RelativeLayout {

    private static final long PLAY_DELAY = 4000;

    private final ViewPager viewPager;
    private HintView hintView;
    private int animationDuration = 400;
    private int lastDragOffset;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    viewPager.setCurrentItem(0);
                } else if (viewPager.getWidth() == 0) {
                    viewPager.setCurrentItem(next);
                } else {
                    slideToNext();
                }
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
        animationDuration = duration;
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

    /**
     * Drags the pager over the animation duration to one pixel short of the next page; ending the drag there
     * settles on the next page (a drag of the whole width would count as a fling past it).
     */
    private void slideToNext() {
        if (!viewPager.beginFakeDrag()) {
            return;
        }
        lastDragOffset = 0;
        ValueAnimator animator = ValueAnimator.ofInt(0, viewPager.getWidth() - 1);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> {
            int offset = (int) animation.getAnimatedValue();
            if (viewPager.isFakeDragging()) {
                viewPager.fakeDragBy(lastDragOffset - offset);
            }
            lastDragOffset = offset;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (viewPager.isFakeDragging()) {
                    viewPager.endFakeDrag();
                }
            }
        });
        animator.start();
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
}
