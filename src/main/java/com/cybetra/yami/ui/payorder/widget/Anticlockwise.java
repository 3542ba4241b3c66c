package com.cybetra.yami.ui.payorder.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A countdown shown as mm:ss, one tick a second. It tells its listener when it reaches the limit given to
 * startWithLimit (the order times out), when one minute is left and when it reaches zero.
 */
public class Anticlockwise extends AppCompatTextView {

    public interface OnTimeCompleteListener {
        void onCountdownFinished();

        void onOrderTimeout();

        /** Zero is reached (after onCountdownFinished). */
        default void onConfirmTimeout() {
        }

        /** One minute is left. */
        default void onServiceTimeout() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeCompleteListener listener;
    private long remaining;
    private long limit = -1;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            if (remaining <= 0) {
                if (listener != null) {
                    listener.onCountdownFinished();
                    listener.onConfirmTimeout();
                }
                return;
            }
            remaining--;
            if (remaining == limit && listener != null) {
                listener.onOrderTimeout();
            }
            if (remaining == 60 && listener != null) {
                listener.onServiceTimeout();
            }
            handler.postDelayed(this, 1000);
        }
    };

    public Anticlockwise(Context context) {
        super(context);
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.listener = listener;
    }

    /** Seconds to count down from; no timeout limit. */
    public void setCountdown(long seconds) {
        remaining = seconds;
        limit = -1;
        show();
    }

    /** Seconds to count down from, and the remaining seconds at which the order times out. */
    public void startWithLimit(long seconds, long limitSeconds) {
        remaining = seconds;
        limit = limitSeconds;
        show();
    }

    public void startCountdown() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void show() {
        setText(String.format(Locale.US, "%02d:%02d", remaining / 60, remaining % 60));
    }
}
