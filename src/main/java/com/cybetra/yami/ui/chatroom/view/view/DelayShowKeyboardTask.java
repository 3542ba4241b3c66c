package com.cybetra.yami.ui.chatroom.view.view;

/** Focuses the guild ID field and shows the keyboard, once the dialog's window can take input. */
class DelayShowKeyboardTask implements Runnable {

    private final SelectGuildDialogFragment fragment;

    DelayShowKeyboardTask(SelectGuildDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getContext() != null && fragment.mEtGuildId != null) {
            fragment.mEtGuildId.requestFocus();
            fragment.showKeyboard(fragment.getContext(), fragment.mEtGuildId);
        }
    }
}
