/*
 * A GridLayoutManager whose layout pass catches IndexOutOfBoundsException, logs it and skips that
 * pass instead of letting the RecyclerView crash.
 */
package com.talvaro.reader.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talvaro.dev.libs.utils.LogUtils;

/**
 * The grid form of {@link WrapContentLinearLayoutManager}.
 */
public class WrapContentLGridLayoutManager extends GridLayoutManager {

    public WrapContentLGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("WrapContentLGridLayoutManager", e.toString());
        }
    }
}
