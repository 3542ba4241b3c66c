/*
 * Runs a ValueAnimator from one value to another through a damped cosine interpolator, so the
 * value passes the target and settles on it. start applies each value to the view as translationX
 * or as scale on both axes. A SpringEndListener is called when the animation ends.
 */
package com.cybetra.yami.common.widget.springy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves a view from one value to another like a spring: it overshoots and settles. Higher tension
 * swings faster, higher friction settles sooner.
 */
public class SpringAnimator {
    private final SpringAnimationType type;
    private final float tension;
    private final float friction;
    private final ValueAnimator animator;
    private SpringEndListener endListener;

    public SpringAnimator(SpringAnimationType type, float tension, float friction, float from, float to) {
        this.type = type;
        this.tension = tension;
        this.friction = friction;
        animator = ValueAnimator.ofFloat(from, to);
        // 600ms unless setDuration is called.
        animator.setDuration(600);
        // A damped oscillation: 1 - e^(-zeta*w*t) * cos(w*t), w from the tension, zeta from the friction.
        animator.setInterpolator(t -> {
            // w is 2√tension, and zeta is friction/(2√tension) capped at 0.99 so √(1-zeta²) stays
            // real and the motion keeps swinging. Example: tension 40, friction 7 give w≈12.65 and
            // zeta≈0.55.
            double w = Math.sqrt(this.tension) * 2, zeta = Math.min(0.99, this.friction / (2 * Math.sqrt(this.tension)));
            // At t ≥ 1 the value is exactly 1, so the view ends on the target even though earlier
            // values pass it.
            return t >= 1 ? 1f : (float) (1 - Math.exp(-zeta * w * t) * Math.cos(w * Math.sqrt(1 - zeta * zeta) * t));
        });
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setStartDelay(long delay) {
        animator.setStartDelay(delay);
    }

    public void setEndListener(SpringEndListener listener) {
        endListener = listener;
    }

    public void start(View view) {
        // Old listeners are removed, so start can run again on this or another view without
        // updates stacking up.
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            if (type == SpringAnimationType.TRANSLATEX) {
                view.setTranslationX(value);
            } else {
                // SCALEXY scales both axes by the same value, so the view keeps its shape.
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener is read when the animation ends, so one set after start is
                // still called.
                if (endListener != null) endListener.onSpringEnd();
            }
        });
        animator.start();
    }
}
