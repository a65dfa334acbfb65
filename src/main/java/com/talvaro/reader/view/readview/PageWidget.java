/*
 * Renders a curl-style page turn. calcPoints turns the touch point and the chosen corner into the
 * fold geometry (Bezier points and three clip paths), and the draw overrides paint from it the
 * unfolded part of the upper page, the exposed lower page, the mirrored back and the shadows.
 * onTouchEvent picks the direction from the first movement, asks the page factory for the page and
 * moves mTouch through setTouchPoint; on release a Scroller drives mTouch to a turned or restored
 * position. endTurn runs once per animation, swaps bitmaps and canvases when the turn completed,
 * and lays the page flat again.
 */
package com.talvaro.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.Chapters;
import com.talvaro.reader.manager.SettingManager;
import com.talvaro.reader.manager.ThemeManager;
import com.talvaro.reader.ui.activity.ReadActivity;

import java.util.List;

/**
 *
 * @Desc: 仿真翻页效果的翻页类
 *
 * 上层的页绕着左边翻起：手指(mTouch)拉着右边的页角(mCornerX, mCornerY)，折线是页角与触摸点连线的中垂线。
 * 下一页：上层是当前页，下层是下一页；上一页：上层是上一页(画在mNextPageBitmap)，从完全翻开的位置盖回来，下层是当前页。
 */
public class PageWidget extends BaseReadView {

    private int mCornerX = 0; // 拖拽点对应的页角
    private int mCornerY = 0;
    private boolean mMiddleBand; // 在中间区域按下：折线竖直

    private PointF mBezierStart1 = new PointF(); // 贝塞尔曲线起始点
    private PointF mBezierControl1 = new PointF(); // 贝塞尔曲线控制点
    private PointF mBezierVertex1 = new PointF(); // 贝塞尔曲线顶点
    private PointF mBezierEnd1 = new PointF(); // 贝塞尔曲线结束点
    private PointF mBezierStart2 = new PointF(); // 另一条贝塞尔曲线
    private PointF mBezierControl2 = new PointF();
    private PointF mBezierVertex2 = new PointF();
    private PointF mBezierEnd2 = new PointF();
    /**
     * Distance from the touch point to the corner; it scales the shadow widths, so the shadows
     * widen as the fold opens.
     */
    private float mTouchToCornerDis;
    private boolean mFlat = true; // 没有翻起：上层的页整页显示

    private Path mPath0 = new Path(); // 翻起的部分（页角一侧和翻过来的背面）
    private Path mPath1 = new Path(); // 露出的下层页
    private Path mPathBack = new Path(); // 翻过来的背面
    private Path mShadowPath = new Path();
    private Matrix mMatrix = new Matrix();
    /**
     * Affine matrix values: only indices 0, 1, 3 and 4 are rewritten per frame, the translation
     * comes from pre/postTranslate, and the final 1 keeps the matrix affine.
     */
    private float[] mMatrixArray = {0, 0, 0, 0, 0, 0, 0, 0, 1.0f};
    private Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean mAnimating = false; // 翻页或取消翻页的动画进行中
    private boolean mTurned = false; // 动画结束后页已经翻过去

    public PageWidget(Context context, String bookId, List<Chapters> list, OnReadStateChangeListener listener) {
        super(context, bookId, list, listener);
        // Decelerating scroller: the page moves fastest right after release.
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());
        // 背面：页的内容淡淡地透过来
        ColorMatrix cm = new ColorMatrix(new float[]{
                0.4f, 0, 0, 0, 150,
                0, 0.4f, 0, 0, 150,
                0, 0, 0.4f, 0, 150,
                0, 0, 0, 1, 0});
        // Each channel becomes 0.4 times itself plus 150, so black turns into 150 and white into
        // 252, giving a light, low-contrast back.
        mBackPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        mShadowPaint.setStyle(Paint.Style.FILL);
        // Within 1px of the initial corner (0, 0), so calcPoints treats the page as flat before
        // the first press.
        mTouch.x = 0.01f;
        mTouch.y = 0.01f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before the view is prepared drops the whole gesture.
        if (!isPrepared) {
            return false;
        }
        if (!isFlipPage) {
            if (listener != null) {
                listener.onCenterClick();
            }
            return false;
        }
        // 是否进入订阅环节
        if (pagefactory.isChapterVip() && pagefactory.setSubscribeViewTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                pagefactory.convertSubscribeViewBitmap();
                pagefactory.onDraw(mCurrentPageCanvas, false);
                pagefactory.onDraw(mNextPageCanvas, false);
                postInvalidate();
                isSubscribe = true;
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isSubscribe = false;
                }
            }
            return true;
        } else if (isSubscribe) {
            pagefactory.convertSubscribeViewBitmap();
            pagefactory.onDraw(mCurrentPageCanvas, false);
            pagefactory.onDraw(mNextPageCanvas, false);
            postInvalidate();
        }
        isSubscribe = false;

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long currentTouchTime = System.currentTimeMillis();
                // A press within 375 ms of the last accepted press is refused; returning false on
                // a down event means the rest of that gesture is not delivered.
                if (currentTouchTime - et <= 375.0f) {
                    return false;
                }
                et = currentTouchTime;
                // Finishes any running turn immediately, swapping the pages if it was turning, so
                // the new gesture starts from settled bitmaps.
                abortAnimation();

                isTouch = true;
                actionDownX = x;
                actionDownY = y;
                mNext = false;
                hasNext = true;
                cancel = false;
                moveX = 0;
                moveY = 0;
                isMove = false;
                touch_down = 0;
                calcCornerXY(x, y);
                // The touch point starts exactly on the corner, which calcPoints treats as flat
                // until the finger moves.
                mTouch.x = mCornerX;
                mTouch.y = mCornerY;
                pagefactory.onDraw(mCurrentPageCanvas, false);
                if (actionDownX > mLeftLine && actionDownX < mRightLine) {
                    center = true;
                } else {
                    center = false;
                }
                pagefactory.onDraw(mNextPageCanvas, false);
                break;

            case MotionEvent.ACTION_MOVE:
                // 避免横向滑动误判
                if (!isMove) {
                    isMove = Math.abs(actionDownX - x) >= mSlop || Math.abs(actionDownY - y) >= mSlop;
                }
                if (isMove) {
                    isMove = true;
                    // 方向由第一次移动决定，之后往回拉就是取消翻页
                    if (moveX != 0 || moveY != 0 || !hasNext) {
                        center = false;
                        if (hasNext) {
                            if (mNext) {
                                cancel = x - moveX > 0;
                            } else {
                                cancel = x - moveX < 0;
                            }
                            moveX = x;
                            moveY = y;
                            setTouchPoint(x, y);
                            postInvalidate();
                        }
                        break;
                    }
                    // 向左拉翻下一页，向右拉翻上一页
                    if ((actionDownX < mLeftLine) || (actionDownX > mRightLine)) {
                        if ((x - actionDownX < 0)) {
                            mNext = true;
                            toNextPage(x, y);
                        } else {
                            mNext = false;
                            toPrevPage(x, y);
                            // With no previous page hasNext is false and moveX stays 0, so every
                            // later move falls into the branch above and does nothing.
                            if (!hasNext) {
                                break;
                            }
                        }
                    } else {
                        if ((x - actionDownX > 0)) {
                            mNext = false;
                            toPrevPage(x, y);
                            if (!hasNext) {
                                break;
                            }
                        } else {
                            mNext = true;
                            toNextPage(x, y);
                        }
                    }
                    moveX = x;
                    moveY = y;
                    if (hasNext) {
                        setTouchPoint(x, y);
                        postInvalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Nothing animates when the gesture found no page to turn.
                if (!hasNext) {
                    break;
                }

                // A tap without movement: in the centre it only reports a centre click, in the
                // left margin it turns back, in the right margin it turns forward, and the fold
                // starts from the tap point.
                if (!isMove) {
                    if (center) {
                        listener.onCenterClick();
                        break;
                    }
                    if (actionDownX < mLeftLine) {
                        mNext = false;
                        toPrevPage(x, y);
                        if (!hasNext) {
                            break;
                        }
                    } else if (actionDownX > mRightLine) {
                        mNext = true;
                        toNextPage(x, y);
                    }
                    setTouchPoint(x, y);
                }

                // The page factory is told about the cancelled turn before the fold animates back.
                if (cancel) {
                    pagefactory.cancelPage();
                    restoreAnimation();
                } else {
                    startAnimation();
                }
                postInvalidate();
                isTouch = false;
                cancel = false;
                center = false;
                break;
        }
        return true;
    }

    /**
     * 手指的位置换成页角的位置：翻下一页时手指拉着页角；翻上一页时折线跟着手指，从左边完全翻开的位置盖回来
     */
    private void setTouchPoint(float x, float y) {
        if (mNext) {
            mTouch.x = x;
        } else {
            // The fold lies halfway between touch and corner, i.e. at the finger's travel from the
            // press: on a 1080px screen, travel 0 gives -1080 (fully folded over the left), travel
            // 540 gives 0, and travel 1080 reaches the corner and lies flat.
            mTouch.x = 2 * (x - actionDownX) - mScreenWidth;
        }
        mTouch.y = mMiddleBand ? edgeY() : y;
    }

    // 紧靠页角所在的边：折线竖直
    private float edgeY() {
        // One pixel inside the corner's edge, because calcPoints does not accept a touch point
        // lying on that edge.
        return mCornerY == 0 ? 1 : mCornerY - 1;
    }

    // 根据按下的位置计算拖拽的页角：页绕着左边翻，页角总在右边
    @Override
    protected void calcCornerXY(float x, float y) {
        calcCornerXY(x, y, false);
    }

    // reset：给出的点就是静止的位置，页角取离它最近的角，什么都没有翻起
    @Override
    protected void calcCornerXY(float x, float y, boolean reset) {
        if (reset) {
            mCornerX = x <= mScreenWidth / 2 ? 0 : mScreenWidth;
            mCornerY = y <= mScreenHeight / 2 ? 0 : mScreenHeight;
            mMiddleBand = false;
            mNext = true;
        } else {
            // Example on a 1920px-high page: a press at y 300, at or above mTopLine, drags the
            // top-right corner; a press in the middle band or the lower half drags the
            // bottom-right corner.
            mCornerX = mScreenWidth;
            mMiddleBand = y > mTopLine && y < mBottomLine;
            mCornerY = (mMiddleBand || y > mScreenHeight / 2) ? mScreenHeight : 0;
        }
    }

    @Override
    protected void calcPoints() {
        // Within 1px of the corner on both axes counts as not folded, and no geometry is computed.
        mFlat = Math.abs(mTouch.x - mCornerX) < 1 && Math.abs(mTouch.y - mCornerY) < 1;
        if (mFlat) {
            return;
        }
        // 触摸点不能落在页角所在的两条边上，否则控制点在无穷远处
        if (Math.abs(mTouch.x - mCornerX) < 1) {
            // calcFold divides by mCornerX - middleX and mCornerY - middleY, which would be zero
            // here.
            mTouch.x = mCornerX == 0 ? 1 : mCornerX - 1;
        }
        if (Math.abs(mTouch.y - mCornerY) < 1) {
            mTouch.y = edgeY();
        }
        calcFold();
        // 折线不能离开页的下（上）边：超出时触摸点沿着同一条线拉回页角方向
        if (mTouch.x > 0 && mTouch.x < mScreenWidth
                && (mBezierStart1.x < 0 || mBezierStart1.x > mScreenWidth)) {
            // Example: a corner at 1080 and mBezierStart1.x at -120 give k = 1080/1200 = 0.9,
            // pulling the touch point 10% toward the corner before recomputing.
            float k = mScreenWidth / Math.abs(mCornerX - mBezierStart1.x);
            mTouch.x = mCornerX + (mTouch.x - mCornerX) * k;
            mTouch.y = mCornerY + (mTouch.y - mCornerY) * k;
            calcFold();
        }
    }

    private void calcFold() {
        float middleX = (mTouch.x + mCornerX) / 2;
        float middleY = (mTouch.y + mCornerY) / 2;
        // 中垂线与页角所在两条边的交点
        mBezierControl1.x = middleX - (mCornerY - middleY) * (mCornerY - middleY) / (mCornerX - middleX);
        mBezierControl1.y = mCornerY;
        mBezierControl2.x = mCornerX;
        mBezierControl2.y = middleY - (mCornerX - middleX) * (mCornerX - middleX) / (mCornerY - middleY);

        // The start points lie half the control-to-corner distance further out; in the example
        // mBezierStart1.x = 830 - 250/2 = 705 and mBezierStart2.y = 1420 - 500/2 = 1170.
        mBezierStart1.x = mBezierControl1.x - (mCornerX - mBezierControl1.x) / 2;
        mBezierStart1.y = mCornerY;
        mBezierStart2.x = mCornerX;
        mBezierStart2.y = mBezierControl2.y - (mCornerY - mBezierControl2.y) / 2;

        // Each curve ends where the line from the touch point through its control point meets the
        // line joining the two start points.
        cross(mBezierEnd1, mTouch, mBezierControl1, mBezierStart1, mBezierStart2);
        cross(mBezierEnd2, mTouch, mBezierControl2, mBezierStart1, mBezierStart2);

        // This is the quadratic curve's point at t = 0.5, (start + 2·control + end)/4.
        mBezierVertex1.x = (mBezierStart1.x + 2 * mBezierControl1.x + mBezierEnd1.x) / 4;
        mBezierVertex1.y = (2 * mBezierControl1.y + mBezierStart1.y + mBezierEnd1.y) / 4;
        mBezierVertex2.x = (mBezierStart2.x + 2 * mBezierControl2.x + mBezierEnd2.x) / 4;
        mBezierVertex2.y = (2 * mBezierControl2.y + mBezierStart2.y + mBezierEnd2.y) / 4;

        mTouchToCornerDis = (float) Math.hypot(mTouch.x - mCornerX, mTouch.y - mCornerY);

        // mPath0 bounds the lifted region: along the first curve to the touch point, back along
        // the second curve, then to the corner.
        mPath0.reset();
        mPath0.moveTo(mBezierStart1.x, mBezierStart1.y);
        mPath0.quadTo(mBezierControl1.x, mBezierControl1.y, mBezierEnd1.x, mBezierEnd1.y);
        mPath0.lineTo(mTouch.x, mTouch.y);
        mPath0.lineTo(mBezierEnd2.x, mBezierEnd2.y);
        mPath0.quadTo(mBezierControl2.x, mBezierControl2.y, mBezierStart2.x, mBezierStart2.y);
        mPath0.lineTo(mCornerX, mCornerY);
        mPath0.close();

        // mPath1 runs from the start points through the curve midpoints to the corner; intersected
        // with mPath0 it gives the exposed lower page.
        mPath1.reset();
        mPath1.moveTo(mBezierStart1.x, mBezierStart1.y);
        mPath1.lineTo(mBezierVertex1.x, mBezierVertex1.y);
        mPath1.lineTo(mBezierVertex2.x, mBezierVertex2.y);
        mPath1.lineTo(mBezierStart2.x, mBezierStart2.y);
        mPath1.lineTo(mCornerX, mCornerY);
        mPath1.close();

        // mPathBack runs from the curve midpoints to the touch point; intersected with mPath0 it
        // gives the visible back.
        mPathBack.reset();
        mPathBack.moveTo(mBezierVertex2.x, mBezierVertex2.y);
        mPathBack.lineTo(mBezierVertex1.x, mBezierVertex1.y);
        mPathBack.lineTo(mBezierEnd1.x, mBezierEnd1.y);
        mPathBack.lineTo(mTouch.x, mTouch.y);
        mPathBack.lineTo(mBezierEnd2.x, mBezierEnd2.y);
        mPathBack.close();
    }

    // 直线P1P2与直线P3P4的交点
    private static void cross(PointF out, PointF p1, PointF p2, PointF p3, PointF p4) {
        // Each line is written as a·x + b·y = c, and the pair is solved by Cramer's rule with
        // determinant det.
        float a1 = p2.y - p1.y;
        float b1 = p1.x - p2.x;
        float c1 = a1 * p1.x + b1 * p1.y;
        float a2 = p4.y - p3.y;
        float b2 = p3.x - p4.x;
        float c2 = a2 * p3.x + b2 * p3.y;
        float det = a1 * b2 - a2 * b1;
        out.x = (b2 * c1 - b1 * c2) / det;
        out.y = (a1 * c2 - a2 * c1) / det;
    }

    private Bitmap upperBitmap() {
        // Turning forward, the current page is on top; turning back, the previous page, drawn into
        // mNextPageBitmap, is on top.
        return mNext ? mCurPageBitmap : mNextPageBitmap;
    }

    private Bitmap lowerBitmap() {
        return mNext ? mNextPageBitmap : mCurPageBitmap;
    }

    // 上层页没有翻起的部分
    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        if (mFlat) {
            canvas.drawBitmap(upperBitmap(), 0, 0, null);
            return;
        }
        canvas.save();
        // DIFFERENCE keeps everything outside the lifted region.
        canvas.clipPath(mPath0, Region.Op.DIFFERENCE);
        canvas.drawBitmap(upperBitmap(), 0, 0, null);
        canvas.restore();
    }

    // 露出的下层页和它上面的阴影
    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        if (mFlat) {
            return;
        }
        canvas.save();
        // The two clips intersect, leaving the part of the lifted region that the back does not
        // cover.
        canvas.clipPath(mPath0);
        canvas.clipPath(mPath1);
        canvas.drawBitmap(lowerBitmap(), 0, 0, null);
        // Shadow along the line between the curve midpoints, fading toward the corner, a quarter
        // of the fold distance wide.
        drawEdgeShadow(canvas, mBezierVertex1, mBezierVertex2, mCornerX, mCornerY, mTouchToCornerDis / 4, 0x66000000);
        canvas.restore();
    }

    // 翻起的背面投在上层页上的阴影
    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
        if (mFlat) {
            return;
        }
        float width = Math.min(25, mTouchToCornerDis / 4);
        canvas.save();
        canvas.clipPath(mPath0, Region.Op.DIFFERENCE);
        // 2·mTouch - end is that end reflected through the touch point, on the far side of the
        // other edge, so each shadow fades away from the back onto the upper page.
        drawEdgeShadow(canvas, mTouch, mBezierEnd1, 2 * mTouch.x - mBezierEnd2.x, 2 * mTouch.y - mBezierEnd2.y, width, 0x44000000);
        drawEdgeShadow(canvas, mTouch, mBezierEnd2, 2 * mTouch.x - mBezierEnd1.x, 2 * mTouch.y - mBezierEnd1.y, width, 0x44000000);
        canvas.restore();
    }

    // 背面：上层页沿折线的镜像
    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
        if (mFlat) {
            return;
        }
        canvas.save();
        canvas.clipPath(mPath0);
        canvas.clipPath(mPathBack);
        // (a, b) is the unit direction of the fold line through the two control points.
        float dis = (float) Math.hypot(mBezierControl2.x - mBezierControl1.x, mBezierControl2.y - mBezierControl1.y);
        float a = (mBezierControl2.x - mBezierControl1.x) / dis;
        float b = (mBezierControl2.y - mBezierControl1.y) / dis;
        // Reflection across a line with direction (a, b); the translations make mBezierControl1,
        // which lies on the fold, the fixed point.
        mMatrixArray[0] = a * a - b * b;
        mMatrixArray[1] = 2 * a * b;
        mMatrixArray[3] = 2 * a * b;
        mMatrixArray[4] = b * b - a * a;
        mMatrix.reset();
        mMatrix.setValues(mMatrixArray);
        mMatrix.preTranslate(-mBezierControl1.x, -mBezierControl1.y);
        mMatrix.postTranslate(mBezierControl1.x, mBezierControl1.y);
        canvas.drawBitmap(upperBitmap(), mMatrix, mBackPaint);
        // Darkens the back near the fold, fading toward the touch point.
        drawEdgeShadow(canvas, mBezierVertex1, mBezierVertex2, mTouch.x, mTouch.y, Math.min(30, mTouchToCornerDis / 6), 0x33000000);
        canvas.restore();
    }

    /**
     * 沿线段from-to画一条阴影带，最深处在线段上，朝着(towardX, towardY)那一侧变淡
     */
    private void drawEdgeShadow(Canvas canvas, PointF from, PointF to, float towardX, float towardY, float width, int color) {
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        float len = (float) Math.hypot(dx, dy);
        if (len < 1 || width < 1) {
            return;
        }
        // Unit normal of the segment, flipped to face the toward point: from (0,0) to (0,100) with
        // toward (50,0) it is first (-1,0), then (1,0).
        float nx = -dy / len;
        float ny = dx / len;
        if (nx * (towardX - from.x) + ny * (towardY - from.y) < 0) {
            nx = -nx;
            ny = -ny;
        }
        mShadowPaint.setShader(new LinearGradient(from.x, from.y, from.x + nx * width, from.y + ny * width,
                color, 0x00000000, Shader.TileMode.CLAMP));
        mShadowPath.reset();
        mShadowPath.moveTo(from.x, from.y);
        mShadowPath.lineTo(to.x, to.y);
        mShadowPath.lineTo(to.x + nx * width, to.y + ny * width);
        mShadowPath.lineTo(from.x + nx * width, from.y + ny * width);
        mShadowPath.close();
        canvas.drawPath(mShadowPath, mShadowPaint);
    }

    // 下一页
    @Override
    protected void toNextPage(float moveX, float moveY) {
        // NO_NEXT_PAGE sets hasNext false so the gesture draws nothing more; LOAD_SUCCESS settles
        // any animation and draws the new page into mNextPageCanvas, the lower page of a forward
        // turn; other statuses draw nothing.
        BookStatus status = pagefactory.nextPage();
        if (status == BookStatus.NO_NEXT_PAGE) {
            hasNext = false;
            if (listener != null) {
                listener.onReaderFinish();
            }
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().resetData();
            }
        } else if (status == BookStatus.LOAD_SUCCESS) {
            abortAnimation();
            pagefactory.onDraw(mNextPageCanvas, true);
        }
        this.moveX = moveX;
        this.moveY = moveY;
    }

    // 上一页
    @Override
    protected void toPrevPage(float moveX, float moveY) {
        // The previous page is drawn into mNextPageCanvas because it is the upper page of a
        // backward turn.
        BookStatus status = pagefactory.prePage();
        if (status == BookStatus.NO_PRE_PAGE) {
            hasNext = false;
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().resetData();
            }
            ToastUtils.showSingleToast(R.string.text_reader_pre_page2_tips);
        } else if (status == BookStatus.LOAD_SUCCESS) {
            abortAnimation();
            pagefactory.onDraw(mNextPageCanvas, true);
        }
        // Without a previous page moveX stays 0, which the move handler relies on.
        if (hasNext) {
            this.moveX = moveX;
            this.moveY = moveY;
        }
    }

    // 根据Scroller的位置更新触摸点，动画结束时翻页完成
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            mTouch.x = mScroller.getCurrX();
            mTouch.y = mScroller.getCurrY();
            postInvalidate();
        } else if (mAnimating) {
            endTurn();
        }
    }

    // 翻页：下一页时上层页翻过左边，上一页时上层页平铺回来
    @Override
    protected void startAnimation() {
        if (mNext) {
            // A touch point at -width puts the fold at x 0: the page is folded completely over the
            // left edge.
            scrollTouchTo(-mScreenWidth, edgeY(), true);
        } else {
            scrollTouchTo(mCornerX, mCornerY, true);
        }
    }

    @Override
    protected void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            // Jumps to the end position so endTurn settles the page as if the animation had run.
            mTouch.x = mScroller.getFinalX();
            mTouch.y = mScroller.getFinalY();
        }
        endTurn();
    }

    // 取消翻页：上层页回到翻页前的位置
    @Override
    protected void restoreAnimation() {
        if (mNext) {
            scrollTouchTo(mCornerX, mCornerY, false);
        } else {
            scrollTouchTo(-mScreenWidth, edgeY(), false);
        }
    }

    private void scrollTouchTo(float toX, float toY, boolean turned) {
        // Stops any previous scroll without running its endTurn; mAnimating and mTurned are
        // overwritten for the new target.
        mScroller.forceFinished(true);
        mAnimating = true;
        mTurned = turned;
        int startX = Math.round(mTouch.x);
        int startY = Math.round(mTouch.y);
        int dx = Math.round(toX) - startX;
        int dy = Math.round(toY) - startY;
        if (dx == 0 && dy == 0) {
            // Nothing to animate: finishing at once still swaps the bitmaps for a completed turn.
            endTurn();
            return;
        }
        // 动画持续的时间,单位ms：页角走过两个屏宽用SCROLLER_ANIMATION_DUR
        int dur = SCROLLER_ANIMATION_DUR * Math.max(Math.abs(dx), Math.abs(dy)) / (2 * mScreenWidth);
        mScroller.startScroll(startX, startY, dx, dy, dur);
    }

    /**
     * 动画结束：翻过去的页成为当前页(mCurPageBitmap)，页平铺着显示
     */
    private void endTurn() {
        if (!mAnimating) {
            return;
        }
        mAnimating = false;
        if (mTurned) {
            // After a forward turn the next page becomes current; after a backward turn the
            // previous page, which was drawn on top, does.
            Bitmap bitmap = mCurPageBitmap;
            mCurPageBitmap = mNextPageBitmap;
            mNextPageBitmap = bitmap;
            Canvas canvas = mCurrentPageCanvas;
            mCurrentPageCanvas = mNextPageCanvas;
            mNextPageCanvas = canvas;
        }
        // The touch point goes back on the corner so the next frame draws the current page flat.
        mNext = true;
        mTouch.x = mCornerX;
        mTouch.y = mCornerY;
        postInvalidate();
    }

    @Override
    public synchronized void setTheme(int theme) {
        // Only themes below 4 are saved; others are applied but not stored.
        if (theme < 4) {
            SettingManager.getInstance().saveReadTheme(theme);//保存阅读背景
        }
        Bitmap bitmap = ThemeManager.getThemeDrawable(theme);
        if (bitmap != null) {
            pagefactory.setBgBitmap(bitmap);
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas, false);
                pagefactory.onDraw(mNextPageCanvas, false);
                postInvalidate();
            }
        }
    }
}
