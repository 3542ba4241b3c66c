package com.garrolia.pick.im.model;

import android.text.TextUtils;

import com.garrolia.pick.im.data.OrderStatusHelper;

/**
 * The body of an order message: the order's state code, its skill category and the state's text.
 */
public class MsgBaseOrderEntity {
    public int status;
    public String category;
    public String content;
    public String orderId;
    public String orderDesc;

    /**
     * The text the receiving side shows for this status: the message's own text, else the status's
     * standard text.
     */
    public String contentOfReceive(int status) {
        return !TextUtils.isEmpty(content) ? content : OrderStatusHelper.getOrderStatusText(status);
    }

    public MsgBaseOrderEntity() {
    }

    public MsgBaseOrderEntity(int status, String category, String content) {
        this.status = status;
        this.category = category;
        this.content = content;
    }
}
