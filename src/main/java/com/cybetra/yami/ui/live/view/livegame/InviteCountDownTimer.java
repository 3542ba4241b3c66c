package com.cybetra.yami.ui.live.view.livegame;

import android.os.CountDownTimer;

/** The invited user's time to answer: the accept button counts the seconds down, at zero the invitation closes. */
class InviteCountDownTimer extends CountDownTimer {
    private final LiveGameReceiveDialogFragment fragment;

    InviteCountDownTimer(LiveGameReceiveDialogFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.mTvAccept.setText("接受邀请(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        fragment.dismiss();
    }
}
