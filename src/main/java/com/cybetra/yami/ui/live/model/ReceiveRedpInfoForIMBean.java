/*
 * Serializable receive result for IM: result code and message, a send number, and a
 * MessageGiftRedEndPacketGetBean for the success case.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedEndPacketGetBean;

import java.io.Serializable;

public class ReceiveRedpInfoForIMBean implements Serializable {
    public int resultCode;
    public String sendNo;
    public MessageGiftRedEndPacketGetBean successMsgVO;
    public String resultMsg;
}
