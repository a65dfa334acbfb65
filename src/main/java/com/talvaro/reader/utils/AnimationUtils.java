/*
 * Static helpers that build property animators on a View: a shake that mixes keyframed scaling
 * with a swinging rotation, and a steady 0 to 360 degree spin. The shake starts itself right away.
 * The spin is returned to the caller, who can start it later or cancel it.
 */
package com.talvaro.reader.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationUtils {

    /**
     * 使用属性动画执行抖动效果
     *
     * @param view   播放动画的View
     * @param scaleX 动画 1/4 处的缩放倍数
     * @param scaleY 动画 1/2 到 3/4 处的缩放倍数
     * @param angle  抖动角度
     */
    public static void startShakeByPropertyAnim(View view, float scaleX, float scaleY, float angle) {
        // Uses a default duration of 800 ms.
        startShakeByPropertyAnim(view, scaleX, scaleY, angle, 800);
    }

    /**
     * 使用属性动画执行抖动效果
     *
     * @param view     播放动画的View
     * @param scaleX   动画 1/4 处的缩放倍数
     * @param scaleY   动画 1/2 到 3/4 处的缩放倍数
     * @param angle    抖动角度
     * @param duration 持续时间
     */
    public static void startShakeByPropertyAnim(View view, float scaleX, float scaleY, float angle, long duration) {
        // A null view returns at once and nothing runs.
        if (view == null) {
            return;
        }
        // Both scale tracks begin and end at 1.0, so the view goes back to its normal size when
        // the shake ends.
        PropertyValuesHolder scaleXValuesHolder =
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1.0f), Keyframe.ofFloat(.25f, scaleX), Keyframe.ofFloat(.5f, scaleY),
                        Keyframe.ofFloat(.75f, scaleY), Keyframe.ofFloat(1f, 1.0f));
        // This track uses the same keyframe values as the X track, so the view scales evenly on
        // both axes.
        PropertyValuesHolder scaleYValuesHolder =
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1.0f), Keyframe.ofFloat(.25f, scaleX), Keyframe.ofFloat(.5f, scaleY),
                        Keyframe.ofFloat(.75f, scaleY), Keyframe.ofFloat(1f, 1.0f));
        // Rotation has a keyframe every tenth of the run, swinging -angle, 0, +angle. At 800 ms
        // with an angle of 5, the view reaches -5° at 80 ms, 0° at 160 ms and +5° at 240 ms, then
        // ends at 0° at 800 ms.
        ObjectAnimator animator =
                ObjectAnimator.ofPropertyValuesHolder(view, scaleXValuesHolder, scaleYValuesHolder,
                        PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1f, -angle),
                                Keyframe.ofFloat(.2f, 0f), Keyframe.ofFloat(.3f, angle), Keyframe.ofFloat(.4f, 0f), Keyframe.ofFloat(.5f, -angle),
                                Keyframe.ofFloat(.6f, 0f), Keyframe.ofFloat(.7f, angle), Keyframe.ofFloat(.8f, 0f), Keyframe.ofFloat(.9f, -angle),
                                Keyframe.ofFloat(1f, 0f)));
        animator.setDuration(duration);
        animator.start();
    }


    /**
     * Each cycle turns the view once in the given duration. repeatCount goes straight to the
     * animator, so ValueAnimator.INFINITE spins until it is cancelled.
     */
    public static ObjectAnimator startRotateAnimation(View view, int duration
            , int repeatCount, boolean start) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        animator.setDuration(duration);

        animator.setRepeatCount(repeatCount);
        // A linear interpolator keeps the speed constant, so each repeated turn joins the next
        // without slowing down at 360°.
        animator.setInterpolator(new LinearInterpolator());
        if (start) {
            animator.start();
        }
        return animator;
    }
}
