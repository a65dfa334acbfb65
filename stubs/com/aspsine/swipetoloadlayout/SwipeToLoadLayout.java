// Replacement of the SwipeToLoadLayout pull-to-refresh / load-more layout: a FrameLayout around its swipe_target child.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * One state at a time: idle, refreshing or loading more. setRefreshing(true) / setLoadingMore(true) start the
 * state and call the listener only when the layout was idle and the feature is enabled; the state is set
 * before the listener runs, so a listener that calls them again changes nothing. Pulling the content down
 * from its top starts a refresh; pulling it up from its end, or scrolling a RecyclerView content to its
 * end, starts loading more. These gestures only start what has a listener. A small spinner shows at the
 * top or the bottom while either runs.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private int status = STATUS_IDLE;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private View target;
    private final ProgressBar refreshProgress;
    private final ProgressBar loadMoreProgress;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    // 1 while the content is pulled down, -1 while pulled up, 0 when not dragged
    private int dragDirection;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 64 dp, where the library by default uses the height of the header or footer as
        // the trigger offset.
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        refreshProgress = new ProgressBar(context);
        loadMoreProgress = new ProgressBar(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only swipe_target is looked up here; the library also takes swipe_refresh_header and
        // swipe_load_more_footer children as header and footer, while this stub ignores them and
        // adds its own spinners.
        target = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
        if (target == null) {
            target = getChildAt(0);
        }
        int size = triggerDistance / 2;
        addSpinner(refreshProgress, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addSpinner(loadMoreProgress, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The library leaves loading more on reaching the end to app code; this stub starts it by
        // itself for a RecyclerView target.
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && onLoadMoreListener != null && !recyclerView.canScrollVertically(1)) {
                        setLoadingMore(true);
                    }
                }
            });
        }
    }

    private void addSpinner(ProgressBar spinner, LayoutParams params) {
        spinner.setVisibility(GONE);
        addView(spinner, params);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (refreshEnabled && status == STATUS_IDLE) {
                setStatus(STATUS_REFRESHING);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        } else if (status == STATUS_REFRESHING) {
            setStatus(STATUS_IDLE);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (loadMoreEnabled && status == STATUS_IDLE) {
                setStatus(STATUS_LOADING_MORE);
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        } else if (status == STATUS_LOADING_MORE) {
            setStatus(STATUS_IDLE);
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        refreshProgress.setVisibility(status == STATUS_REFRESHING ? VISIBLE : GONE);
        loadMoreProgress.setVisibility(status == STATUS_LOADING_MORE ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPossible(ev.getY() - downY);
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float distance = ev.getY() - downY;
                startDragIfPossible(distance);
                if (dragDirection != 0) {
                    // the content follows the finger at half speed, only in the direction the drag started
                    target.setTranslationY(dragDirection * Math.max(0, dragDirection * distance / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    float offset = target.getTranslationY();
                    target.animate().translationY(0).start();
                    dragDirection = 0;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (offset >= triggerDistance) {
                            setRefreshing(true);
                        } else if (offset <= -triggerDistance) {
                            setLoadingMore(true);
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDragIfPossible(float distance) {
        if (dragDirection != 0 || status != STATUS_IDLE || target == null) {
            return;
        }
        if (distance > touchSlop && refreshEnabled && onRefreshListener != null && !target.canScrollVertically(-1)) {
            dragDirection = 1;
        } else if (distance < -touchSlop && loadMoreEnabled && onLoadMoreListener != null && !target.canScrollVertically(1)) {
            dragDirection = -1;
        }
    }
}
