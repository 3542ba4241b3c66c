/*
 * Serializable carrier of gift-related message fields: the sender and target names, the gift or
 * box shown with its icons and count, a batterCount, a scene code, a business type tag and a tip
 * text. Each field has one getter and one setter that pass the value or reference straight through
 * with no validation, so any field never set reads as null or 0.
 */
package com.garrolia.pick.im.model;

import java.io.Serializable;

public class FollowLightMessageBean implements Serializable{

    private String bizType;
    /**
     * Only batterCount and giftScene are ints and default to 0; the gift count itself is the
     * String giftNum, so callers must parse it before doing arithmetic with it.
     */
    private int batterCount;
    private String tip1;
    private String sendUserName;
    private String targetUserName;
    private int giftScene;
    private String giftName;
    private String boxName;
    private String boxIcon;
    /**
     * boxName and boxIcon sit beside giftName and giftIcon as separate fields, and nothing here
     * fills or links one pair from the other.
     */
    private String giftIcon;
    private String giftNum;

    public int getBatterCount() {
        return batterCount;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBoxIcon() {
        return boxIcon;
    }

    public String getBoxName() {
        return boxName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public int getGiftScene() {
        return giftScene;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getTip1() {
        return tip1;
    }

    public void setBatterCount(int batterCount) {
        this.batterCount = batterCount;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBoxIcon(String boxIcon) {
        this.boxIcon = boxIcon;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftScene(int giftScene) {
        this.giftScene = giftScene;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTip1(String tip1) {
        this.tip1 = tip1;
    }
}
