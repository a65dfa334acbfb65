/*
 * Slide-style page turning: the current and next page bitmaps are drawn side by side, offset by
 * how far the finger has moved, and a Scroller finishes or reverses the slide after release.
 * onTouchEvent first passes touches to the subscription view on VIP chapters. On a drag it fixes
 * the direction once and asks the factory for the next or previous page; on release it either
 * rolls back or animates to the end. computeScroll copies each scroller position into mTouch,
 * which drawCurrentPageArea reads to place the two bitmaps.
 */
package com.talvaro.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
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
  * @Desc: 滑动效果的翻页类
  *
 */
public class SlideWidget extends BaseReadView {
    /**
     * Source and destination rectangles for the current page and the incoming page;
     * drawCurrentPageArea reshapes them on every frame so that the two bitmaps together cover the
     * screen width.
     */
    private Rect mSrcRect;
    private Rect mDestRect;
    private Rect mNextSrcRect;
    private Rect mNextDestRect;


    public SlideWidget(Context context, String bookId, List<Chapters> list, OnReadStateChangeListener listener) {
        super(context, bookId, list, listener);
        mSrcRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        mDestRect = new Rect(0, 0, mScreenWidth, mScreenHeight);

        mNextSrcRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        mNextDestRect = new Rect(0, 0, mScreenWidth, mScreenHeight);
        // The decelerating interpolator makes the slide slow down as it reaches its end.
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on a down means Android delivers no further events of that gesture to
        // this view.
        if (!isPrepared) {
            return false;
        }
        // With page turning off, every event, including downs and moves, is reported as a centre
        // click.
        if(!isFlipPage){
            if (listener != null) {
                listener.onCenterClick();
            }
            return false;
        }
        // 是否进入订阅环节
        if (pagefactory.isChapterVip() && pagefactory.setSubscribeViewTouchEvent(event)) {
            // While the subscription view consumes events, the bitmaps are repainted on down, up
            // and cancel. isSubscribe stays true only between a down and its up, so the branch
            // below repaints once if the subscription view stops consuming mid-gesture.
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
                // A down within 375 ms of the last accepted down is refused together with the rest
                // of its gesture; et records only accepted downs.
                if (currentTouchTime - et <= 375.0f) {
                    return false;
                }
                et = currentTouchTime;

                isTouch = true;
                actionDownX = x;
                actionDownY = y;
                mNext = false;
                // Each gesture starts by assuming a page is available; toNextPage and toPrevPage
                // clear this flag when the factory has none.
                hasNext = true;
                mTouch.x = x;
                mTouch.y = y;
                moveX = 0;
                moveY = 0;
                isMove = false;
                touch_down = 0;
                pagefactory.onDraw(mCurrentPageCanvas, false);
                // Centre means the middle third of the width; the vertical bands from the base
                // class play no part here.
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
                    // Once the finger passes the slop on either axis, the rest of the gesture
                    // counts as a drag.
                    isMove = Math.abs(actionDownX - x) >= mSlop || Math.abs(actionDownY - y) >= mSlop;
                }
                if (isMove) {
                    mTouch.x = x;
                    mTouch.y = y;
                    isMove = true;
                    // The direction is fixed by the first move. Later moves only set cancel:
                    // moving against the chosen direction since the last move makes the release
                    // roll the page back. After a refused turn they do nothing.
                    if(moveX != 0 || moveY != 0 || !hasNext){
                        center = false;
                        if (hasNext) {
                            if (mNext) {
                                cancel = x - moveX > 0 ? true : false;
                            } else {
                                cancel = x - moveX < 0 ? true : false;
                            }
                            moveX = x;
                            moveY = y;
                            postInvalidate();
                        }
                        break;
                    }
                    // In both zones a leftward first move turns forward and a rightward one turns
                    // back. They differ only for zero horizontal movement, which counts as back in
                    // the side thirds and forward in the middle.
                    if ((actionDownX < mLeftLine) || (actionDownX > mRightLine)) {
                        if ((x - actionDownX < 0)) {
                            mNext = true;
                            toNextPage(x, y);
                        } else {
                            mNext = false;
                            toPrevPage(x, y);
                            // A refused previous page leaves moveX and moveY at zero; later moves
                            // then enter the block above only because hasNext is false, and there
                            // they do nothing.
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
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A refused turn ends the gesture here, skipping the animation and leaving
                // isTouch, cancel and center unchanged.
                if (!hasNext) {
                    break;
                }

                // A tap without a drag: the middle third triggers the centre action, the left
                // third turns back and the right third forward, and the release animation then
                // runs as it does for a drag.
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
                }

                // cancel is set only by moves after the first. On cancel, the factory's cancelPage
                // runs and restoreAnimation slides back toward the start; otherwise startAnimation
                // carries the slide through.
                if (cancel) {
                    pagefactory.cancelPage();
                    restoreAnimation();
                    postInvalidate();
                } else {
                    startAnimation();
                    postInvalidate();
                }
                isTouch = false;
                cancel = false;
                center = false;
                break;
        }
        return true;
    }

    /**
     * These hooks do nothing here; only drawCurrentPageArea paints anything in onDraw.
     */
    protected void calcCornerXY(float x, float y, boolean bool) {
    }

    protected void calcCornerXY(float x, float y) {
    }

    @Override
    protected void calcPoints() {
    }

    // 下一页
    @Override
    protected void toNextPage(float moveX, float moveY) {
        // NO_NEXT_PAGE clears hasNext, tells the listener the book is finished and runs the
        // activity's resetData. Failure statuses change nothing, and moveX and moveY are recorded
        // in every case.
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
            // Any running slide is stopped before the next-page bitmap is repainted with the new
            // page.
            abortAnimation();
            pagefactory.onDraw(mNextPageCanvas, true);
        }
        this.moveX = moveX;
        this.moveY = moveY;
    }

    // 上一页
    @Override
    protected void toPrevPage(float moveX, float moveY) {
        // Unlike toNextPage, a missing previous page shows a toast instead of notifying the
        // listener, and the move position is stored only while a turn is still possible.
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

        if (hasNext) {
            this.moveX = moveX;
            this.moveY = moveY;
        }
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        // Forward turn: width 1080, down at 900, finger at 600 gives dis = 1080 - 900 + 600 = 780.
        // The current page's right 780 px fill screen 0–780, and the next page's left 300 px fill
        // 780–1080.
        if (mNext) {
            int dis = (int)(mScreenWidth - actionDownX + mTouch.x);
            if (dis > mScreenWidth) {
                dis = mScreenWidth;
            }
            mSrcRect.left = mScreenWidth - dis;
            mDestRect.right = dis;
            mNextSrcRect.right = mScreenWidth - dis;
            mNextDestRect.left = dis;
            canvas.drawBitmap(mNextPageBitmap, mNextSrcRect, mNextDestRect, null);
            canvas.drawBitmap(mCurPageBitmap, mSrcRect, mDestRect, null);
        } else {
            // Backward turn: mNextPageBitmap holds the page being turned to and enters from the
            // left. Down at 100 with the finger at 400 gives dis 300, so that page's right 300 px
            // fill 0–300 and the current page's left 780 px fill 300–1080. A finger left of its
            // start moves actionDownX to the finger, keeping dis at 0.
            if (!center) {
                int dis = (int) (mTouch.x - actionDownX);
                if (dis < 0) {
                    actionDownX = mTouch.x;
                    dis = 0;
                }
                mSrcRect.left = mScreenWidth- dis;
                mDestRect.right = dis;
                mNextSrcRect.right = mScreenWidth - dis;
                mNextDestRect.left = dis;
            } else {
                // In the centre with no drag, the current page covers the whole screen.
                mSrcRect.left = mScreenWidth;
                mDestRect.right = 0;
                mNextSrcRect.right = mScreenWidth;
                mNextDestRect.left = 0;
            }
            canvas.drawBitmap(mCurPageBitmap, mNextSrcRect, mNextDestRect, null);
            canvas.drawBitmap(mNextPageBitmap, mSrcRect, mDestRect, null);
        }
    }

    // 下一页下面的阴影
    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
    }

    // 当前页阴影
    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
    }

    // 背面阴影部分
    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
    }

    // 根据Scroller的位置更新触摸点
    @Override
    public void computeScroll() {
        super.computeScroll();

        // Each scroller step moves mTouch and repaints, so drawCurrentPageArea follows the
        // animation; y stays 0 because every scroll here has dy 0, and only x matters to the
        // drawing.
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();

            mTouch.x = x;
            mTouch.y = y;
            postInvalidate();
        }
    }

    protected void startAnimation() {
        int dx, dy;
        // dx 水平方向滑动的距离，负值会使滚动向左滚动
        // dy 垂直方向滑动的距离，负值会使滚动向上滚动
        if (mNext) {
            // Forward finish: down at 900 with the finger at 600 on a 1080 px screen gives dx =
            // -(600 + 180) = -780. The scroll ends at x = -180, where dis is 0, and takes 300 ×
            // 780 / 1080 = 216 ms.
            dx = (int) -(mTouch.x + (mScreenWidth - actionDownX));
        } else {
            // Backward finish: down at 100 with the finger at 400 gives dx = 1080 - 300 = 780,
            // ending at x = 1180, where dis is the full 1080.
            dx = (int) (mScreenWidth - (mTouch.x - actionDownX));
        }
        dy = 0;
        // 动画持续的时间,单位ms
        int dur = SCROLLER_ANIMATION_DUR * Math.abs(dx) / mScreenWidth;
        mScroller.startScroll((int) mTouch.x, 0, dx, dy, dur);
    }

    protected void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    protected void restoreAnimation() {
        int dx, dy;
        // dx 水平方向滑动的距离，负值会使滚动向左滚动
        // dy 垂直方向滑动的距离，负值会使滚动向上滚动
        if (mNext) {
            // Rolling back a forward turn moves the touch point right until dis is the full width
            // again: down at 900 with the finger at 600 gives dis 780 and dx 300, ending at x =
            // 900.
            int dis = (int)(mScreenWidth - actionDownX + mTouch.x);
            if (dis > mScreenWidth) {
                dis = mScreenWidth;
            }
            dx = mScreenWidth - dis;
            dy = (int) 0;

        } else {
            // Rolling back a backward turn moves left by the drag distance: down at 100 with the
            // finger at 400 gives dx = -300, ending at 100, where dis is 0.
            dx = (int) -(Math.abs(mTouch.x - actionDownX));
            dy = (int) (0);
        }

        // 动画持续的时间,单位ms
        int dur = SCROLLER_ANIMATION_DUR * Math.abs(dx) / mScreenWidth;
        mScroller.startScroll((int) mTouch.x, 0, dx, dy, dur);
    }

    @Override
    public synchronized void setTheme(int theme) {
        // Only themes below 4 are saved as the reading background; higher values are applied
        // without being stored.
        if(theme < 4){
            SettingManager.getInstance().saveReadTheme(theme);//保存阅读背景
        }
        Bitmap bitmap = ThemeManager.getThemeDrawable(theme);
        // A null theme bitmap leaves the current background and bitmaps unchanged.
        if(bitmap != null) {
            pagefactory.setBgBitmap(bitmap);
            if (isPrepared) {
                pagefactory.onDraw(mCurrentPageCanvas, false);
                pagefactory.onDraw(mNextPageCanvas, false);
                postInvalidate();
            }
        }
    }

}
