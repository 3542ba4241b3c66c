/*
 * Forwards each accepted tap to WaterFlowerGameFragment.onClick; a tap is accepted when Butter
 * Knife's base class has seen none since its last posted reset ran.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The watering game's flower area, handed to its onClick. */
class FlowerClickListener extends DebouncingOnClickListener {
    private final WaterFlowerGameFragment target;

    FlowerClickListener(WaterFlowerGameFragment_ViewBinding binding, WaterFlowerGameFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
