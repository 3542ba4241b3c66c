/*
 * Holds one gift record behind getters only. The adapter shows the sender and receiver, the gift
 * icon and count, and how long ago the gift was sent.
 */
package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.common.base.BaseBean;

/**
 * One gift record of the gift headlines: who sent what to whom, when, and in which room.
 */
public class GiftRankItemBean extends BaseBean {
    private String sendId;
    private String sendNickName;
    private String sendHeadPortraitUrl;
    private String receiveId;
    private String receiveNickName;
    private String receiveHeadPortraitUrl;
    /**
     * The ghost flag is boxed, so it may be null; the adapter treats null as a sender whose name
     * is shown.
     */
    private Boolean ghost;
    private String decorate;
    private String giftStaticIcon;
    private int giftNum;
    /**
     * Milliseconds, subtracted from the adapter's clock to show minutes or hours ago.
     */
    private long sendTime;
    private String roomId;
    private String roomType;

    public String getSendId() {
        return sendId;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getSendHeadPortraitUrl() {
        return sendHeadPortraitUrl;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getReceiveNickName() {
        return receiveNickName;
    }

    public String getReceiveHeadPortraitUrl() {
        return receiveHeadPortraitUrl;
    }

    public Boolean getGhost() {
        return ghost;
    }

    public String getDecorate() {
        return decorate;
    }

    public String getGiftStaticIcon() {
        return giftStaticIcon;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomType() {
        return roomType;
    }
}
