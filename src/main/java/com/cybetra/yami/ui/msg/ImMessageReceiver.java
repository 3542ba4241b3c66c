package com.cybetra.yami.ui.msg;

import com.cybetra.yami.common.listener.RongMessageDispatcher;

import io.rong.imlib.model.Message;

/**
 * The app's receiver of IM messages: chat messages and notices go out on the event bus for the open chat, the
 * conversation list and the unread counts (RongMessageDispatcher); chat-room messages go on to the rooms.
 */
public class ImMessageReceiver extends AbstractMessageReceiver {

    @Override
    public void onChatMessage(Message message, int left) {
        RongMessageDispatcher.dispatchMessage(message);
    }

    @Override
    public void onNotifyMessage(Message message, int left) {
        RongMessageDispatcher.dispatchNotifyMessage(message);
    }
}
