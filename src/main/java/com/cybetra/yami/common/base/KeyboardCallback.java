package com.cybetra.yami.common.base;

import android.view.View;

import com.cybetra.yami.common.listener.SoftKeyboardWatcher;

/**
 * Keeps a BaseBottomWithKeyBoardDialog's content above the soft keyboard: padding at the bottom of
 * the keyboard's height while it is shown.
 */
class KeyboardCallback implements SoftKeyboardWatcher.KeyboardListener {

    private final BaseBottomWithKeyBoardDialog dialog;

    KeyboardCallback(BaseBottomWithKeyBoardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        setBottomPadding(keyboardHeight);
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        setBottomPadding(0);
    }

    private void setBottomPadding(int bottom) {
        View content = dialog.getContentView();
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), bottom);
        }
    }
}
