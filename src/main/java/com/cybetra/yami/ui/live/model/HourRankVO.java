/*
 * One room row of ChatHourRankVO's hourly list: head image, room image, name, id and gift value,
 * all strings with getters only, so the gift value arrives as text.
 */
package com.cybetra.yami.ui.live.model;

public class HourRankVO {
    private String headUrl;
    private String roomGiftValue;
    private String roomId;
    private String roomImgUrl;
    private String roomName;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getRoomGiftValue() {
        return roomGiftValue;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomImgUrl() {
        return roomImgUrl;
    }

    public String getRoomName() {
        return roomName;
    }
}
