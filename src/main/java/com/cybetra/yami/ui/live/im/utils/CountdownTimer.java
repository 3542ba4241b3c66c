/*
 * Counts down whole seconds on a Handler that is bound to the Looper of the thread building the
 * object. Each tick writes the value as mm:ss into the TextView given to the constructor and calls
 * the listener. startCountdown begins or restarts a run, and cancelCountdown stops it.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CountdownTimer {

    private List<TextView> v = new ArrayList<>();
    private CountdownListener listener;
    private CountdownHandler handler;
    private int remainingSeconds;
    public static final int CALLBACK_THRESHOLD = 270;

    public void cancelCountdown(){
        try {
            if(handler != null)
                handler.removeMessages(1);
        }catch (Exception e){
            //ignore
        }
    }

    public interface CountdownListener {

        void onTick(int remainingSeconds);

        void onFinish();
    }

    public CountdownTimer(TextView text, CountdownListener listener) {
        this.v.add(text);
        this.listener = listener;
        handler = new CountdownHandler();
    }

    public void startCountdown(int seconds) {
        remainingSeconds = seconds;
        if (handler != null) {
            handler.removeMessages(1);
            // The first tick comes 10 ms later rather than at once. Removing message 1 first keeps
            // a restart from running two tick chains.
            handler.sendEmptyMessageDelayed(1, 10);
        }
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    class CountdownHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // For startCountdown(2), the first tick shows 00:02 and calls onTick(1), and the
                // value becomes 1. One second later it shows 00:01 and calls onTick(0). One second
                // after that it calls onFinish and posts nothing more. A start of 0 finishes on
                // the first tick, and a negative start does nothing.
                if (remainingSeconds > 0) {
                    for (TextView text : v) {
                        text.setText(TimeFormatter.formatSeconds(remainingSeconds));
                    }
                    sendEmptyMessageDelayed(1, 1000);
                    // onTick reports the value this tick leaves behind, and only once the count is
                    // at or below 270.
                    if(remainingSeconds <= CALLBACK_THRESHOLD){
                        listener.onTick(remainingSeconds - 1);
                    }
                    remainingSeconds--;
                } else if (remainingSeconds == 0) {
                    listener.onFinish();
                }
            }
        }
    }
}
