/*
 * Carries only a timestamp, held as a long.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class ChatRoomChooseResultBean implements Serializable {
    public long timestamp;
}
