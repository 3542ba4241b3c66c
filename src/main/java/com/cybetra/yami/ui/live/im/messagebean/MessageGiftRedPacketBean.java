/*
 * Describes a red packet sent in a room: its send number, the sender's id, uid, avatar and
 * nickname, a sign text, a message prefix and suffix, a send type, and start and end receive
 * times. The two times are longs and every other field is a String, so the shallow clone fully
 * separates the copy from its source.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageGiftRedPacketBean extends BaseBean implements Cloneable {
    public String sendNo;
    /**
     * sendId and sendUid are separate fields, and this class derives neither one from the other.
     */
    public String sendId;
    public String sendUid;
    public String headPortraitUrl;
    public String nickName;
    /**
     * envelopeSign, msgPrefix and msgSuffix, together with sendNo and sendType, also appear under
     * the same names in MessageGiftWordRedPacketBean.
     */
    public String envelopeSign;
    public String msgPrefix;
    public String msgSuffix;
    public String sendType;
    /**
     * The start and end times share whatever unit the sender uses; this class never checks that
     * start comes before end.
     */
    public long startReceiveTime;
    public long endReceiveTime;

    public long getStartReceiveTime() {
        return startReceiveTime;
    }

    public void setStartReceiveTime(long startReceiveTime) {
        this.startReceiveTime = startReceiveTime;
    }

    public long getEndReceiveTime() {
        return endReceiveTime;
    }

    public void setEndReceiveTime(long endReceiveTime) {
        this.endReceiveTime = endReceiveTime;
    }

    public String getSendNo() {
        return sendNo;
    }

    public void setSendNo(String sendNo) {
        this.sendNo = sendNo;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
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

    public String getEnvelopeSign() {
        return envelopeSign;
    }

    public void setEnvelopeSign(String envelopeSign) {
        this.envelopeSign = envelopeSign;
    }

    public String getMsgPrefix() {
        return msgPrefix;
    }

    public void setMsgPrefix(String msgPrefix) {
        this.msgPrefix = msgPrefix;
    }

    public String getMsgSuffix() {
        return msgSuffix;
    }

    public void setMsgSuffix(String msgSuffix) {
        this.msgSuffix = msgSuffix;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    /**
     * If cloning is refused, the stack trace is printed and the caller gets null instead of a
     * copy.
     */
    @Override
    public MessageGiftRedPacketBean clone() {
        MessageGiftRedPacketBean bean = null;
        try {
            bean = (MessageGiftRedPacketBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
