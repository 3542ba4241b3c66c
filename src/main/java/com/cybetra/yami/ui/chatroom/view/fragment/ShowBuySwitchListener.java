package com.cybetra.yami.ui.chatroom.view.fragment;

import android.view.View;

import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import com.kyleduo.switchbutton.SwitchButton;

/** The game settings dialog's buy-directly switch (on: watering buys missing sunshine without asking); keeps its state for the signed-in user. */
class ShowBuySwitchListener implements View.OnClickListener {
    private final GameSettingFragment fragment;
    private final SwitchButton switchButton;

    ShowBuySwitchListener(GameSettingFragment fragment, SwitchButton switchButton) {
        this.fragment = fragment;
        this.switchButton = switchButton;
    }

    @Override
    public void onClick(View v) {
        SharedPrefs.putBoolean(fragment.getContext(), "WATER_FLOWER_IS_SHOW_BUY" + UserSession.getCustomerId(), switchButton.isChecked());
    }
}
