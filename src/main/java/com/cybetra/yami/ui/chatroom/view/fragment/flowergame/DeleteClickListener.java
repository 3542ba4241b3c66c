/*
 * Routes the tapped view to BuySunShineFragment.onClick; Butter Knife's debouncing drops further
 * taps until the reset it posts to the main thread runs.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.flowergame;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The sunshine dialog's minus button, handed to its onClick. */
class DeleteClickListener extends DebouncingOnClickListener {
    private final BuySunShineFragment target;

    DeleteClickListener(BuySunShineFragment_ViewBinding binding, BuySunShineFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
