package com.cybetra.yami.ui.home.hotchat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * PrivateChatFragment2's debounce: message 1 redraws the conversation list once a burst of
 * updates is over.
 */
public class ConversationUpdateHandler extends Handler {
    private final PrivateChatFragment2 fragment;

    public ConversationUpdateHandler(PrivateChatFragment2 fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && fragment.adapter != null) {
            fragment.refreshAdapter();
        }
    }
}
