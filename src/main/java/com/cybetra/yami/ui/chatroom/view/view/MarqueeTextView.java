/*
 * Holds the texts built by setMessages and an index into them. scrollNext shows one text and
 * animates translationX from the parent's right edge to just past the text's own end; when that
 * run ends normally it calls itself for the next text, and after the last one it calls onEnd.
 * stopScroll also runs on detach, and it cancels the animation and any delayed postNext runnable.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.cybetra.yami.ui.chatroom.model.WaterMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolls the watering messages across its parent one after another, right to left; when the last
 * one has passed, the complete listener is told. postNext runs a listener after a delay, until
 * stopScroll.
 */
public class MarqueeTextView extends AppCompatTextView {

    public interface onCompleteListener {
        void onEnd();
    }

    public interface onNextListener {
        void onNext();
    }

    /**
     * Each text takes 6 s to cross whatever its length, so longer texts move faster.
     */
    private static final long SCROLL_MILLIS = 6000L;
    private final List<String> texts = new ArrayList<>();
    private int index;
    private ValueAnimator animator;
    private onCompleteListener completeListener;
    private Runnable next;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setOnCompleteListener(onCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * Restarts from the first message; an empty list clears the text and calls onEnd at once.
     */
    public void setMessages(List<WaterMsg> messages) {
        stopScroll();
        texts.clear();
        for (WaterMsg msg : messages) {
            texts.add(msg.getNickName() + " 浇花获得 " + msg.getPrizeName() + " x" + msg.getPrizeNum());
        }
        index = 0;
        scrollNext();
    }

    private void scrollNext() {
        if (index >= texts.size()) {
            setText("");
            if (completeListener != null) {
                completeListener.onEnd();
            }
            return;
        }
        String text = texts.get(index++);
        setText(text);
        View parent = (View) getParent();
        // Starts at the parent's width, just off its right edge; if the parent is not laid out yet
        // (width 0), it uses this view's own width.
        float start = parent != null && parent.getWidth() > 0 ? parent.getWidth() : getWidth();
        // Ends at minus the text width so that the last character leaves the view; e.g. with a
        // 1080 px parent and 300 px of text, it moves from 1080 to -300, 1380 px in 6 s.
        animator = ValueAnimator.ofFloat(start, -getPaint().measureText(text));
        animator.setDuration(SCROLL_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> setTranslationX((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() also fires onAnimationEnd, so without this flag stopScroll or setMessages
            // would advance to the next text.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    scrollNext();
                }
            }
        });
        animator.start();
    }

    public void postNext(onNextListener listener, long delayMillis) {
        // Drops the earlier pending runnable, so only the latest postNext runs.
        removeCallbacks(next);
        next = listener::onNext;
        postDelayed(next, delayMillis);
    }

    public void stopScroll() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
