/*
 * Describes one red-packet receipt: the packet's send number and type, a finish flag, a customer
 * id, a send nickname and a received amount, all held as strings. clone is a shallow copy, which
 * fully separates the copy because every field is an immutable String.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageGiftRedEndPacketGetBean extends BaseBean implements Cloneable{
    public String sendNo;
    public String sendType;
    /**
     * The finish flag is text, so checks against it must compare strings, not numbers.
     */
    public String finishFlag;
    public String customerId;
    public String sendNickName;
    /**
     * The amount is a String; doing arithmetic needs a parse first, and that parse can fail on
     * empty or malformed text.
     */
    public String receiveAmount;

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

    public String getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(String finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    /**
     * If cloning is refused, the stack trace is printed and null is returned.
     */
    @Override
    public MessageGiftRedEndPacketGetBean clone() {
        MessageGiftRedEndPacketGetBean bean = null;
        try {
            bean = (MessageGiftRedEndPacketGetBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
