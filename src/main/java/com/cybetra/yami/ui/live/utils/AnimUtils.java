/*
 * Factories of property animators for banner views. None is started here, so the caller starts
 * each one and must cancel the two endless ones, flow and pulse, when the view goes away.
 */
package com.cybetra.yami.ui.live.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animators of the room's floating banners (hour rank, water flower, hot contests).
 */
public class AnimUtils {

    /** Slides in from the right edge to its centred place. */
    public static ObjectAnimator createSlideAnimator(View view, int marqueeWidth, int leftWidth) {
        // With marqueeWidth 300 and leftWidth 60, the view starts 360 px to the right and reaches
        // 0 in 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", marqueeWidth + leftWidth, 0);
        animator.setDuration(500);
        return animator;
    }

    public static ObjectAnimator createBlinkAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f, 1f);
        animator.setDuration(800);
        // Two repeats mean three fades down to 0.3 alpha and back, 2400 ms in all.
        animator.setRepeatCount(2);
        return animator;
    }

    /** Floats up and down without end. */
    public static ObjectAnimator createFlowAnimator(View view) {
        // Negative translation moves the view up: 12 px up and back every 1.5 s.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -12f, 0f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public static ObjectAnimator createShakeAnimator(View view) {
        // Swings 12 degrees each way twice and ends upright, all in 600 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, -12f, 12f, -12f, 12f, 0f);
        animator.setDuration(600);
        return animator;
    }

    public static ObjectAnimator createShowAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(300);
        return animator;
    }

    /** Grows and shrinks without end. */
    public static ObjectAnimator createPulseAnimator(View view) {
        // One animator drives both axes, so the view grows evenly to 1.1 times its size and back
        // once a second.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
