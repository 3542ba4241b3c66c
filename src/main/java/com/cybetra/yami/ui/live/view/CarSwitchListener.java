package com.cybetra.yami.ui.live.view;

import android.widget.CompoundButton;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.utils.EventBusUtils;

/**
 * The car effects block switch of ChangeGiftModePopupView: switching it on asks for confirmation first
 * (block type 2), switching it off lifts the block at once.
 */
class CarSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final ChangeGiftModePopupView popup;

    CarSwitchListener(ChangeGiftModePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            popup.showBlockConfirm(2);
        } else {
            Hawk.put("SP_CAR_EFFECT_SWITCH", false);
            EventBusUtils.postObjectEvent("EVENT_GIFT_CAR_SWITCH", false);
        }
    }
}
