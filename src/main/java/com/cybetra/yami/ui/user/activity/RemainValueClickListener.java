package com.cybetra.yami.ui.user.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** One of the dress-up store's bound clicks, handed to the activity's onClick. */
class RemainValueClickListener extends DebouncingOnClickListener {
    private final DressUpMainActivity target;

    RemainValueClickListener(DressUpMainActivity_ViewBinding binding, DressUpMainActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
