/*
 * Maps an order state code to display text: only state 2 (received) has its own text, and every
 * other value gets the unrecognised-status text.
 */
package com.garrolia.pick.im.data;

/**
 * 订单状态文本工具类
 */
public class OrderStatusHelper {

    private static final int STATE_RECEIVED = 2; // 已收到订单

    /**
     * 返回订单状态文本描述
     */
    public static String getOrderStatusText(int status) {
        String text = "不被识别的状态";
        switch (status) {
            case STATE_RECEIVED:
                text = "订单已收到，声优会尽快确认";
                break;
        }
        return text;
    }
}
