package com.cybetra.yami.ui.community.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** The game tab's hot rooms header, handed to its onClick. */
class HomeGameRoomClickListener extends DebouncingOnClickListener {
    private final HomeGameTabFragment target;

    HomeGameRoomClickListener(HomeGameTabFragment_ViewBinding binding, HomeGameTabFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
