package com.cybetra.yami.ui.chatroom.view.fragment.flowergame;

import android.text.Editable;
import android.text.TextWatcher;

/** The sunshine dialog's count field: a typed count sets the count and the total price. */
class AmountTextWatcher implements TextWatcher {
    private final BuySunShineFragment fragment;

    AmountTextWatcher(BuySunShineFragment fragment) {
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
        int count;
        try {
            count = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        fragment.sunshineCount = count;
        fragment.totalPrice = fragment.singlePrice * count;
        fragment.mTvTotalPrice.setText("" + fragment.totalPrice);
    }
}
