/*
 * Flags bursts of taps: once three taps fall within 3000 ms, isRapidTap returns true until a
 * main-thread Handler clears the block.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RapidTapGuard {

    private long firstTapTime;
    private long secondTapTime;
    private boolean blocked;

    public boolean isRapidTap() {
        // Taps made while blocked are not recorded.
        if (blocked) {
            return true;
        }
        long tapTime = System.currentTimeMillis();
        if (firstTapTime == 0) {
            firstTapTime = tapTime;
        } else if (secondTapTime == 0) {
            secondTapTime = tapTime;
        } else {
            // Compares with the tap two back. Taps at 0, 1000 and 1500 ms block for 1500 ms, the
            // span of the burst.
            if (tapTime - firstTapTime < 3000) {
                resetHandler.sendEmptyMessageDelayed(1, tapTime - firstTapTime);
                blocked = true;
            }
            firstTapTime = secondTapTime;
            secondTapTime = tapTime;
        }
        return blocked;
    }

    Handler resetHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                blocked = false;
            }
        }
    };
}
