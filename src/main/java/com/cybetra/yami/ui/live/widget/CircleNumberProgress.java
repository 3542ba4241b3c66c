/*
 * One ValueAnimator runs fraction from 1 to 0 over DURATION, and onDraw turns fraction into the
 * ring's sweep. setProgress stores the count and restarts the animator through resetProgress; each
 * start fires onStart, and only a run that ends without being cancelled fires onDetached with the
 * count as text. A restart cancels the running animator first, so a new count sent before the ring
 * empties replaces the earlier run without that run reporting.
 */
package com.cybetra.yami.ui.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The combo-send button: a ring that runs down over a few seconds and the combo count in its middle.
 * When the ring runs out, the finish listener is told the count reached.
 */
public class CircleNumberProgress extends View {
    private static final long DURATION = 3000L;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
    private float fraction = 1f;
    private int progress;
    private int from;
    private FinishListener mOnFinishListener;

    public interface FinishListener {
        void onDetached(String value);

        /** The ring started running down again: a combo count was sent. */
        default void onStart() {
        }
    }

    public CircleNumberProgress(Context context) {
        this(context, null);
    }

    public CircleNumberProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#F6E280"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Needed because ValueAnimator calls onAnimationEnd after onAnimationCancel as well;
            // without the flag a cancelled run would report a finish.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                // Cleared at each start, so a run that follows a cancel can report again.
                cancelled = false;
                if (mOnFinishListener != null) {
                    mOnFinishListener.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && mOnFinishListener != null) {
                    mOnFinishListener.onDetached(String.valueOf(progress));
                }
            }
        });
    }

    public void setmOnFinishListener(FinishListener listener) {
        this.mOnFinishListener = listener;
    }

    /** Where the combo was started from (1: the mic-seat gift dialog). */
    public void setFrom(int from) {
        this.from = from;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        resetProgress();
    }

    /** Fills the ring again and restarts its run-down. */
    public void resetProgress() {
        // Cancelling runs the old run's cancel and end callbacks now; the new start then clears
        // the flag they set.
        animator.cancel();
        fraction = 1f;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching still triggers onAnimationEnd, but the cancelled flag keeps the finish
        // listener silent.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side and the oval is inset by one full stroke: on
        // a 120 px square that is 10 px, an oval from 10 to 110.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        ringPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Starts at 12 o'clock (-90 degrees) and sweeps clockwise; at fraction 0.5 half the ring
        // is drawn.
        canvas.drawArc(oval, -90, 360 * fraction, false, ringPaint);
        if (progress > 0) {
            textPaint.setTextSize(getHeight() / 3f);
            // The baseline is lowered by a third of the text size so the text sits near the
            // middle; a count of 0 or less draws only the ring.
            canvas.drawText("x" + progress, getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
