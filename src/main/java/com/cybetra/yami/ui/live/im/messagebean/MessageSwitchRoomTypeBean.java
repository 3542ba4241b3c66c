package com.cybetra.yami.ui.live.im.messagebean;

public class MessageSwitchRoomTypeBean extends BaseBean {
    /**
     * Stored as received; no range is enforced here.
     */
    public int round;
}
