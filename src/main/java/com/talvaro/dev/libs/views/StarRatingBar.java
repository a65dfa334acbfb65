/*
 * Draws five stars, each a ten-vertex path, in the empty colour with a fill-colour copy clipped to
 * the fractional mark, and lets touches set whole-star marks. setStarMark clamps and redraws, and
 * onMeasure sizes the row from a 16dp star height. onDraw and the touch handling share
 * getStarSize, so drawing and hit testing agree.
 */
package com.talvaro.dev.libs.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvaro.reader.R;

/**
 * A row of five stars filled up to the mark (0 to 5, fractions fill part of a star). While
 * clickable, touching a star sets the mark to it.
 */
public class StarRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float starMark;
    private boolean isClickable = true;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(context.getResources().getColor(R.color.libs_star_empty));
        fillPaint.setColor(context.getResources().getColor(R.color.libs_star_fill));
    }

    public void setStarMark(float mark) {
        // Clamps the mark to 0..5, so 7 becomes 5 and -1 becomes 0.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public void setIsClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred star height is 16dp, which is 48px at density 3.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Star size follows the resolved height, so the preferred width is five stars plus
        // horizontal padding.
        int star = height - getPaddingTop() - getPaddingBottom();
        int width = resolveSize(star * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getStarSize();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // The fraction of star i to fill: with mark 3.4, stars 0 to 2 get 1, star 3 gets 0.4
            // and star 4 gets -0.6, which skips the fill.
            float fill = Math.min(1f, starMark - i);
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's box fills it from the left by that
                // fraction.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                // restore removes the clip, so the next star is drawn whole.
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable) {
            // When not clickable, touches go to the normal View handling.
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Rounds up to a whole star, so a touch 1.2 star widths in gives mark 2; touches left
            // of the row are clamped to 0.
            setStarMark((float) Math.ceil((event.getX() - getPaddingLeft()) / getStarSize()));
        }
        // Consuming every event keeps MOVE events arriving after DOWN, so dragging updates the
        // mark.
        return true;
    }

    private float getStarSize() {
        // Takes the smaller of the padded height and a fifth of the padded width, so the stars fit
        // both ways.
        return Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT);
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // An inner radius of 0.4 of the outer one sets how deeply the points are cut.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Places vertices 36 degrees apart, starting straight up at -90 degrees and
            // alternating outer and inner radii, which gives five points.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
