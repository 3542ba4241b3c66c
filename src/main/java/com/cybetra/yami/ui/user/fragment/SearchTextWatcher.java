/*
 * Reloads the full receiver list through refreshData once the search box becomes empty, undoing a
 * filter applied by SearchEditorActionListener; typing text does nothing until search is pressed.
 */
package com.cybetra.yami.ui.user.fragment;

import android.text.Editable;

import com.cybetra.yami.common.listener.SimpleTextWatcher;

/** Clearing the search box brings the whole receiver list back. */
class SearchTextWatcher extends SimpleTextWatcher {
    private final ExchangeReceiverListFragment fragment;

    SearchTextWatcher(ExchangeReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            fragment.refreshData();
        }
    }
}
