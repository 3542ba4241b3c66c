/*
 * Holds one image message as plain state inherited from BaseBean: sender id, receive time, send
 * and receive status, direction, and the image payload as a MsgImageEntity. Each getter and setter
 * reads or writes its field directly with no checks, so nulls and any int codes pass through
 * unchanged.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

import com.garrolia.pick.im.model.MsgImageEntity;

/**<pre>
 *     desc   : 图片消息体
 * </pre>
 */
public class MessageImageBean extends BaseBean {
    /**
     * 发送者用户ID
     */
    private String senderId;
    /**
     * 时间戳
     */
    private int receiveTime;
    /**
     * 发送状态
     */
    private int sendStatus;
    /**
     * 图片内容
     */
    private MsgImageEntity msgContent;
    /**
     * 接收状态
     */
    private int receiveStatus;


    /**
     * 消息方向
     */
    private int direction;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(int receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    /**
     * Returns the same MsgImageEntity reference that was set, so changes made through it show in
     * this bean.
     */
    public MsgImageEntity getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(MsgImageEntity msgContent) {
        this.msgContent = msgContent;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    /**
     * Direction is an unchecked int, and this class gives its values no meaning.
     */
    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
