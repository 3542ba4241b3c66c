/*
 * Passes a debounced tap on the invite-state dialog's cancel view to the dialog's shared onClick,
 * which receives the tapped view as its argument.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A click on tv_anchor_cancel of LiveGameInviteStateDialogFragment, handed to its onClick. */
class InviteCancelClickListener extends DebouncingOnClickListener {
    private final LiveGameInviteStateDialogFragment target;

    InviteCancelClickListener(LiveGameInviteStateDialogFragment_ViewBinding binding, LiveGameInviteStateDialogFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // Reached only through the superclass's onClick, which blocks repeat taps until its
        // re-enable runs.
        target.onClick(v);
    }
}
