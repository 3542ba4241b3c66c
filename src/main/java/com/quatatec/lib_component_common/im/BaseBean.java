/*
 * Holds the fields shared by every IM message bean: message type, sender, room, timing, retry
 * count, read flag, text layout and quote. The gift, banner, animation and merged-gift beans
 * extend it and implement Cloneable. Their clone methods use Object.clone, which copies these
 * fields shallowly, so a clone shares sendUser and Layout with its source. Because the class is
 * Serializable, serializing an instance also serializes whatever objects sendUser and Layout hold
 * at that moment, so those objects must be serializable too. Most fields are public and also have
 * plain accessors with no checks, so callers can write them either way; only isRead is private and
 * goes through isRead()/setRead().
 */
package com.quatatec.lib_component_common.im;

import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;

import java.io.Serializable;

/**
 * The base for all the message beans here; it declares no clone of its own, so subclasses reach
 * Object.clone through super.clone().
 */
public class BaseBean implements Serializable {
    /**
     * 消息类型
     */
    public int type;

    /**
     * 平台身份
     */
    public int platformIdentity;

    /**
     * 消息分类
     */
    public int categoryId;

    /**
     * 时间标识
     */
    public double timeFlag;

    /**
     * IM账号
     */
    public String targetId;

    /**
     * 发送时间戳
     */
    public long sendTime;

    /**
     * 发送消息人的信息
     */
    public MessageUserBean sendUser;

    /**
     * 房间ID
     */
    public String roomId;
    /**
     * 头像框地址
     */
    public String headFrameUrl;
    /**
     * 重发次数
     */
    public int resendTime;

    /**
     * 是否已经读过
     */
    private boolean isRead;

    /**
     * 自定义的消息id
     */
    public String msgIdentifier;

    /**
     * 发送文字数据
     */
    public LayoutText Layout;

    /**
     * 引用消息
     */
    public String quote;

    /**
     * Adds one to the retry count without any upper bound; the caller decides when to stop
     * retrying. The count starts at 0, so a new bean reads 2 after two calls.
     */
    public void addResendTime() {
        this.resendTime++;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public LayoutText getLayout() {
        return Layout;
    }

    public String getMsgIdentifier() {
        return msgIdentifier;
    }

    public int getPlatformIdentity() {
        return platformIdentity;
    }

    public String getQuote() {
        return quote;
    }

    public int getResendTime() {
        return resendTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public MessageUserBean getSendUser() {
        return sendUser;
    }

    public String getTargetId() {
        return targetId;
    }

    public double getTimeFlag() {
        return timeFlag;
    }

    public int getType() {
        return type;
    }

    /**
     * isRead is the one private field, so this getter and setRead are the only way to read or
     * change it; it defaults to false.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setHeadFrameUrl(String headFrameUrl) {
        this.headFrameUrl = headFrameUrl;
    }

    /**
     * The field is spelled Layout with a capital L, so it needs no this. prefix; the lowercase
     * parameter does not shadow it.
     */
    public void setLayout(LayoutText layout) {
        Layout = layout;
    }

    public void setMsgIdentifier(String msgIdentifier) {
        this.msgIdentifier = msgIdentifier;
    }

    public void setPlatformIdentity(int platformIdentity) {
        this.platformIdentity = platformIdentity;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setResendTime(int resendTime) {
        this.resendTime = resendTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendUser(MessageUserBean sendUser) {
        this.sendUser = sendUser;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTimeFlag(double timeFlag) {
        this.timeFlag = timeFlag;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field, including the private read flag. String fields
        // are wrapped in single quotes, sendUser and Layout are printed through their own
        // toString, and null values print as null.
        return "BaseBean{" +
                "type=" + type +
                ", platformIdentity=" + platformIdentity +
                ", categoryId=" + categoryId +
                ", timeFlag=" + timeFlag +
                ", targetId='" + targetId + '\'' +
                ", sendTime=" + sendTime +
                ", sendUser=" + sendUser +
                ", roomId='" + roomId + '\'' +
                ", headFrameUrl='" + headFrameUrl + '\'' +
                ", resendTime=" + resendTime +
                ", isRead=" + isRead +
                ", msgIdentifier='" + msgIdentifier + '\'' +
                ", Layout=" + Layout +
                ", quote='" + quote + '\'' +
                '}';
    }
}
