/*
 * Relays clicks on the close icon. DebouncingOnClickListener drops rapid repeat taps, and each
 * click that gets through is passed with its View to SelectPkLengthDialogFragment.onClick.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A click on iv_close of SelectPkLengthDialogFragment, handed to its onClick. */
class PkLengthCloseClickListener extends DebouncingOnClickListener {
    private final SelectPkLengthDialogFragment target;

    PkLengthCloseClickListener(SelectPkLengthDialogFragment_ViewBinding binding, SelectPkLengthDialogFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
