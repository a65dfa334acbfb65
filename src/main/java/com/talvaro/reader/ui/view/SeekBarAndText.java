/*
 * Shows audio playback progress as a seek bar with a rounded thumb that carries a "current/total"
 * time label drawn over it. setAudioTime must run first: it sets the bar's maximum and the
 * total-time text that every later label reuses. setCurrentTime builds the label and hands the
 * target to updateSeekBar, which either jumps there or runs a reused ValueAnimator from the
 * previous target. onDraw places the thumb from mCurDuration as a share of mAudioDuration. A
 * platform seek listener installed at construction keeps the label in step while dragging and
 * reports the final position through OnSeekBarAndTextChangeListener when the drag ends.
 */
package com.talvaro.reader.ui.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import com.talvaro.dev.libs.utils.ScreenUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.utils.TimeUtil;

public class SeekBarAndText extends AppCompatSeekBar {

    private static final String TAG = "SeekBarAndText";
    private static final int ANIMATION_TIME = 300;
    private ValueAnimator mValueAnimator;
    private Paint mTextPaint;
    private Paint mThumbPaint;
    private float mTextOffsetY;
    private float mThumbOffsetX;//Thumb原点(左上角)x坐标
    private String mRateText;
    /**
     * Set when a drag starts and cleared by the next animated update, which then jumps to its
     * target instead of animating.
     */
    private boolean mHasTouch;
    private OnSeekBarAndTextChangeListener onSeekBarAndtextChangeListener;
    private long mAudioDuration;//音频总时长
    private String mAudioDurationTxt = "00:00";
    private long mCurDuration;
    /**
     * Target of the latest update; it becomes the start of the next animation, and setAudioTime
     * resets it to zero.
     */
    private int endPos;
    private int mThumbWidth;
    private int mThumbHeight;
    private int mThumbRadius;

    public SeekBarAndText(Context context) {
        this(context,null);
    }

    public SeekBarAndText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public SeekBarAndText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mTextPaint = new TextPaint();//用于测量文字
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#29ACA2"));
        mTextPaint.setTextSize(ScreenUtils.spToPx(12));

        mThumbPaint = new TextPaint();
        mThumbPaint.setAntiAlias(true);
        mThumbPaint.setColor(Color.parseColor("#FCFCFC"));
        mThumbPaint.setStyle(Paint.Style.FILL);

        mHasTouch = false;//默认

        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            //            当进度条的值改变时调用
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Drags refresh the label and move straight to the dragged value, which is
                    // also recorded as endPos, so no animation runs while the finger moves.
                    setCurrentTime(progress, false);//用于拖动滑块
                }
            }

            //用户开始拖动滑块
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mHasTouch = true;
            }

            //用户结束拖动滑块，通知当前进度
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the released position; isComplete is true when it reaches or passes the
                // total, e.g. a release at 60000 of 60000 reports (60000, true).
                mCurDuration = seekBar.getProgress();
                boolean isComplete = mCurDuration >= mAudioDuration;
                if (onSeekBarAndtextChangeListener != null)
                    onSeekBarAndtextChangeListener.onProgressChanged(mCurDuration, isComplete);
            }
        });

        mThumbWidth = ScreenUtils.dpToPxInt(80);
        mThumbHeight = ScreenUtils.dpToPxInt(30);
        mThumbRadius = ScreenUtils.dpToPxInt(30);
        mThumbOffsetX = ScreenUtils.dpToPxInt(15);
    }

    /**
     * 设置音频时长
     *
     * @param audioDuration
     */
    public void setAudioTime(long audioDuration) {
        this.mAudioDuration = audioDuration;
        // Keeps TimeUtil.getTime's text from its fourth character on; setCurrentTime appends this
        // after the same trim of the current time.
        mAudioDurationTxt = TimeUtil.getTime(mAudioDuration).substring(3);
        mCurDuration = 0;
        // Clearing endPos makes the first animated update after a new duration start from zero.
        endPos = 0;
        //设置进度条最大值
        setMax((int) mAudioDuration);
        //更新进度条
        setCurrentTime(mCurDuration, false);
    }

    public void setCurrentTime(long duration, boolean isAnima) {//用于启动更新渲染，并设置动画新位置
        this.mCurDuration = duration;
        mRateText = TimeUtil.getTime(mCurDuration).substring(3) + "/" + mAudioDurationTxt;
        updateSeekBar((int) mCurDuration, isAnima);
    }

    //是否存在ValueAnimator
    private void resetAnimation() {
        // Cancels only a running animator, so a new target always starts from a stopped state; the
        // instance itself is kept for reuse.
        if (mValueAnimator != null && mValueAnimator.isRunning())
            mValueAnimator.cancel();//取消动画
    }

    //设置动画的值,并开始播动画
    private void startAnimation(int startPos, int endPos) {
        // The animator and its listener are built once; later calls only swap the start and end
        // values, so the update listener is never added twice.
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofInt(startPos, endPos);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.setDuration(ANIMATION_TIME);//动画播放的时间
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.addUpdateListener(animation -> {
                // Each frame writes the animated value back into mCurDuration, so onDraw moves the
                // thumb in step with the progress.
                mCurDuration = Long.parseLong(animation.getAnimatedValue().toString());
                setProgress((int) mCurDuration);
            });
        } else {
            mValueAnimator.setIntValues((startPos), endPos);
        }
        mValueAnimator.start();
    }

    private void updateSeekBar(int duration, boolean isAnima) {//用于改变滑块值
        // Example: previous target 1000 and new target 2000 with animation and no drag give a 300
        // ms linear run from 1000 to 2000; a target of 0 or isAnima false jumps straight there.
        int startPos = endPos;
        endPos = duration;
        resetAnimation();
        //无动画
        if (endPos == 0 || !isAnima) {
            setProgress(endPos);//设置当前进度等于endPos
            return;
        }
        //有动画
        if (mHasTouch) {
            // A drag since the last update has already moved the bar, so this one update jumps and
            // clears the flag.
            mHasTouch = false;
            setProgress(endPos);
        } else {
            startAnimation(startPos, endPos);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn after super so the thumb and text sit above the standard bar. Thumb x is the
        // played share times the travel width: with width 1080 px, thumb 240 px and 30000 of
        // 60000, it lands at 0.5 × 840 = 420.
        super.onDraw(canvas);
        //Reset Thumb Position
        mThumbOffsetX = (1f * mCurDuration / mAudioDuration) * (1f * (getWidth() - mThumbWidth));
        //Draw Thumb
        canvas.drawRoundRect(mThumbOffsetX, 0, mThumbOffsetX + mThumbWidth, mThumbHeight, mThumbRadius, mThumbRadius, mThumbPaint);

        //Draw Text
        float length = mTextPaint.measureText(mRateText);//返回的是文本的宽度，值为float类型
        //canvas.drawText绘制文本时，(x,y)参数为文本左下角坐标位置
        float dx = mThumbOffsetX + (mThumbWidth - length) / 2;
        // The baseline is fixed on the first draw at 65% of the thumb height, e.g. 90 px gives 58
        // after the int cast; dx centers the measured text width inside the thumb.
        if (mTextOffsetY == 0)
            mTextOffsetY = (int) (mThumbHeight * 0.65f);
        canvas.drawText(mRateText, 0, mRateText.length(), dx, mTextOffsetY, mTextPaint);
    }

    /**
     * This overload only stores the callback; calling the platform setOnSeekBarChangeListener
     * overload instead would replace the listener from init that updates the label and fires this
     * callback.
     */
    public void setOnSeekBarChangeListener(OnSeekBarAndTextChangeListener onSeekBarAndTextChangeListener) {
        this.onSeekBarAndtextChangeListener = onSeekBarAndTextChangeListener;
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onDetachedFromWindow() {
        //清除ValueAnimator内存泄漏
        resetAnimation();// 组件detach的时候，动画没结束，引发内存泄露，
        // The callback is dropped on detach, so a view attached again must be given its listener
        // anew.
        if (onSeekBarAndtextChangeListener != null)
            onSeekBarAndtextChangeListener = null;
        super.onDetachedFromWindow();
    }

    /**
     * Called once per finished drag with the released progress, in the same units as the duration
     * given to setAudioTime.
     */
    public interface OnSeekBarAndTextChangeListener {
        void onProgressChanged(long currentValue, boolean isComplete);
    }

}
