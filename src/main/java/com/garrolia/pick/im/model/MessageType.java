/*
 * Maps each chat message kind to the int code kept in a message's type field, and converts codes
 * back to constants. The codes are not contiguous: -100, -1, 0 to 9, 20 to 23, 26 and 27.
 */
package com.garrolia.pick.im.model;

public enum MessageType {
    /**
     * 时间展示
     */
    TYPE_TIME(-1),
    /**
     * 通知消息
     */
    TYPE_HEAD(0),
    /**
     * 文本消息
     */
    TYPE_TEXT(1),
    /**
     * 图片消息
     */
    TYPE_PIC(2),
    /**
     * 语音消息
     */
    TYPE_VOICE(3),
    /**
     * 视频消息
     */
    TYPE_VIDEO(4),
    /**
     * 赠送礼物
     */
    TYPE_GIFT(5),
    /**
     * 音视频通话礼物消息
     */
    TYPE_CALL_GIFT(6),
    /**
     * 充值信息
     */
    TYPE_RECHARGE(7),
    /**
     * 拉黑提示信息
     */
    TYPE_PULL_BLACK(8),
    /**
     * 视频通话，摄像头切换远程消息
     */
    TYPE_CALL_CAMERA_SWITCH(9),
    /**
     * 订阅主播
     */
    TYPE_SUBSCRIBE(20),
    /**
     * 订阅消息
     */
    TYPE_NOTIFY(-100),
    /**
     * 我对你的评价
     */
    TYPE_NOTIFY_EVALUATE(26),
    /**
     * 订单消息：日常订单状态变更
     */
    TYPE_ORDER_STATUS(21),
    /**
     * 订单消息：订单服务到期
     */
    TYPE_ORDER_SERVICE(22),
    /**
     * 订单消息：订单下单、同意、拒绝、接单、服务、完成
     */
    TYPE_ORDER_STATE(23),
    /**
     * 心动配比新增收费相关
     */
    TYPE_MATCH_CHARGE(27);


    /**
     * The initial 1 is overwritten by the constructor for every constant.
     */
    private int value = 1;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Linear scan over values(). Any code that no constant carries, such as 10 or 70, returns
     * TYPE_TEXT rather than null, so the result alone does not show whether the code was known.
     */
    public static MessageType getMessageType(int value) {
        for (MessageType ranking : MessageType.values()) {
            if (ranking.value == value) {
                return ranking;
            }
        }
        return TYPE_TEXT;
    }
}
