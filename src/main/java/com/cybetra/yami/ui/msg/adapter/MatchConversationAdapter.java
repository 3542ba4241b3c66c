package com.cybetra.yami.ui.msg.adapter;

import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;

/**
 * The message list of a matched chat: the same rows as a private chat.
 */
public class MatchConversationAdapter extends ConversationAdapter {

    /** Its screen passes the other user's id; whose recall a row shows is read against the signed-in user. */
    public MatchConversationAdapter(String peerUserId) {
        super(UserSession.getCustomerId());
    }

    /** The failed row that a resend has replaced. */
    public void removeResentMessage(ConversationMessage message) {
        removeMessage(message);
    }

    /** The other user's head frame and level, as ConversationAdapter.setUserInfo takes them. */
    public void updateExtras(String... extras) {
        setUserInfo(extras);
    }
}
