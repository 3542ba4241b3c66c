package com.cybetra.yami.ui.chatroom.view.view;

import android.view.View;

/** Opens the picker of the room's naming user, with the room and naming data the badge holds. */
class IconSwitchClickListener implements View.OnClickListener {

    private final MogulView mogulView;

    IconSwitchClickListener(MogulView mogulView) {
        this.mogulView = mogulView;
    }

    @Override
    public void onClick(View v) {
        MogulSelectDialog.showRoomNamingDialog(mogulView.getFragmentManager(), mogulView.getMIsLive(), mogulView.isFmMode(),
                "MogulSelectDialog", mogulView.getMRoomId(), mogulView.getRoomNamingData());
    }
}
