/*
 * Forwards a tap to the fragment's onClick; the debouncing base class lets two quick taps reach it
 * only once and drops repeats until its posted reset runs.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The watering game's ranking button, handed to its onClick. */
class RankClickListener extends DebouncingOnClickListener {
    private final WaterFlowerGameFragment target;

    RankClickListener(WaterFlowerGameFragment_ViewBinding binding, WaterFlowerGameFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
