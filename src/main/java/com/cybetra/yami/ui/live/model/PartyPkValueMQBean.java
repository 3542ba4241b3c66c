/*
 * The outcome of a PK between two party rooms, as its result message carries it: each room's
 * name, picture and gift total.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class PartyPkValueMQBean implements Serializable {
    private String leftRoomName;
    private String leftRoomImgUrl;
    private long leftGiftTotal;
    private String rightRoomName;
    private String rightRoomImgUrl;
    private long rightGiftTotal;

    public String getLeftRoomName() { return leftRoomName; }
    public String getLeftRoomImgUrl() { return leftRoomImgUrl; }
    public long getLeftGiftTotal() { return leftGiftTotal; }
    public String getRightRoomName() { return rightRoomName; }
    public String getRightRoomImgUrl() { return rightRoomImgUrl; }
    public long getRightGiftTotal() { return rightGiftTotal; }
}
