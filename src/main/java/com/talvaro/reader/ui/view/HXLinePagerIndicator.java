/*
 * Draws the pager's underline from the title positions the navigator supplies through
 * onPositionDataProvide. onPageScrolled picks the current and next title and computes their edges
 * for the chosen mode. It then blends each edge by the scroll offset through that edge's own
 * interpolator, stores the result in lineRect, and asks for a redraw. onDraw adds only the
 * vertical extent, a strip lineHeight tall along the bottom of the view. The select and
 * scroll-state callbacks do nothing, so the line moves only with scroll events.
 */
package com.talvaro.reader.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.talvaro.reader.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A rounded line under the current title, in the app's green. While the pager scrolls, its start
 * edge follows the start interpolator and its end edge the end interpolator, so the line stretches
 * and shrinks on its way to the next title.
 */
public class HXLinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has lineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    /**
     * The paint gets its fill style and green in the constructor; it and the rect are reused on
     * every frame rather than allocated while drawing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    /**
     * Defaults to spanning the whole title view.
     */
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    /**
     * Zero by default, which draws square corners.
     */
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<PositionData> positions;

    public HXLinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.color_29ada3));
        // Sizes are given in dp and turned into pixels with the screen density. At a density of 3,
        // the line is 9px high and MODE_EXACTLY lines are 30px wide.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // A null interpolator falls back to linear, so onPageScrolled always has one to call.
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> positions) {
        this.positions = positions;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Before positions arrive, or when there are no titles, nothing is computed and the
        // previous rect stays.
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Both indices are clamped to the last title, so on the last page next equals current and
        // the line keeps its place instead of reading past the list.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float currentLeft = left(current);
        float currentRight = right(current);
        float nextLeft = left(next);
        float nextRight = right(next);
        // Example with linear interpolators: current left 100, next left 220 and offset 0.25 give
        // 100 + 120 × 0.25 = 130. Different start and end interpolators move the two edges at
        // different speeds, which is what stretches the line mid-scroll.
        lineRect.left = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(positionOffset);
        invalidate();
    }

    private float left(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.mContentLeft;
            case MODE_EXACTLY:
                // Example: mLeft 200, width 90 and lineWidth 30 put the left edge at 200 + (90 −
                // 30) / 2 = 230. In right, the right edge lands at 200 + 120 / 2 = 260, so the
                // line is exactly lineWidth wide and centred.
                return data.mLeft + (data.width() - lineWidth) / 2;
            default:
                return data.mLeft;
        }
    }

    private float right(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.mContentRight;
            case MODE_EXACTLY:
                return data.mLeft + (data.width() + lineWidth) / 2;
            default:
                return data.mRight;
        }
    }

    /**
     * Selection needs no handling, since onPageScrolled already brings the line to the selected
     * title.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the vertical edges are set here; the horizontal ones come from onPageScrolled.
        lineRect.bottom = getHeight();
        lineRect.top = getHeight() - lineHeight;
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
