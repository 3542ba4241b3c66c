/*
 * setDuration stores the seconds and shows them at once; start then runs a one-second
 * CountDownTimer from that value. stop, which start and detaching both call, cancels the timer, so
 * only one timer updates the text.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The start-broadcast cooldown clock: counts the given seconds down as mm:ss and reports when it is over.
 */
public class StartLiveClock extends AppCompatTextView {
    private long duration;
    private CountDownTimer timer;
    private OnTimeCompleteListener listener;

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    public StartLiveClock(Context context) {
        super(context);
    }

    public StartLiveClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.listener = listener;
    }

    /** @param duration seconds */
    public void setDuration(long duration) {
        this.duration = duration;
        show(duration);
    }

    public void start() {
        stop();
        timer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the time left up, so a tick with 59,400 ms left shows 01:00 rather than
                // 00:59.
                show((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // Shows 00:00 before telling the listener, since the last tick may not have
                // reached zero.
                show(0);
                if (listener != null) {
                    listener.onTimeComplete();
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long seconds) {
        // Minutes are not wrapped into hours: 3,725 seconds shows 62:05.
        setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
