/*
 * Carries the result of sending a red packet: a code, a message and the packet message. Accessors
 * exist only for the code and the packet, so resultMsg is read directly as a public field.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;

/**
 * 红包
 */
public class LiveSendRedPBean extends BaseBean {

    public int resultCode;
    public String resultMsg;
    /**
     * Null until filled; callers should check it before use.
     */
    public MessageGiftRedPacketBean sendEnvelopeMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public MessageGiftRedPacketBean getSendEnvelopeMsg() {
        return sendEnvelopeMsg;
    }

    public void setSendEnvelopeMsg(MessageGiftRedPacketBean sendEnvelopeMsg) {
        this.sendEnvelopeMsg = sendEnvelopeMsg;
    }
}
