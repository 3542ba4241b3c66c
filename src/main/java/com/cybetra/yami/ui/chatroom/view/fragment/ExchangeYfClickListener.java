/*
 * Passes the tapped view to the fragment's onClick; the Butter Knife base class ignores repeat
 * taps until its reset, posted to the main thread, has run.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The watering game's exchange link, handed to its onClick. */
class ExchangeYfClickListener extends DebouncingOnClickListener {
    private final WaterFlowerGameFragment target;

    ExchangeYfClickListener(WaterFlowerGameFragment_ViewBinding binding, WaterFlowerGameFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
