/*
 * Passes a debounced tap on the invite-state dialog's invite-again view to the dialog's shared
 * onClick, along with the tapped view itself.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A click on tv_anchor_invite_again of LiveGameInviteStateDialogFragment, handed to its onClick. */
class InviteAgainClickListener extends DebouncingOnClickListener {
    private final LiveGameInviteStateDialogFragment target;

    InviteAgainClickListener(LiveGameInviteStateDialogFragment_ViewBinding binding, LiveGameInviteStateDialogFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The superclass drops this tap if another debounced tap was taken before the main thread
        // re-enabled them.
        target.onClick(v);
    }
}
