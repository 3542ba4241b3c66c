package com.cybetra.yami.ui.live.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** A click in the recharge dialog, handed to its onClick. */
class RechargeWxWayClickListener extends DebouncingOnClickListener {
    private final RechargeDialogFragment target;

    RechargeWxWayClickListener(RechargeDialogFragment_ViewBinding binding, RechargeDialogFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
