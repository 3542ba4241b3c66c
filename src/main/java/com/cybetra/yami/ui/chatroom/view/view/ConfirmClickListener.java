/*
 * On confirm, trims the guild ID field and starts searchGuild with the result.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.text.TextUtils;
import android.view.View;

/** Searches the union of the typed guild ID. */
class ConfirmClickListener implements View.OnClickListener {

    private final SelectGuildDialogFragment fragment;

    ConfirmClickListener(SelectGuildDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String gid = fragment.mEtGuildId.getText().toString().trim();
        // A blank or all-space field starts no search and leaves the last result showing.
        if (!TextUtils.isEmpty(gid)) {
            fragment.searchGuild(gid);
        }
    }
}
