/*
 * Describes one room gift with its animation URL, gift number and static icon. It matches
 * ChatBoxGiftBean without the receiver id and uses plain private getter/setter pairs.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class RoomBoxGiftBean extends BaseBean {
    /**
     * Null until set; setters store values as given.
     */
    private String animateUrl;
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
