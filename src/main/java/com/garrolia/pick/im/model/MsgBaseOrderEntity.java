package com.garrolia.pick.im.model;

/**
 * The body of an order message: the order's state code, its skill category and the state's text.
 */
public class MsgBaseOrderEntity {
    public int status;
    public String category;
    public String content;
    public String contentOfReceive;
    public String orderId;
    public String orderDesc;

    public MsgBaseOrderEntity() {
    }

    public MsgBaseOrderEntity(int status, String category, String content) {
        this.status = status;
        this.category = category;
        this.content = content;
    }
}
