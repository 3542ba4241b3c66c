package com.cybetra.yami.ui.chatroom.view.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** Clearing the typed guild ID clears the last search's result. */
class GuildIdTextWatcher implements TextWatcher {

    private final SelectGuildDialogFragment fragment;

    GuildIdTextWatcher(SelectGuildDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            fragment.searchResult = null;
            fragment.mLlUnionInfo.setVisibility(View.GONE);
            fragment.mTvNoResult.setVisibility(View.GONE);
        }
    }
}
