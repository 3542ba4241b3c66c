/*
 * Passes a debounced tap on the invite-state dialog's root layout to the dialog's shared onClick,
 * so taps on the backdrop reach the same handler as the buttons.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A click on ll_root of LiveGameInviteStateDialogFragment, handed to its onClick. */
class InviteRootClickListener extends DebouncingOnClickListener {
    private final LiveGameInviteStateDialogFragment target;

    InviteRootClickListener(LiveGameInviteStateDialogFragment_ViewBinding binding, LiveGameInviteStateDialogFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The tapped view is passed unchanged.
        target.onClick(v);
    }
}
