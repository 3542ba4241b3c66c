package com.cybetra.yami.ui.chatroom.view.fragment.flowergame;

import android.view.View;

import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;

/**
 * The buy-and-collect dialog's "don't ask again" box: toggles it and keeps the choice, which makes
 * later watering buy missing sunshine without this dialog.
 */
class TipCheckListener implements View.OnClickListener {
    private final BuyAndCollectFragment fragment;

    TipCheckListener(BuyAndCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mCkTip.toggle();
        SharedPrefs.putBoolean(fragment.getContext(), "WATER_FLOWER_IS_SHOW_BUY" + UserSession.getCustomerId(), fragment.mCkTip.isChecked());
    }
}
