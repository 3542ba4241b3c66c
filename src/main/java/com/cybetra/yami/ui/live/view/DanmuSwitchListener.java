package com.cybetra.yami.ui.live.view;

import android.widget.CompoundButton;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.utils.EventBusUtils;

/**
 * The danmu block switch of ChangeGiftModePopupView: switching it on asks for confirmation first
 * (block type 3), switching it off lifts the block at once.
 */
class DanmuSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final ChangeGiftModePopupView popup;

    DanmuSwitchListener(ChangeGiftModePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            popup.showBlockConfirm(3);
        } else {
            Hawk.put("SP_DANMU_EFFECT_SWITCH", false);
            EventBusUtils.postObjectEvent("EVENT_DANMU_EFFECT_SWITCH", false);
        }
    }
}
