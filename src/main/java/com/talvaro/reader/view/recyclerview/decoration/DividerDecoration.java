/*
 * Makes room for dividers in getItemOffsets and paints that room in onDraw. getItemOffsets picks a
 * case by manager type: grids spread each gap across the spans and add a top gap from the second
 * row on, and linear lists add one gap after each item but the last. onDraw fills the strip
 * between each attached child's edges and its decorated bounds, so both methods must agree on
 * where the gaps lie.
 */
package com.talvaro.reader.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of one colour between the items, height pixels thick: below each row of a vertical list
 * (inset by paddingLeft and paddingRight), right of each item of a horizontal list (inset the same
 * way from the top and the bottom), and between the rows (inset the same way) and columns of a
 * grid, whose cells stay equally wide. Nothing follows the last item.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    /**
     * Divider thickness in pixels, used both as the gap size and as the strip size.
     */
    private final int mHeight;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private final Rect mBounds = new Rect();

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mHeight = height;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed has no adapter position and gets no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            // Example: 3 spans, mHeight 6, one span per cell. Column 0 gets left 0 and right 6 -
            // 6/3 = 4, column 1 gets 2 and 2, and column 2 gets 4 and 0. Each cell loses 4 px, so
            // cells stay equal, and neighbours add up to 6 (4 + 2). Integer division can leave a
            // pixel off when mHeight is not a multiple of the span count.
            int column = lookup.getSpanIndex(position, spanCount);
            int lastColumn = column + lookup.getSpanSize(position) - 1;
            outRect.left = column * mHeight / spanCount;
            outRect.right = mHeight - (lastColumn + 1) * mHeight / spanCount;
            // The span group index is the row number, so only rows after the first get a top gap.
            if (lookup.getSpanGroupIndex(position, spanCount) > 0) {
                outRect.top = mHeight;
            }
        } else if (position < state.getItemCount() - 1) {
            if (isHorizontal(manager)) {
                outRect.right = mHeight;
            } else {
                outRect.bottom = mHeight;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A missing manager or a thickness of zero or less draws nothing.
        if (manager == null || mHeight <= 0) {
            return;
        }
        boolean grid = manager instanceof GridLayoutManager;
        boolean horizontal = isHorizontal(manager);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the offsets and margins, so the strips between them and
            // the child's edges cover the reserved gap.
            manager.getDecoratedBoundsWithMargins(child, mBounds);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            if (grid) {
                // Side strips run the full decorated height. The top strip is inset by the
                // paddings and has zero height on the first row, which has no top offset.
                c.drawRect(mBounds.left, mBounds.top, left, mBounds.bottom, mPaint);
                c.drawRect(right, mBounds.top, mBounds.right, mBounds.bottom, mPaint);
                c.drawRect(left + mPaddingLeft, mBounds.top, right - mPaddingRight, top, mPaint);
            } else if (horizontal) {
                // The last item has no right offset, so its strip has zero width. The strip spans
                // the parent's inner height, inset by mPaddingLeft at the top and mPaddingRight at
                // the bottom.
                c.drawRect(right, parent.getPaddingTop() + mPaddingLeft, mBounds.right,
                        parent.getHeight() - parent.getPaddingBottom() - mPaddingRight, mPaint);
            } else {
                c.drawRect(parent.getPaddingLeft() + mPaddingLeft, bottom,
                        parent.getWidth() - parent.getPaddingRight() - mPaddingRight, mBounds.bottom, mPaint);
            }
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager and would match this test, which is why onDraw
     * checks for a grid first.
     */
    private static boolean isHorizontal(RecyclerView.LayoutManager manager) {
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }
}
