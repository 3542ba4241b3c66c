package com.cybetra.yami.ui.chatroom.widget;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;

/**
 * Loads an occupied talent seat's avatar, posted a moment after the seat is redrawn.
 */
class MicDelayedUpdate implements Runnable {

    private final CRMicTalentUserView seat;
    private final CRMicListBean micData;

    MicDelayedUpdate(CRMicTalentUserView seat, CRMicListBean micData) {
        this.seat = seat;
        this.micData = micData;
    }

    @Override
    public void run() {
        seat.mHeadView.loadImageWithWidth(micData.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man, 150);
    }
}
