package com.cybetra.yami.ui.user.module.skill;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * The recorder's main-looper messages: 1 (each progress tick) moves the donut to the take's length, up to the limit;
 * 2 (half a second into a take) starts the chronometer's ticks and the progress timer.
 */
class RecordHandler extends Handler {
    private final AuthVoiceRecordView view;

    RecordHandler(AuthVoiceRecordView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            long length = SystemClock.elapsedRealtime() - view.mChronometer.getBase();
            view.mProgressView.setProgress((int) Math.min(length, 15000));
        } else if (msg.what == 2) {
            view.mChronometer.start();
            view.startProgressTimer();
        }
    }
}
