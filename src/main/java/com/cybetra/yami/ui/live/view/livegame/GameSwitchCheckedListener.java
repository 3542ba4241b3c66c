package com.cybetra.yami.ui.live.view.livegame;

import android.widget.CompoundButton;

import com.cybetra.yami.common.utils.EventBusUtils;

/** The room-game switch was turned: the room hears the new state under EVENT_LIVE_GAME_SWITCH. */
class GameSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final LiveGameSwitchPopWindow popup;

    GameSwitchCheckedListener(LiveGameSwitchPopWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EventBusUtils.postObjectEvent("EVENT_LIVE_GAME_SWITCH", isChecked);
    }
}
