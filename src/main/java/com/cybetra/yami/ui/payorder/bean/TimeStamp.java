package com.cybetra.yami.ui.payorder.bean;

import com.voice.applicaton.route.base.ChatRoomCallbacks;

/**
 * Subclass of ChatRoomCallbacks carrying one long timestamp. Its unit is not fixed here.
 */
public class TimeStamp extends ChatRoomCallbacks{
    public long timestamp;
}
