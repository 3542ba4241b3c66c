/*
 * Routes a tap to WaterFlowerGameFragment.onClick; the Butter Knife base class swallows a second
 * tap made before its reset has run on the main thread.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The watering game's play-hundred button, handed to its onClick. */
class PlayHandClickListener extends DebouncingOnClickListener {
    private final WaterFlowerGameFragment target;

    PlayHandClickListener(WaterFlowerGameFragment_ViewBinding binding, WaterFlowerGameFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
