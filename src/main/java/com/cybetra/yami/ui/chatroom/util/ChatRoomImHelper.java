/*
 * Leaves a chat room by first stopping the FreeGiftHeartbeat singleton, then asking
 * ChatRoomManager to quit the given room with no callback.
 */
package com.cybetra.yami.ui.chatroom.util;

import com.cybetra.yami.ui.live.im.room.FreeGiftHeartbeat;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;

/**
 *
 * 聊天室，IM对象帮助类
 *
 */
public class ChatRoomImHelper {

    public static void leaveRoom(String roomId) {
        FreeGiftHeartbeat.getInstance().stop();
        ChatRoomManager.quitRoom(roomId, null);
    }
}
