package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

/**
 * The room's top gift sender (consumerId) and top receiver (incomerId), whose mic seats wear the badges.
 */
public class GiftHighestUserBean implements Serializable {
    public String consumerId;
    public String incomerId;
}
