package com.cybetra.yami.ui.live.view;

import android.view.View;

/** Confirm of DanmuPriceSettingPopWindow: the chosen price is sent. */
class ConfirmClickListener2 implements View.OnClickListener {
    private final DanmuPriceSettingPopWindow popup;

    ConfirmClickListener2(DanmuPriceSettingPopWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.submitPrice();
    }
}
