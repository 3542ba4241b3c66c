package com.cybetra.yami.ui.chatroom.view.view;

import android.view.View;

/** A tap on the avatar opens the naming picker too, for those the switch shows to (manage levels 1 and 5). */
class HeadClickListener implements View.OnClickListener {

    private final MogulView mogulView;

    HeadClickListener(MogulView mogulView) {
        this.mogulView = mogulView;
    }

    @Override
    public void onClick(View v) {
        if (mogulView.getIconSwitch().getVisibility() == View.VISIBLE) {
            new IconSwitchClickListener(mogulView).onClick(v);
        }
    }
}
