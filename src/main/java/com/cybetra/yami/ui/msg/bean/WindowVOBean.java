package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * The order window shown above a chat.
 */
public class WindowVOBean extends BaseBean {
    public String orderId;
    public String serviceId;
}
