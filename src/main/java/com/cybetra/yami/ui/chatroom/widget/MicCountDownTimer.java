package com.cybetra.yami.ui.chatroom.widget;

import android.os.CountDownTimer;
import android.view.View;

import com.cybetra.yami.ui.chatroom.model.CRMicListBean;

/**
 * A talent seat's countdown: shows the seconds left each tick and hides the timer row at the end.
 */
class MicCountDownTimer extends CountDownTimer {

    private final CRMicTalentUserView seat;

    MicCountDownTimer(CRMicTalentUserView seat, long millisInFuture, long countDownInterval, CRMicListBean micData) {
        super(millisInFuture, countDownInterval);
        this.seat = seat;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        seat.mTvTimer.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        seat.mLlTimer.setVisibility(View.GONE);
        seat.mTvTimer.setText("");
    }
}
