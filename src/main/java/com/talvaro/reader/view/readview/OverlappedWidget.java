/*
 * Draws the overlapping page turn: drawCurrentPageArea places the two page bitmaps from the
 * finger's horizontal travel and records where the upper page's right edge falls.
 * drawCurrentPageShadow then paints a fading strip just right of that edge.
 */
package com.talvaro.reader.view.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.talvaro.reader.bean.Chapters;

import java.util.List;

/**
 *
 * @Desc: 覆盖效果的翻页类
 *
 * 手势和动画与滑动翻页相同；下一页时当前页盖在下一页上向左滑出，上一页时上一页从左边盖到当前页上。
 */
public class OverlappedWidget extends SlideWidget {

    private static final int SHADOW_WIDTH = 30;

    private Paint mShadowPaint = new Paint();
    private int mShadowEdge = -1; // 上面那一页的右边缘，阴影画在它右边

    public OverlappedWidget(Context context, String bookId, List<Chapters> list, OnReadStateChangeListener listener) {
        super(context, bookId, list, listener);
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        if (mNext) {
            // 当前页跟着手指向左移，不会越过原来的位置
            int dis = (int) (mTouch.x - actionDownX);
            if (dis > 0) {
                // Example: on a 1080px screen with the finger 300px left of the press, the page is
                // drawn at -300 and its edge sits at 780.
                dis = 0;
            }
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            canvas.drawBitmap(mCurPageBitmap, dis, 0, null);
            mShadowEdge = mScreenWidth + dis;
        } else if (!center) {
            // 上一页露出的宽度就是手指向右移动的距离
            int dis = (int) (mTouch.x - actionDownX);
            if (dis < 0) {
                // Moving left of the press drags the reference point along, so a later move to the
                // right starts revealing from zero.
                actionDownX = mTouch.x;
                dis = 0;
            }
            if (dis > mScreenWidth) {
                dis = mScreenWidth;
            }
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            // The previous page's right edge lies at dis: dis 400 draws it from -680 on a 1080px
            // screen.
            canvas.drawBitmap(mNextPageBitmap, dis - mScreenWidth, 0, null);
            mShadowEdge = dis;
        } else {
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            mShadowEdge = -1;
        }
    }

    // 上面那一页右边缘投在下面一页上的阴影
    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
        // No shadow when no page is moving, or when the moving page is fully off screen or fully
        // covering it.
        if (mShadowEdge <= 0 || mShadowEdge >= mScreenWidth) {
            return;
        }
        mShadowPaint.setShader(new LinearGradient(mShadowEdge, 0, mShadowEdge + SHADOW_WIDTH, 0,
                0x55000000, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawRect(mShadowEdge, 0, mShadowEdge + SHADOW_WIDTH, mScreenHeight, mShadowPaint);
    }
}
