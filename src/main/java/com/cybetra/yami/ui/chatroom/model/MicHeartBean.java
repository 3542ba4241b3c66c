package com.cybetra.yami.ui.chatroom.model;

import com.voice.applicaton.route.common.ChatRoomCallbacks;

/**
 * Extends ChatRoomCallbacks, not BaseBean like the other beans here.
 */
public class MicHeartBean extends ChatRoomCallbacks {
    /**
     * 发送时间
     */
    public long timestamp;
}
