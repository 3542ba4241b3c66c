/*
 * Passes the who-is-the-spy shortcut's taps on to the game tab fragment's onClick. A second tap
 * that comes before the base class re-enables clicks is dropped.
 */
package com.cybetra.yami.ui.community.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The game tab's who-is-the-spy shortcut, handed to its onClick. */
class HomeGameHiderMiniClickListener extends DebouncingOnClickListener {
    private final HomeGameTabFragment target;

    HomeGameHiderMiniClickListener(HomeGameTabFragment_ViewBinding binding, HomeGameTabFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
