package com.cybetra.yami.ui.live.im.callback;

import android.content.Context;

import com.cybetra.yami.ui.live.im.ChatRoomHelper;

/**
 * Hooks the chat rooms into the IM client at start: chat-room messages the client receives go to
 * ChatRoomManager's listeners. A receiver set later for all conversations (the messages part's)
 * takes over and forwards chat-room messages the same way.
 */
public class ChatRoomCallbacks {

    public static void init(Context context) {
        new ChatRoomHelper().registerReceiveListener();
    }
}
