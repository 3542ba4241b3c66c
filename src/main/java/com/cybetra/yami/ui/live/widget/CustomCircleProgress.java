/*
 * startProgress builds a fresh linear animator from 0 to 360 degrees whose value becomes the arc's
 * sweep. cancelProgress drops any running animator, zeroes the sweep and hides the view, and
 * startProgress calls it first so two animators never drive the same ring.
 */
package com.cybetra.yami.ui.live.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ring drawn over a sound-effect icon while the effect plays: it fills once over the effect's
 * length in seconds, then hides. Hidden until started.
 */
public class CustomCircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private float sweep;

    public CustomCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FF5D00"));
        setVisibility(GONE);
    }

    public void startProgress(int seconds) {
        cancelProgress();
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0, 360);
        // Negative seconds count as 0; 5 seconds gives a 5000 ms fill.
        animator.setDuration(Math.max(seconds, 0) * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            sweep = (float) a.getAnimatedValue();
            invalidate();
            // Hides on the last frame; with a zero duration that is the first update.
            if (a.getAnimatedFraction() >= 1f) {
                setVisibility(GONE);
            }
        });
        animator.start();
    }

    public void cancelProgress() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        sweep = 0;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the ring's outer edge stays inside the view bounds.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
