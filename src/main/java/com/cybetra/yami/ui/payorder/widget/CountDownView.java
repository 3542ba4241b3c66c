/*
 * Adds a one-call start and a two-callback listener to Anticlockwise. startCountDown loads the
 * seconds and starts ticking. setOnFinishCountDowns adapts CountDownListener onto Anticlockwise's
 * listener, mapping countdown end to onFinish and the order limit to onRefresh.
 */
package com.cybetra.yami.ui.payorder.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The order countdown (mm:ss) of the order screens and lists; counts with {@link Anticlockwise}.
 */
public class CountDownView extends Anticlockwise {

    public interface CountDownListener {
        void onFinish();

        /** The order's time limit was reached while counting. */
        void onRefresh();
    }

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses setCountdown, which leaves no limit, so onRefresh fires only after startWithLimit. The
     * time shows at once and ticks a second later; e.g. 125 shows 02:05, then 02:04. A repeat call
     * drops the pending tick, so ticks never double.
     */
    public void startCountDown(long seconds) {
        setCountdown(seconds);
        startCountdown();
    }

    /**
     * int overload that goes through startCountDown.
     */
    public void setCountDown(int seconds) {
        startCountDown(seconds);
    }

    /**
     * Replaces any listener set before. onConfirmTimeout and onServiceTimeout keep their empty
     * defaults, so the one-minute mark goes unreported here.
     */
    public void setOnFinishCountDowns(final CountDownListener listener) {
        setOnTimeCompleteListener(new OnTimeCompleteListener() {
            @Override
            public void onCountdownFinished() {
                // The null check runs on each event, so a null listener still installs the adapter
                // and silences both callbacks.
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onOrderTimeout() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }
}
