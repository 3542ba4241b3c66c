package com.cybetra.yami.ui.live.view.livegame;

import android.os.CountDownTimer;

/** The host's wait for the invited user: the tip counts the seconds down, at zero the no-response screen shows. */
class InviteWaitCountDownTimer extends CountDownTimer {
    private final LiveGameInviteStateDialogFragment fragment;

    InviteWaitCountDownTimer(LiveGameInviteStateDialogFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.mTvTips.setText("等待用户加入 (" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        fragment.showNoResponseState();
    }
}
