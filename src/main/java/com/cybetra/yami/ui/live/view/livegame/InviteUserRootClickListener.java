package com.cybetra.yami.ui.live.view.livegame;

import android.view.View;

/** A tap on the invite list's backdrop closes the list. */
class InviteUserRootClickListener implements View.OnClickListener {
    private final LiveGameInviteUserDialogFragment fragment;

    InviteUserRootClickListener(LiveGameInviteUserDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
