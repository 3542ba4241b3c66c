package com.cybetra.yami.ui.live.im.utils;

import android.os.SystemClock;

/**
 * Keeps chat sends at least a second apart: a send asked for sooner is too frequent and is not
 * counted, the next one a second after the last counted send goes.
 */
public class MessageSendLimiter {
    private static final long MIN_INTERVAL_MS = 1000;
    private long lastSend = -MIN_INTERVAL_MS;

    public boolean isTooFrequent() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastSend < MIN_INTERVAL_MS) {
            return true;
        }
        lastSend = now;
        return false;
    }
}
