package com.zenbevio.ui;

import android.view.View;

/**
 * Posted when the game screen opens: once the game has had its time to load, the loading image gives way to it.
 */
class LoadingTimeoutTask implements Runnable {

    private final UnityGameActivity activity;

    LoadingTimeoutTask(UnityGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && activity.mIvLoading != null) {
            activity.mIvLoading.setVisibility(View.GONE);
        }
    }
}
