/*
 * One row of the in-room private chat list: the IM conversation and whether it is the open one.
 */
package com.cybetra.yami.ui.live.model;

import io.rong.imlib.model.Conversation;

public class PrivateConversation {
    public Conversation conversation;
    public boolean isSelect;
}
