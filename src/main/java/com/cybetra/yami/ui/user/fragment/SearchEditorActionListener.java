/*
 * When the search key is pressed, filters the fragment's full receiverList in memory by nickname
 * and passes the matches to onAttentionListLoaded; receiverList itself is left untouched, so later
 * searches still start from every receiver.
 */
package com.cybetra.yami.ui.user.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;

import java.util.ArrayList;
import java.util.List;

/** The keyboard's search key narrows the receivers to the nicknames containing the text. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final ExchangeReceiverListFragment fragment;

    SearchEditorActionListener(ExchangeReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other editor action returns false, so the default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String text = v.getText().toString().trim();
        List<AttentionAndFansBean> found = new ArrayList<>();
        for (AttentionAndFansBean bean : fragment.receiverList) {
            // The match is a case-sensitive substring test; an empty query matches every non-null
            // nickname, and a receiver without a nickname never matches.
            if (bean.nickName != null && bean.nickName.contains(text)) {
                found.add(bean);
            }
        }
        fragment.onAttentionListLoaded(found);
        // Returning true marks the search action as consumed.
        return true;
    }
}
