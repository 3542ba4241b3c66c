package com.cybetra.yami.ui.live.view;

import android.widget.CompoundButton;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.utils.EventBusUtils;

/**
 * The gift effects block switch of ChangeGiftModePopupView: switching it on asks for confirmation first
 * (block type 1), switching it off lifts the block at once.
 */
class GiftSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final ChangeGiftModePopupView popup;

    GiftSwitchListener(ChangeGiftModePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            popup.showBlockConfirm(1);
        } else {
            Hawk.put("SP_GIFT_EFFECT_SWITCH", false);
            EventBusUtils.postObjectEvent("EVENT_GIFT_EFFECT_SWITCH", false);
        }
    }
}
