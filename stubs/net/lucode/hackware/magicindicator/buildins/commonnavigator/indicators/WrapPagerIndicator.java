// Replacement of MagicIndicator's WrapPagerIndicator: a filled rounded block behind the current title's text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The block wraps the title's text with a vertical padding above and below and a fixed 10dp at the sides,
 * and slides and stretches from one title to the next while the pager scrolls.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int horizontalPadding;
    private int verticalPadding;
    private float roundRadius;
    private List<PositionData> positions;

    public WrapPagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        // This stub fixes the horizontal padding at 10dp, while the library also offers
        // setHorizontalPadding.
        horizontalPadding = UIUtil.dip2px(context, 10);
        verticalPadding = UIUtil.dip2px(context, 6);
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> positions) {
        this.positions = positions;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        rect.left = current.mContentLeft + (next.mContentLeft - current.mContentLeft) * positionOffset - horizontalPadding;
        rect.right = current.mContentRight + (next.mContentRight - current.mContentRight) * positionOffset + horizontalPadding;
        rect.top = current.mContentTop - verticalPadding;
        rect.bottom = current.mContentBottom + verticalPadding;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corners stay square until setRoundRadius is called. The library instead rounds them to
        // half the block's height while no radius has been set.
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
