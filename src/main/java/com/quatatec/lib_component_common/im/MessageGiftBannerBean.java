/*
 * Represents the top-banner sub-message of a gift: sender and receiver avatars and nicknames, gift
 * name, icon and count, total amount, noble name, icon and level, banner URL, counters and a
 * timestamp. It reaches a gift message through setBannerMsgVO in ChatRoomMessageGiftBean or
 * MessageGiftBean, which store it only when its inherited type is nonzero. Those beans' clone
 * methods call clone here. Only some fields have accessors: receiveId, receiveHeadUrl and the
 * noble fields are public with none, so they are read and written directly.
 */
package com.quatatec.lib_component_common.im;

public class MessageGiftBannerBean extends BaseBean implements Cloneable {
    /**
     * bannerCount and bannerKeepTime are plain ints that stay 0 until set; nothing here checks
     * their range.
     */
    public int bannerCount;

    public int bannerKeepTime;

    /**
     * banner消息编号
     */
    public String bannerMsgNo;

    /**
     * 横幅地址
     */
    public String bannerUrl;

    /**
     * 礼物图片
     */
    public String giftIcon;

    /**
     * 礼物名字
     */
    public String giftName;

    /**
     * 赠送礼物数量
     */
    public int giftNum;

    /**
     * 贵族logoIcon
     */
    public String nobleIcon;

    /**
     * 总金额
     */
    public double totalAmounts;

    /**
     * 接收者id
     */
    public String receiveId;

    /**
     * 接收者头像
     */
    public String receiveUserHead;

    /**
     * 接收者头像框
     */
    public String receiveHeadUrl;


    /**
     * 接收者昵称
     */
    public String receiveUserNickName;

    /**
     * 贵族名称
     */
    public String nobleName;

    /**
     * 发送者头像
     */
    public String sendUserHead;

    /**
     * 发送者昵称
     */
    public String sendUserNickName;


    /**
     * 发送时间
     */
    public long timeStamp;

    /**
     * 贵族等级
     */
    public int nobleLevel;


    public int getBannerCount() {
        return this.bannerCount;
    }

    public int getBannerKeepTime() {
        return this.bannerKeepTime;
    }

    public String getBannerMsgNo() {
        return this.bannerMsgNo;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public String getGiftIcon() {
        return this.giftIcon;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public int getGiftNum() {
        return this.giftNum;
    }

    public String getReceiveUserHead() {
        return this.receiveUserHead;
    }

    public String getReceiveUserNickName() {
        return this.receiveUserNickName;
    }

    public String getSendUserHead() {
        return this.sendUserHead;
    }

    public String getSendUserNickName() {
        return this.sendUserNickName;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * totalAmounts is a double here but a long in ChatRoomMessageGiftBean, so copying a value
     * between the two beans needs an explicit conversion.
     */
    public double getTotalAmounts() {
        return this.totalAmounts;
    }


    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
    }

    public void setBannerKeepTime(int bannerKeepTime) {
        this.bannerKeepTime = bannerKeepTime;
    }

    public void setBannerMsgNo(String bannerMsgNo) {
        this.bannerMsgNo = bannerMsgNo;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setReceiveUserHead(String receiveUserHead) {
        this.receiveUserHead = receiveUserHead;
    }

    public void setReceiveUserNickName(String receiveUserNickName) {
        this.receiveUserNickName = receiveUserNickName;
    }

    public void setSendUserHead(String sendUserHead) {
        this.sendUserHead = sendUserHead;
    }

    public void setSendUserNickName(String sendUserNickName) {
        this.sendUserNickName = sendUserNickName;
    }

    /**
     * timeStamp is separate from the inherited sendTime; setting one does not change the other.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTotalAmounts(double totalAmounts) {
        this.totalAmounts = totalAmounts;
    }

    /**
     * Shallow copy. Every own field is a primitive or a String, so only the inherited sendUser and
     * Layout end up shared. Returns null if super.clone throws.
     */
    @Override
    public MessageGiftBannerBean clone() {
        MessageGiftBannerBean o = null;
        try {
            o = (MessageGiftBannerBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
