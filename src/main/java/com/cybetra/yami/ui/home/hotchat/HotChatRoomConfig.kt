package com.cybetra.yami.ui.home.hotchat

/**
 * The room type of the hot-chat square itself: a gift record from this type of room stays in the
 * square instead of entering a room.
 */
class HotChatRoomConfig {
    companion object {
        var roomType: String? = null
    }
}
