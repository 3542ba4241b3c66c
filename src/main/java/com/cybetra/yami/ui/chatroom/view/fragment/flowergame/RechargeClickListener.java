/*
 * Forwards the tap to BuyAndCollectFragment.onClick with its view; the debouncing base class
 * ignores taps made before its posted main-thread reset has run.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.flowergame;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The buy-and-collect dialog's recharge button, handed to its onClick. */
class RechargeClickListener extends DebouncingOnClickListener {
    private final BuyAndCollectFragment target;

    RechargeClickListener(BuyAndCollectFragment_ViewBinding binding, BuyAndCollectFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
