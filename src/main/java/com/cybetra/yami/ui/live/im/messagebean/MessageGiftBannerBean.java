/*
 * Describes one gift banner: the gift's name, count and icon, the sender's and receiver's
 * nicknames and avatars, the banner image, how many times and how long it shows, the total amount,
 * a timestamp, a banner message number and noble data. clone returns a field-by-field shallow
 * copy, which fully separates the copy because every field is a primitive or an immutable String.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageGiftBannerBean extends BaseBean implements Cloneable {
    public String giftName;
    public int giftNum;
    public String giftIcon;
    public String sendUserNickName;
    public String sendUserHead;
    public String receiveUserNickName;
    public String receiveUserHead;
    public String bannerUrl;
    /**
     * MessageGiftSendEndBean carries the same bannerCount and bannerMsgNo pair, so the two can be
     * matched on these values.
     */
    public int bannerCount;
    /**
     * Stored as an int here, while MessageGiftBannerTestBean keeps bannerKeepTime as a long; this
     * class fixes no unit for it.
     */
    public int bannerKeepTime;
    /**
     * A double here, unlike the long totalAmounts in ChatRoomMessageGiftBean, so values moved
     * between the two need a conversion.
     */
    public double totalAmounts;
    public long timeStamp;
    public String bannerMsgNo;
    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getSendUserNickName() {
        return sendUserNickName;
    }

    public void setSendUserNickName(String sendUserNickName) {
        this.sendUserNickName = sendUserNickName;
    }

    public String getSendUserHead() {
        return sendUserHead;
    }

    public void setSendUserHead(String sendUserHead) {
        this.sendUserHead = sendUserHead;
    }

    public String getReceiveUserNickName() {
        return receiveUserNickName;
    }

    public void setReceiveUserNickName(String receiveUserNickName) {
        this.receiveUserNickName = receiveUserNickName;
    }

    public String getReceiveUserHead() {
        return receiveUserHead;
    }

    public void setReceiveUserHead(String receiveUserHead) {
        this.receiveUserHead = receiveUserHead;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getBannerCount() {
        return bannerCount;
    }

    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
    }

    public int getBannerKeepTime() {
        return bannerKeepTime;
    }

    public void setBannerKeepTime(int bannerKeepTime) {
        this.bannerKeepTime = bannerKeepTime;
    }

    public double getTotalAmounts() {
        return totalAmounts;
    }

    public void setTotalAmounts(double totalAmounts) {
        this.totalAmounts = totalAmounts;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getBannerMsgNo() {
        return bannerMsgNo;
    }

    public void setBannerMsgNo(String bannerMsgNo) {
        this.bannerMsgNo = bannerMsgNo;
    }

    /**
     * The noble fields have no accessors and sit after the methods, but super.clone still copies
     * them with the rest.
     */
    public String nobleName;
    public String nobleIcon;
    public int nobleLevel;

    /**
     * If cloning is refused, the stack trace is printed and the caller gets null rather than a
     * copy.
     */
    @Override
    public MessageGiftBannerBean clone() {
        MessageGiftBannerBean bean = null;
        try {
            bean = (MessageGiftBannerBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
