package com.cybetra.yami.ui.live.privatechat;

import com.cybetra.yami.ui.msg.adapter.ConversationAdapter;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;

/**
 * The message list of a private chat opened inside a room: the same rows as a private chat.
 */
public class PrivateConversationAdapter extends ConversationAdapter {

    public PrivateConversationAdapter(String targetUserId) {
        super(targetUserId);
    }

    /** The other user's head frame and bubble level, as ConversationAdapter.setUserInfo takes them. */
    public void setHeaderParams(String headFrameUrl, String bubbleLevel) {
        setUserInfo(headFrameUrl, bubbleLevel);
    }

    @Override
    public ConversationMessage getItem(int position) {
        return (ConversationMessage) super.getItem(position);
    }
}
