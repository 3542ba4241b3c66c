/*
 * Lists the red packets waiting to be claimed, split into countdown packets and command packets,
 * with a result code.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;

import java.util.List;

public class WaitReceiveRedpInfoBean extends BaseBean {
    public int resultCode;
    public List<MessageGiftRedPacketBean> envelopeCountDownList;
    public List<MessageGiftRedPacketBean> envelopeCommandList;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object; it is null if never set.
     */
    public List<MessageGiftRedPacketBean> getEnvelopeCountDownList() {
        return envelopeCountDownList;
    }

    public void setEnvelopeCountDownList(List<MessageGiftRedPacketBean> envelopeCountDownList) {
        this.envelopeCountDownList = envelopeCountDownList;
    }

    public List<MessageGiftRedPacketBean> getEnvelopeCommandList() {
        return envelopeCommandList;
    }

    /**
     * Keeps the given list by reference; later changes to that list by the caller are seen here.
     */
    public void setEnvelopeCommandList(List<MessageGiftRedPacketBean> envelopeCommandList) {
        this.envelopeCommandList = envelopeCommandList;
    }
}
