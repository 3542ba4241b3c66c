/*
 * Routes the say-and-guess shortcut's taps to the fragment's onClick, which gets the same view the
 * debouncing base passes to doClick.
 */
package com.cybetra.yami.ui.community.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The game tab's say-and-guess shortcut, handed to its onClick. */
class HomeGameGuessMiniClickListener extends DebouncingOnClickListener {
    private final HomeGameTabFragment target;

    HomeGameGuessMiniClickListener(HomeGameTabFragment_ViewBinding binding, HomeGameTabFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
