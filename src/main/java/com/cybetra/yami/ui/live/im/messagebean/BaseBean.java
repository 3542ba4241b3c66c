package com.cybetra.yami.ui.live.im.messagebean;

import java.io.Serializable;

/**
 * Base of the room message beans: the message type, its sender, the conversation it belongs to
 * (category, room, target), the message id, whether it was read, when it was sent and how often
 * it has been sent again.
 */
public class BaseBean implements Serializable {
    public int type;
    public MessageUserBean sendUser;
    private int categoryId;
    private String roomId;
    private String targetId;
    private String msgIdentifier;
    private boolean read;
    private long sendTime;
    private int resendTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MessageUserBean getSendUser() {
        return sendUser;
    }

    public void setSendUser(MessageUserBean sendUser) {
        this.sendUser = sendUser;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMsgIdentifier() {
        return msgIdentifier;
    }

    public void setMsgIdentifier(String msgIdentifier) {
        this.msgIdentifier = msgIdentifier;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getResendTime() {
        return resendTime;
    }

    public void addResendTime() {
        resendTime++;
    }
}
