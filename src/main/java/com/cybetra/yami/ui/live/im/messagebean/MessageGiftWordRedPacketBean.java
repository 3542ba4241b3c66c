/*
 * Holds part of a red packet's data, namely the send number and type plus sign, prefix and suffix
 * texts, all strings with plain accessors and no clone.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageGiftWordRedPacketBean extends BaseBean {
    public String sendNo;
    public String sendType;
    /**
     * These three texts have the same names as in MessageGiftRedPacketBean, so values can be
     * copied between the two field for field.
     */
    public String envelopeSign;
    public String msgPrefix;
    public String msgSuffix;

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

    public String getSendNo() {
        return sendNo;
    }

    public void setSendNo(String sendNo) {
        this.sendNo = sendNo;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }
}
