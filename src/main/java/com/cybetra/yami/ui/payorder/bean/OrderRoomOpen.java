package com.cybetra.yami.ui.payorder.bean;

import com.voice.applicaton.route.base.ChatRoomCallbacks;

/**
 * Subclass of ChatRoomCallbacks that adds only the grabHallOpen flag.
 */
public class OrderRoomOpen  extends ChatRoomCallbacks {
    public boolean grabHallOpen;
}
