package com.cybetra.yami.ui.user.module.skill;

import java.util.TimerTask;

/** Runs every 20 ms on the recorder's timer thread and hands the progress tick to the main looper. */
class RecordProgressTask extends TimerTask {
    private final AuthVoiceRecordView view;

    RecordProgressTask(AuthVoiceRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.handler.sendEmptyMessage(1);
    }
}
