/*
 * Checks the guild ID field after each edit; only an empty or all-space field has any effect, and
 * it resets the result state kept in the fragment.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.cybetra.yami.common.listener.SimpleTextWatcher;

/** Clearing the typed guild ID clears the last search's result. */
class GuildIdTextWatcher extends SimpleTextWatcher {

    private final SelectGuildDialogFragment fragment;

    GuildIdTextWatcher(SelectGuildDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            // With searchResult null, UnionInfoClickListener ignores taps, and an empty field
            // shows neither a stale union nor the no-result text.
            fragment.searchResult = null;
            fragment.mLlUnionInfo.setVisibility(View.GONE);
            fragment.mTvNoResult.setVisibility(View.GONE);
        }
    }
}
