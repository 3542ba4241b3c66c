package com.cybetra.yami.ui.home.hotchat.giftuser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The gift-user list's confirm button: the click goes to the dialog's onClick.
 */
public class RefreshListener extends DebouncingOnClickListener {
    private final GiftUserListDialogFragment target;

    public RefreshListener(GiftUserListDialogFragment_ViewBinding binding, GiftUserListDialogFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
