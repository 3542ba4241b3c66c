/*
 * Forwards a debounced click to HomeGameTabFragment.onClick. The base class's onClick decides
 * whether doClick runs, which drops rapid repeated clicks.
 */
package com.cybetra.yami.ui.community.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The game tab's create-room icon, handed to its onClick. */
class HomeGameCreateRoomIconClickListener extends DebouncingOnClickListener {
    private final HomeGameTabFragment target;

    HomeGameCreateRoomIconClickListener(HomeGameTabFragment_ViewBinding binding, HomeGameTabFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The clicked view is passed on, so onClick can tell this icon from other sources by its
        // id.
        target.onClick(v);
    }
}
