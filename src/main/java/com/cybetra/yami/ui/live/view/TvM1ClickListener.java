package com.cybetra.yami.ui.live.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A click on tv_m1 of GameRoomManagerPopupView, handed to its onViewClicked. */
class TvM1ClickListener extends DebouncingOnClickListener {
    private final GameRoomManagerPopupView target;

    TvM1ClickListener(GameRoomManagerPopupView_ViewBinding binding, GameRoomManagerPopupView target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
