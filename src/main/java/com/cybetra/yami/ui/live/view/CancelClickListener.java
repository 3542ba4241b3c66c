package com.cybetra.yami.ui.live.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A click on tv_cancel of GameRoomManagerPopupView, handed to its onViewClicked. */
class CancelClickListener extends DebouncingOnClickListener {
    private final GameRoomManagerPopupView target;

    CancelClickListener(GameRoomManagerPopupView_ViewBinding binding, GameRoomManagerPopupView target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
