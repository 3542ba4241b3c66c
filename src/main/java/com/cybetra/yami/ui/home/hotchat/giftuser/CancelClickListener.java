package com.cybetra.yami.ui.home.hotchat.giftuser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The gift-user list's cancel button: the click goes to the dialog's onClick.
 */
public class CancelClickListener extends DebouncingOnClickListener {
    private final GiftUserListDialogFragment target;

    public CancelClickListener(GiftUserListDialogFragment_ViewBinding binding, GiftUserListDialogFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
