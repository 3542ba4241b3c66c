/*
 * Relays a tap on the game tab's create-room text to the fragment's single onClick and passes the
 * tapped view as the only argument.
 */
package com.cybetra.yami.ui.community.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The game tab's create-room text, handed to its onClick. */
class HomeGameCreateRoomTextClickListener extends DebouncingOnClickListener {
    private final HomeGameTabFragment target;

    HomeGameCreateRoomTextClickListener(HomeGameTabFragment_ViewBinding binding, HomeGameTabFragment target) {
        this.target = target;
    }

    /**
     * Butter Knife's debouncing base calls this only for a tap it did not drop.
     */
    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
