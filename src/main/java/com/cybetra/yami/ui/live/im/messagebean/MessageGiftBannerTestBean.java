/*
 * Carries the banner fields of MessageGiftBannerBean except the noble ones. It is built on the
 * app's own BaseBean, stores bannerKeepTime as a long, adds currentValue, and has no accessors or
 * clone.
 */
package com.cybetra.yami.ui.live.im.messagebean;

public class MessageGiftBannerTestBean extends com.cybetra.yami.common.base.BaseBean {
    public String giftName;
    public int giftNum;

    public String giftIcon;
    public String sendUserNickName;
    public String sendUserHead;
    public String receiveUserNickName;

    public String receiveUserHead;
    public String bannerUrl;
    public int bannerCount;

    public long bannerKeepTime;
    public int currentValue;
    public double totalAmounts;

    public long timeStamp;
    public String bannerMsgNo;
}
