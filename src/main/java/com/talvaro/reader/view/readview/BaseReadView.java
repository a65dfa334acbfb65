/*
 * Base for the reading view: it holds two screen-sized bitmaps, one for the current page and one
 * for the next, which a PageFactory paints and subclasses combine on screen during a page turn.
 * The constructor sizes the bitmaps and the tap zones from the screen. init opens the book at the
 * saved progress and sets isPrepared, and subclasses refuse touches until it has succeeded. onDraw
 * runs the subclass's calcPoints first and then its four draw steps in a fixed order. Setting
 * changes pass the new value to the factory and repaint the bitmaps only once the view is
 * prepared.
 */
package com.talvaro.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.SeekBar;

import com.talvaro.dev.libs.utils.ScreenUtils;
import com.talvaro.reader.bean.Chapters;
import com.talvaro.reader.manager.SettingManager;
import com.talvaro.reader.manager.ThemeManager;

import java.util.List;

/**
 * The readView base class to create book content for reading
 */

public abstract class BaseReadView extends View{
    protected static final float RATIO = 1.25f;// 5 / 4
    /**
     * Duration in ms for a scroll across the full screen width; subclasses scale it by distance,
     * so a 540 px scroll on a 1080 px screen lasts 150 ms.
     */
    protected static final int SCROLLER_ANIMATION_DUR = 300;

    protected PageFactory pagefactory;
    protected int mScreenWidth;     // 屏幕宽
    protected int mScreenHeight;    // 屏幕高
    protected int mLeftLine;        // 左边区域x坐标
    protected int mRightLine;       // 右边区域x坐标
    protected int mTopLine;         // 顶部区域y坐标
    protected int mBottomLine;      // 底部区域y坐标
    protected float actionDownX;    // 点下时的x坐标
    protected float actionDownY;    // 点下时的y坐标
    protected float moveX;
    protected float moveY;
    protected float mSlop;          // 移动时的偏移量
    protected float touch_down = 0;
    protected Canvas mCurrentPageCanvas;
    protected Canvas mNextPageCanvas;
    protected Bitmap mCurPageBitmap;
    protected Bitmap mNextPageBitmap;
    protected PointF mTouch = new PointF();
    protected Scroller mScroller;
    /**
     * Set true at each touch down and cleared when the factory has no page in the chosen
     * direction, after which the rest of that gesture is ignored.
     */
    protected boolean hasNext;      // 是否还有上一页、下一页
    protected boolean mNext;        // 是否下一页
    protected boolean isTouch = false;
    protected Boolean isMove = false;
    protected long et = 0;   // 解决快速点击的问题
    protected boolean cancel = false;   // 取消翻页
    protected boolean center = true;    // CENTER区域
    protected boolean isSubscribe = false;  // 点击订阅
    protected OnReadStateChangeListener listener;

    protected boolean isFlipPage = true;    // 是否翻页
    /**
     * Set only by a successful init; touches are refused until then, and the setters skip
     * repainting.
     */
    public boolean isPrepared = false;

    protected abstract void calcPoints();

    protected abstract void drawCurrentPageArea(Canvas canvas);

    protected abstract void drawNextPageAreaAndShadow(Canvas canvas);

    protected abstract void drawCurrentPageShadow(Canvas canvas);

    protected abstract void drawCurrentBackArea(Canvas canvas);

    protected abstract void calcCornerXY(float x, float y);

    protected abstract void calcCornerXY(float x, float y, boolean reset);

    protected abstract void startAnimation();

    protected abstract void abortAnimation();

    protected abstract void restoreAnimation();

    protected abstract void toNextPage(float moveX, float moveY);

    protected abstract void toPrevPage(float moveX, float moveY);

    protected String bookId;

    public BaseReadView(Context context, String bookId, List<Chapters> list, OnReadStateChangeListener listener) {
        super(context);
        this.listener = listener;
        this.bookId = bookId;
        Point point = new Point();
        ScreenUtils.getScreenSize(point);
        // If getScreenSize leaves an axis at zero or below, that axis falls back to its own
        // ScreenUtils getter.
        mScreenWidth = point.x > 0 ? point.x : ScreenUtils.getScreenWidth();
        mScreenHeight = point.y > 0 ? point.y : ScreenUtils.getScreenHeight();
        // Both bitmaps cover the full screen at 4 bytes per pixel, so a 1080×1920 screen costs
        // about 8.3 MB for each; clearData releases them.
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);
        // Movement shorter than this system distance counts as a tap rather than a drag.
        mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The width is split into thirds, so on 1080 px mLeftLine is 360 and mRightLine is 720;
        // the height gets quarter bands, so on 1920 px mTopLine is 480 and mBottomLine is 1440.
        mLeftLine = mScreenWidth / 3;
        mRightLine = mLeftLine * 2;
        mTopLine = mScreenHeight / 4;
        mBottomLine = mScreenHeight - mTopLine;
        // The factory is given the same listener that this view reports load failures to.
        pagefactory = new PageFactory(getContext(), bookId, list);
        pagefactory.setOnReadStateChangeListener(listener);
    }
    /**
     * 初始化
     */

    public synchronized void init(int theme, int chapterId) {
        // Runs once per view. If openBook fails, the method returns before isPrepared is set, so a
        // later call tries again and touches stay ignored. An exception in the block is reported
        // to the listener for chapterId and also leaves the view unprepared.
        if (!isPrepared) {
            try {
                pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme));
                int[] pos = SettingManager.getInstance().getReadProgress(bookId);
                // A saved chapter of 0 is replaced by chapterId with both offsets zeroed, so the
                // book opens at the start of that chapter.
                if(pos[0] == 0) {
                    pos[0] = chapterId;
                    pos[1] = 0;
                    pos[2] = 0;
                }
                if (pagefactory.openBook(pos[0], pos[1], pos[2]) == 0) {
                    listener.onLoadChapterFailure(pos[0]);
                    return;
                }
                // Only the current-page bitmap is painted here; the next-page bitmap is painted
                // when a touch or turn begins.
                pagefactory.onDraw(mCurrentPageCanvas, true);
                postInvalidate();
            } catch (Exception e) {
                e.printStackTrace();
                listener.onLoadChapterFailure(chapterId);
                return;
            }
            isPrepared = true;
        }
    }

    // 是否翻页
    public void setFlipPage(boolean flip){
        this.isFlipPage = flip;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 先计算各个点的坐标
        calcPoints();

        // Order matters because each step paints over the one before: the current page area goes
        // down first and the back area last.
        drawCurrentPageArea(canvas);
        drawNextPageAreaAndShadow(canvas);
        drawCurrentPageShadow(canvas);
        drawCurrentBackArea(canvas);
    }

    // 下一页
    public void nextPage() {
        // Unlike the touch path, this does not check the factory's status; both bitmaps are
        // repainted whatever it reports.
        if (pagefactory != null) {
            pagefactory.nextPage();
            pagefactory.onDraw(mCurrentPageCanvas, false);
            pagefactory.onDraw(mNextPageCanvas, true);
            postInvalidate();
        }
    }

    /**
     * 重置数据
     */

    public void resetData() {
        // A PageWidget goes through resetTouchPoint; any other subclass only clears mNext and sets
        // center, and its scroller is left untouched.
        if (this instanceof PageWidget) {
            resetTouchPoint();
        } else {
            mNext = false;
            center = true;
        }
    }



    // 重置触摸点
    protected void resetTouchPoint() {
        // The touch point moves to (0.01, 0.01), near the top-left corner, and calcCornerXY is
        // called with reset set to true; only a PageWidget also restarts its restore animation and
        // repaints.
        mTouch.x = 0.01f;
        mTouch.y = 0.01f;
        touch_down = 0;
        calcCornerXY(mTouch.x, mTouch.y, true);
        if (this instanceof PageWidget) {
            restoreAnimation();
            postInvalidate();
        }
    }

    // 目录跳转“章节”
    public void jumpToChapter(int jumpChapter) {
        resetTouchPoint();
        // If the target chapter is already open, it reopens at the current start offsets so the
        // place is kept; any other chapter opens at offsets 0, 0.
        int[] curPos = pagefactory.backStartPosition();
        int position = 0;
        if (jumpChapter == curPos[0]) {
            position = pagefactory.openBook(jumpChapter, curPos[1], curPos[2]);
        } else {
            position = pagefactory.openBook(jumpChapter, 0, 0);
        }
        // The bitmaps are repainted only when openBook returns 1; on any other result the view
        // still invalidates but shows the old bitmaps.
        if (position == 1) {
            pagefactory.onDraw(mCurrentPageCanvas, false);
            pagefactory.onDraw(mNextPageCanvas, true);
        }
        postInvalidate();
    }

    // 设置字体大小
    public synchronized void setFontSize(int fontSize) {
        // The font goes to the factory even before init, but it is saved to settings only once the
        // view is prepared.
        resetTouchPoint();
        pagefactory.setTextFont(fontSize);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas, false);
            pagefactory.onDraw(mNextPageCanvas, false);
            SettingManager.getInstance().saveFontSize(fontSize);
            postInvalidate();
        }
    }

    // 设置字体颜色
    public synchronized void setTextColor(int color, int mBatteryColor) {
        resetTouchPoint();
        pagefactory.setTextColor(color, mBatteryColor);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas, false);
            pagefactory.onDraw(mNextPageCanvas, false);
            postInvalidate();
        }
    }

    // 设置阅读背景颜色
    public abstract void setTheme(int theme);

    public void setFontCn(boolean cn) {
        // Only the current bitmap is repainted here; the next-page bitmap takes the change the
        // next time it is painted.
        pagefactory.setFontCn(cn);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas, false);
            postInvalidate();
        }
    }

    public boolean isCn() {
        return pagefactory.isCn();
    }

    public void setSeekBar(SeekBar mSeekBar) {
        pagefactory.setSeekBar(mSeekBar);
    }

    public String getBookId() {
        return bookId;
    }

    // 章节顺序
    public List<Chapters> getChaptersList() {
        return pagefactory.getChaptersList();
    }

    // 当前章节
    public Chapters getChapter() {
        return pagefactory.getChapter();
    }

    // 是否进入订阅环节
    public boolean isChapterVip() {
        return pagefactory.isChapterVip();
    }

    // 获取某章ID
    public int getChapterId(int id) {
        return pagefactory != null ? pagefactory.getChapterId(id) : 0;
    }

    // 设置当前位置
    public void setPosition(int[] pos) {
        // pos is read as chapter, then two offsets, the layout getReadPos builds in its fallback;
        // when openBook returns 0 the failure goes to the listener and nothing is redrawn.
        if (pagefactory.openBook(pos[0], pos[1], pos[2]) == 0) {
            listener.onLoadChapterFailure(pos[0]);
            return;
        }
        pagefactory.onDraw(mCurrentPageCanvas, true);
        postInvalidate();
    }

    public PageFactory getPagefactory() {
        return pagefactory;
    }

    // 阅读进度
    public int[] getReadPos() {
        // With a factory, its live position is returned; without one, the chapter saved in
        // settings is paired with zero offsets, for example {12, 0, 0}.
        if(pagefactory != null){
            return pagefactory.getPosition();
        }

        int[] pos = new int[3];
        pos[0] = SettingManager.getInstance().getChapter(bookId);
        pos[1] = 0;
        pos[2] = 0;
        return pos;
    }

    public String getHeadLine() {
        // Every '@' is removed; replaceAll takes a regex, but '@' has no special meaning in one.
        return pagefactory.getHeadLineStr().replaceAll("@", "");
    }

    public void clearData() {
        // Each bitmap is recycled only while it is still live, and its canvas is nulled along with
        // it, so a second call recycles nothing.
        if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled()) {
            mCurPageBitmap.recycle();
            mCurPageBitmap = null;
            mCurrentPageCanvas = null;
        }
        if (mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
            mNextPageBitmap.recycle();
            mNextPageBitmap = null;
            mNextPageCanvas = null;
        }
        if (pagefactory != null) {
            pagefactory.clearData();
        }
    }

    /**
     * 更新Banner状态
     */
    public void updateBannerStatus(){
        // When there is no factory, nothing happens.
        if(pagefactory != null){
            pagefactory.updateBannerStatus();
        }
    }
}
