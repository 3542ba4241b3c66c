/*
 * Holds one chat message: routing ids, sender and receiver user objects, status codes, timestamps,
 * raw text content and an extra string, plus a typed payload T in msgContent. The full constructor
 * fills only the flat fields. sendUser, targetUser and msgContent start null and are attached
 * afterwards through their setters. Every field has a plain getter and setter, and toString prints
 * all of them.
 */
package com.garrolia.pick.im.model;

/**
 * @Description im聊天消息体
 */

public class MessageEntity<T> {

    /**
     * 70 matches no MessageType value, so MessageType.getMessageType(RECALL) falls back to
     * TYPE_TEXT; code comparing against RECALL has to read the raw type int.
     */
    public static final int RECALL = 70;

    /**
     * Boxed, so it can be null for a message not yet given an id, unlike the primitive fields,
     * which default to 0.
     */
    private Long id;
    /**
     * 消息的分类ID
     */
    private int categoryId;
    /**
     * 自定义消息类型
     */
    private int type;
    /**
     * 消息接收方id
     */
    private String targetId;
    /**
     * 消息发送方id
     */
    private String senderId;
    /**
     * 发送方
     */
    private UserEntity sendUser;
    /**
     * 接收者
     */
    private UserEntity targetUser;

    private int direction;

    //接收状态
    private int receiveStatus;
    /**
     * 发送状态
     */
    private int sendStatus;
    /**
     * 发送时间
     */
    private long sendTime;
    /**
     * 接受时间
     */
    private long receiveTime;
    /**
     * 消息内容
     */
    private String content;
    /**
     * 扩展字段
     */
    private String extra;
    /**
     * uuid
     */
    private String uuid;
    /**
     * 该消息是否为心动匹配消息
     */
    private String isMatchMsg;
    /**
     * 消息体内容
     */
    private T msgContent;

    /**
     * receiveTime comes before sendTime in this argument list, the reverse of the field order, so
     * swapping these two longs still compiles. isMatchMsg is a String, not a boolean.
     */
    public MessageEntity(Long id, int categoryId, int type, String targetId, String senderId, int direction,
                         int receiveStatus, int sendStatus, long receiveTime,
                         long sendTime, String content, String extra, String uuid, String isMatchMsg) {
        this.id = id;
        this.categoryId = categoryId;
        this.type = type;
        this.targetId = targetId;
        this.senderId = senderId;
        this.direction = direction;
        this.receiveStatus = receiveStatus;
        this.sendStatus = sendStatus;
        this.receiveTime = receiveTime;
        this.sendTime = sendTime;
        this.content = content;
        this.extra = extra;
        this.uuid = uuid;
        this.isMatchMsg = isMatchMsg;
    }

    /**
     * Leaves id, every String and the user and payload references null and every number 0.
     */
    public MessageEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public UserEntity getSendUser() {
        return sendUser;
    }

    public void setSendUser(UserEntity sendUser) {
        this.sendUser = sendUser;
    }

    public UserEntity getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(UserEntity targetUser) {
        this.targetUser = targetUser;
    }

    /**
     * The declaration site fixes T, so the payload comes back already typed; through a raw
     * MessageEntity it comes back as Object.
     */
    public T getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(T msgContent) {
        this.msgContent = msgContent;
    }

    public String getIsMatchMsg() {
        return isMatchMsg;
    }

    public void setIsMatchMsg(String isMatchMsg) {
        this.isMatchMsg = isMatchMsg;
    }

    /**
     * sendUser, targetUser and msgContent are printed through their own toString, and null ones
     * appear as "null". String fields are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "MessageEntity{" +
                "id=" + id +
                ", categoryId=" + categoryId +
                ", type=" + type +
                ", targetId='" + targetId + '\'' +
                ", senderId='" + senderId + '\'' +
                ", sendUser=" + sendUser +
                ", targetUser=" + targetUser +
                ", direction=" + direction +
                ", receiveStatus=" + receiveStatus +
                ", sendStatus=" + sendStatus +
                ", receiveTime=" + receiveTime +
                ", sendTime=" + sendTime +
                ", content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                ", uuid='" + uuid + '\'' +
                ", isMatchMsg='" + isMatchMsg + '\'' +
                ", msgContent=" + msgContent +
                '}';
    }
}
