/*
 * Hands the tapped view to the fragment's onClick; the debouncing base class lets one tap through
 * and drops the rest until its main-thread reset runs.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The watering game's prize-pool link, handed to its onClick. */
class GiftPoolClickListener extends DebouncingOnClickListener {
    private final WaterFlowerGameFragment target;

    GiftPoolClickListener(WaterFlowerGameFragment_ViewBinding binding, WaterFlowerGameFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
