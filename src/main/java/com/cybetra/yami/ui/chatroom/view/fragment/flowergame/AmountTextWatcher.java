/*
 * On each edit of the count field, parses the text, stores the count and the total price in the
 * fragment, then shows the total.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.flowergame;

import android.text.Editable;

import com.cybetra.yami.common.listener.SimpleTextWatcher;

/** The sunshine dialog's count field: a typed count sets the count and the total price. */
class AmountTextWatcher extends SimpleTextWatcher {
    private final BuySunShineFragment fragment;

    AmountTextWatcher(BuySunShineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count;
        try {
            count = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            // Empty, non-numeric or out-of-range text counts as 0 and shows a total of 0; typing 3
            // at a single price of 20 shows 60.
            count = 0;
        }
        fragment.sunshineCount = count;
        fragment.totalPrice = fragment.singlePrice * count;
        fragment.mTvTotalPrice.setText("" + fragment.totalPrice);
    }
}
