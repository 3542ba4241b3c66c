/*
 * Records that a message was read: who sent the receipt, when, and which message it belongs to. It
 * is a plain holder with a full constructor, an empty one, and getters and setters.
 */
package com.garrolia.pick.im.model;

public class MessageReadReceiptEntity {
    private String sendId;
    private Long readTime;
    private String belongs;

    /**
     * The third argument, messageUUID, is stored in belongs, so getBelongs returns the message
     * uuid given here.
     */
    public MessageReadReceiptEntity(String sendId,Long readTime,String messageUUID) {
        this.sendId = sendId;
        this.readTime = readTime;
        this.belongs = messageUUID;
    }

    public MessageReadReceiptEntity() {
    }

    public Long getReadTime() {
        return readTime;
    }

    public void setReadTime(Long readTime) {
        this.readTime = readTime;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getBelongs() {
        return belongs;
    }

    public void setBelongs(String belongs) {
        this.belongs = belongs;
    }
}
