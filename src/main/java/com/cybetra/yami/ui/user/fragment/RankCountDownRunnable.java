package com.cybetra.yami.ui.user.fragment;

import java.util.Locale;

/** Shows the time left in this hour's ranking (mm:ss), a second at a time; at the hour's end the ranking loads again. */
class RankCountDownRunnable implements Runnable {
    private final PartyChatRoomRankingListFragment fragment;
    private final long leftMillis;

    RankCountDownRunnable(PartyChatRoomRankingListFragment fragment, long leftMillis) {
        this.fragment = fragment;
        this.leftMillis = leftMillis;
    }

    @Override
    public void run() {
        if (fragment.countDownView == null) {
            return;
        }
        long seconds = Math.max(leftMillis, 0) / 1000;
        fragment.countDownView.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
        if (leftMillis > 0) {
            fragment.handler.postDelayed(new RankCountDownRunnable(fragment, leftMillis - 1000), 1000);
        } else {
            fragment.loadData();
        }
    }
}
