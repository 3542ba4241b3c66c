/*
 * Carries an IM payload about an ordinary user's mic seat change. It has the same action codes,
 * ids, voice id, banned-mic state, intimacy and tarot fields as MessageAnchorMicBean, but no uid,
 * avatar, nickname or kick-out fields. Each private field has a plain getter and setter pair, and
 * timestamp is also public. No value is checked, so the commented ranges hold only if the sender
 * keeps them.
 */
package com.cybetra.yami.ui.chatroom.view.im.model;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * 用户上/下麦IM
 **/
public class MessageUserMicBean extends BaseBean {
    /**
     * This field is public and also reachable through setTimestamp and getTimestamp, so either
     * route changes the same value.
     */
    public double timestamp;
    private int actionType;         //动作类型 1上麦类型 2下麦类型 3更新身份状态 4更新卡麦状态（+1）
    private String loginUid;        //登录用户信息
    private String loginCustomerId; //登录用户信息
    private int number;             //麦上用户号码牌
    private String customerId;      //麦上用户customerId
    private int agoraUserId;        //麦上用户声网id
    private int banMicState;        //1 卡麦状态 2 非卡麦状态
    private long loveValue;         //亲密度
    private int tarotId;            //塔罗牌编号
    private String headPortraitHoverUrl;//头像悬浮连接

    public int getTarotId() {
        return tarotId;
    }

    public void setTarotId(int tarotId) {
        this.tarotId = tarotId;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public String getHeadPortraitHoverUrl() {
        return headPortraitHoverUrl;
    }

    public void setHeadPortraitHoverUrl(String headPortraitHoverUrl) {
        this.headPortraitHoverUrl = headPortraitHoverUrl;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Values outside the commented 1 to 4 are stored without complaint.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getLoginUid() {
        return loginUid;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }

    public String getLoginCustomerId() {
        return loginCustomerId;
    }

    public void setLoginCustomerId(String loginCustomerId) {
        this.loginCustomerId = loginCustomerId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getAgoraUserId() {
        return agoraUserId;
    }

    public void setAgoraUserId(int agoraUserId) {
        this.agoraUserId = agoraUserId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getBanMicState() {
        return banMicState;
    }

    /**
     * No check is made here, and an unset field reads 0, which is neither 1 nor 2.
     */
    public void setBanMicState(int banMicState) {
        this.banMicState = banMicState;
    }

    public long getLoveValue() {
        return loveValue;
    }

    public void setLoveValue(long loveValue) {
        this.loveValue = loveValue;
    }


}
