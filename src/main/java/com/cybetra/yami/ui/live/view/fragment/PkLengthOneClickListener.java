/*
 * Relays clicks on tv_one. DebouncingOnClickListener swallows quick repeat taps, and each click it
 * keeps goes with its View to SelectPkLengthDialogFragment.onClick, which tells the buttons apart.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A click on tv_one of SelectPkLengthDialogFragment, handed to its onClick. */
class PkLengthOneClickListener extends DebouncingOnClickListener {
    private final SelectPkLengthDialogFragment target;

    PkLengthOneClickListener(SelectPkLengthDialogFragment_ViewBinding binding, SelectPkLengthDialogFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
