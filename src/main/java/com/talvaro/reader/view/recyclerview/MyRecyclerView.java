/*
 * Swaps between an empty view and the list itself, and ends a surrounding swipe layout's load-more
 * when rows arrive. setAdapter moves one shared observer from the old adapter to the new one, and
 * every path ends in checkIfEmpty, which sets both views' visibility from the adapter's item
 * count. Whole-set changes and inserts also call stopLoadingMore, while removals only recheck
 * emptiness. setEmptyView and setAdapter may come in either order, since each rechecks at once.
 */
package com.talvaro.reader.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * RecyclerView that shows an empty view in its place while its adapter has no rows. The
 * SwipeToLoadLayout around it starts loading more when the list reaches its end (the layout watches
 * its swipe_target); new rows arriving end that load-more.
 */
public class MyRecyclerView extends RecyclerView {

    protected View emptyView;
    private SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Kept as one instance so setAdapter can unregister exactly the observer it registered. Range
     * changes and moves fall to AdapterDataObserver's empty defaults, so they neither toggle the
     * empty view nor stop loading.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
            stopLoadingMore();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
            stopLoadingMore();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first stops a replaced adapter from toggling this view later.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Setting an adapter sends no data notification, so the check is made here. With a null
        // adapter checkIfEmpty does nothing, and both views keep their last visibility.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    /**
     * Does nothing until both an empty view and an adapter are set. With 0 items the empty view
     * shows and the list goes GONE; with 3 items it is the reverse.
     */
    protected void checkIfEmpty() {
        if (emptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    /**
     * Ends only a load-more that is running; with no layout set this does nothing.
     */
    private void stopLoadingMore() {
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
