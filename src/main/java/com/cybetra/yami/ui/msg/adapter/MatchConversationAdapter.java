package com.cybetra.yami.ui.msg.adapter;

import com.cybetra.yami.ui.msg.bean.ConversationMessage;

/**
 * The message list of a matched chat: the same rows as a private chat.
 */
public class MatchConversationAdapter extends ConversationAdapter {

    public MatchConversationAdapter(String selfId) {
        super(selfId);
    }

    /** The failed row that a resend has replaced. */
    public void prependMessage(ConversationMessage message) {
        removeMessage(message);
    }

    /** The other user's head frame and level, as ConversationAdapter.setUserInfo takes them. */
    public void updateExtras(String... extras) {
        setUserInfo(extras);
    }
}
