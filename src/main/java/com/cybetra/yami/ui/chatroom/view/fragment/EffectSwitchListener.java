package com.cybetra.yami.ui.chatroom.view.fragment;

import android.view.View;

import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import com.kyleduo.switchbutton.SwitchButton;

/** The game settings dialog's effects switch (on: room game effects stay off); keeps its state for the signed-in user. */
class EffectSwitchListener implements View.OnClickListener {
    private final GameSettingFragment fragment;
    private final SwitchButton switchButton;

    EffectSwitchListener(GameSettingFragment fragment, SwitchButton switchButton) {
        this.fragment = fragment;
        this.switchButton = switchButton;
    }

    @Override
    public void onClick(View v) {
        SharedPrefs.putBoolean(fragment.getContext(), "CLOSE_EFFECT" + UserSession.getCustomerId(), switchButton.isChecked());
    }
}
