package com.cybetra.yami.ui.chatroom.widget;

import android.view.ViewTreeObserver;

/**
 * Reads the talent seat's effect view position once, after its first layout pass.
 */
class MicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final CRMicTalentUserView seat;

    MicLayoutListener(CRMicTalentUserView seat) {
        this.seat = seat;
    }

    @Override
    public void onGlobalLayout() {
        seat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        seat.getTargetUserView().getLocationOnScreen(seat.mLocationXY);
    }
}
