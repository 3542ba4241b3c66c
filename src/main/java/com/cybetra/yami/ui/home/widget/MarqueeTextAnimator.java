/*
 * Shows a list of strings one at a time in a TextView, fading each in and out with an alpha
 * animation that repeats forever. setTexts copies the list, resets the index and starts the
 * animation. Each repeat of the animator swaps in the next string. After the last string it wraps
 * to the first and calls the OnCycleListener. index is the state shared by startAnimation and the
 * repeat listener. stop cancels the animator, which is built and given its listener only once.
 */
package com.cybetra.yami.ui.home.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MarqueeTextAnimator {
    private TextView textView;
    private List<String> texts;
    private OnCycleListener callback;
    /**
     * Position in texts of the next string to display; setTexts and the wrap-around in
     * onAnimationRepeat reset it to 0.
     */
    private int index = 0;
    private ObjectAnimator animator;

    public MarqueeTextAnimator(TextView textView, OnCycleListener callback) {
        this.textView = textView;
        this.callback = callback;
        texts = new ArrayList<>();
    }
    public void setTexts(List<String> data){
        // A hidden view only cancels the animator. A null or empty list on a visible view leaves
        // the current texts and animation as they are.
        if (textView.getVisibility() == View.VISIBLE) {
            if (data != null && data.size() > 0) {
                index = 0;
                texts.clear();
                texts.addAll(data);
                startAnimation();
            }
        } else {
            stop();
        }
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void startAnimation() {
        // The animator is built once and reused. Every call shows texts[0] at once and restarts it.
        textView.setText(texts.get(index));
        index++;
        if (animator == null) {
            // Four evenly spaced keyframes over 3000 ms with linear timing give 1000 ms fade-in,
            // 1000 ms fully visible and 1000 ms fade-out for each string.
            animator = ObjectAnimator.ofFloat(textView, "alpha", 0, 1, 1, 0);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Each repeat shows the next text. After the last one, this repeat wraps to the
                    // first text and notifies. For [A,B] the text runs A, B, A, B…
                    if (index < texts.size()) {
                        // The swap happens at the repeat boundary, where alpha has just returned
                        // to 0, so the text change is not seen.
                        String text = texts.get(index);
                        index++;
                        textView.setText(text);
                    } else {
                        index = 0;
                        textView.setText(texts.get(index));
                        index++;
                        // This runs without a null check, so the constructor's callback must not
                        // be null. With a one-string list it fires on every repeat, once every
                        // 3000 ms.
                        callback.onCycleFinished();
                    }
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setDuration(3000);
        }
        animator.start();
    }

    /**
     * Called each time the display wraps back to the first string, after every string in the list
     * has been shown in that pass.
     */
    public interface OnCycleListener {
        void onCycleFinished();
    }
}
