/*
 * Carries an IM payload about a change to the host's mic seat: the action kind, the logged-in
 * user's ids, and the seated user's seat number, voice id, avatar, nickname, banned-mic state,
 * intimacy value, kick-out type and tarot number. Each of the fifteen fields has a plain getter
 * and setter pair, and timestamp is also public. Nothing here checks or converts a value, so
 * ranges such as 1 or 2 for banMicState hold only if whoever fills the object keeps them.
 */
package com.cybetra.yami.ui.chatroom.view.im.model;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * 主持上/下麦IM
 **/
public class MessageAnchorMicBean extends BaseBean {
    /**
     * This field is public and also has setTimestamp and getTimestamp, so writes by either route
     * change the same value.
     */
    public double timestamp;
    /**
     * 动作类型 1上麦类型 2下麦类型 3更新身份状态(是否是自动上麦状态的自动上麦)4更新卡麦状态(+1)
     */
    private int actionType;
    private String loginUid;          //登录用户信息
    private String loginCustomerId;   //登录用户信息
    private String uid;                //麦上用户微聊号uid
    private String customerId;         //麦上用户customerId
    private int number;               //麦上用户号码牌
    private int agoraUserId;          //麦上用户声网id
    private String headPortraitUrl;   //麦上用户头像
    private String nickName;          //麦上用户昵称
    private int banMicState;          //1卡麦状态 2非卡麦状态
    private long loveValue;           //亲密度
    /**
     * This field has no key for its values in this class, and it stays 0 unless something sets it,
     * since an int field starts at 0.
     */
    private int kickOutType;
    private int tarotId;              //塔罗牌编号
    private String headPortraitHoverUrl;//头像悬浮连接

    public int getTarotId() {
        return tarotId;
    }

    public void setTarotId(int tarotId) {
        this.tarotId = tarotId;
    }

    public String getHeadPortraitHoverUrl() {
        return headPortraitHoverUrl;
    }

    public void setHeadPortraitHoverUrl(String headPortraitHoverUrl) {
        this.headPortraitHoverUrl = headPortraitHoverUrl;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public int getActionType() {
        return actionType;
    }

    /**
     * Any int is stored as given, so a value outside 1 to 4 reaches readers of getActionType
     * unchanged.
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getBanMicState() {
        return banMicState;
    }

    /**
     * No check is made here, and the default 0 matches neither 1 nor 2 in the field's own key.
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

    public int getKickOutType() {
        return kickOutType;
    }

    public void setKickOutType(int kickOutType) {
        this.kickOutType = kickOutType;
    }
}
