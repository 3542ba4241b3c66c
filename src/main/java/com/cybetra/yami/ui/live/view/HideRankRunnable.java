package com.cybetra.yami.ui.live.view;

import android.view.View;

/** Ends an hourly rank notice of HourRankView once its six seconds are over. */
class HideRankRunnable implements Runnable {
    private final HourRankView view;

    HideRankRunnable(HourRankView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.mLlHourRank.setVisibility(View.GONE);
    }
}
