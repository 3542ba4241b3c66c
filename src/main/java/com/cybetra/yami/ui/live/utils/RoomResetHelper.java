package com.cybetra.yami.ui.live.utils;

import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

/**
 * Run when the audience leaves a room for the next one: drops the chat room id joined last, so
 * ChatRoomManager sends nothing into the old room until the next room is joined.
 */
public class RoomResetHelper {

    public static void reset() {
        UserInfoHolder.currentRoomId = "";
    }
}
