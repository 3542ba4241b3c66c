package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * The content of an evaluate-order notice: the order to rate.
 */
public class EvOrderBean extends BaseBean {
    private ContentExtra contentExtra;

    public ContentExtra getContentExtra() {
        return contentExtra;
    }

    public static class ContentExtra {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
