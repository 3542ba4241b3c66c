/*
 * Holds one gift linked to a receiver, with its animation URL, receiver id, gift number and static
 * icon. Each field is private and reached only through its plain getter and setter, which store
 * values as given, null included.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class ChatBoxGiftBean extends BaseBean {
    private String animateUrl;
    /**
     * Only this class carries a receiver id; RoomBoxGiftBean has the other three fields without
     * it.
     */
    private String receiveId;
    //礼物ID
    private String giftBaseNo;
    // 礼物图片
    private String staticIcon;

    public String getAnimateUrl() {
        return animateUrl;
    }

    public void setAnimateUrl(String animateUrl) {
        this.animateUrl = animateUrl;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getGiftBaseNo() {
        return giftBaseNo;
    }

    public void setGiftBaseNo(String giftBaseNo) {
        this.giftBaseNo = giftBaseNo;
    }

    public String getStaticIcon() {
        return staticIcon;
    }

    public void setStaticIcon(String staticIcon) {
        this.staticIcon = staticIcon;
    }
}
