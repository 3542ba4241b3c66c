package com.cybetra.yami.ui.chatroom.view.fragment;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/** A tap on the dialog's area closes it. */
class DismissClickListener implements View.OnClickListener {
    private final DialogFragment dialog;

    DismissClickListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
