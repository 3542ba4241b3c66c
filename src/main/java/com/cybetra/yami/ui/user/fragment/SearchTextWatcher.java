package com.cybetra.yami.ui.user.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** Clearing the search box brings the whole receiver list back. */
class SearchTextWatcher implements TextWatcher {
    private final ExchangeReceiverListFragment fragment;

    SearchTextWatcher(ExchangeReceiverListFragment fragment) {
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
        if (s.length() == 0) {
            fragment.refreshData();
        }
    }
}
