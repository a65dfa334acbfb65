/*
 * setAdapter builds one TextView per string, styled by styleLabel, and each tap reports its
 * position and the list to the listener from setOnItemClickListener, which may be set before or
 * after the adapter. onMeasure and onLayout walk the visible children with the same wrapping rule,
 * itemSpacing between labels and linePadding between lines, so the measured size matches the
 * positions given; changing one rule without the other would clip or overlap labels. GONE children
 * take no space in either pass.
 */
package com.talvaro.reader.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaro.dev.libs.utils.UIHelper;

import java.util.List;

/**
 * Flow layout: the children are placed left to right and wrap to a new line when the width is
 * used up. With an Adapter it shows one rounded label per string and reports which was tapped.
 */
public class LabelLayout extends ViewGroup {

    /**
     * 8dp in pixels, between neighbouring labels on a line; it is also the default gap between
     * lines.
     */
    private final int itemSpacing;
    private int linePadding;
    private Adapter adapter;
    private OnItemClickListener onItemClickListener;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemSpacing = UIHelper.dip2px(context, 8);
        linePadding = itemSpacing;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // Labels are made once from the list as it is now; later changes to that list are not
        // shown until setAdapter is called again.
        for (int i = 0; i < adapter.datas.size(); i++) {
            // Copied to a final local so each listener reports its own index.
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(adapter.datas.get(i));
            styleLabel(label, 0xFF666666, 0xFFF6F7F9);
            label.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, this.adapter.datas);
                }
            });
            addView(label);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The space between two lines, in dp.
     */
    public void setLinePadding(int linePadding) {
        this.linePadding = UIHelper.dip2px(getContext(), linePadding);
        requestLayout();
    }

    /**
     * A one-line label: 13sp text of textColor on a rounded block of fillColor, outlined in
     * strokeColor when that is not 0.
     */
    protected void styleLabel(TextView label, int textColor, int fillColor) {
        styleLabel(label, textColor, fillColor, 0);
    }

    protected void styleLabel(TextView label, int textColor, int fillColor, int strokeColor) {
        int horizontal = UIHelper.dip2px(getContext(), 12);
        int vertical = UIHelper.dip2px(getContext(), 5);
        label.setPadding(horizontal, vertical, horizontal, vertical);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setSingleLine(true);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(textColor);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(UIHelper.dip2px(getContext(), 14));
        background.setColor(fillColor);
        // A strokeColor of 0 means no outline, so fully transparent black cannot be used as an
        // outline colour.
        if (strokeColor != 0) {
            background.setStroke(UIHelper.dip2px(getContext(), 1), strokeColor);
        }
        label.setBackground(background);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every label fits on one line.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The lineWidth > 0 test keeps a label wider than the space on a line of its own
            // instead of leaving an empty line before it. In pixels: with 300 available, spacing
            // 24 and labels 120 wide, the second ends at 264 and the third would reach 408, so it
            // starts a new line and the height grows by the first line's height plus linePadding.
            if (lineWidth > 0 && lineWidth + itemSpacing + childWidth > available) {
                height += lineHeight + linePadding;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? itemSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            maxWidth = Math.max(maxWidth, lineWidth);
        }
        // The loop adds a line's height only when the next child wraps, so the last line is added
        // here; with no visible children only the padding counts.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the given width, AT_MOST the content width capped at the limit,
        // UNSPECIFIED the content width.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            // x already includes the spacing after the previous label, so this matches the test in
            // onMeasure; x > getPaddingLeft() keeps an oversized first label on the current line.
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += lineHeight + linePadding;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + itemSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public static class Adapter {
        private final List<String> datas;

        public Adapter(List<String> datas) {
            this.datas = datas;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<String> datas);
    }
}
