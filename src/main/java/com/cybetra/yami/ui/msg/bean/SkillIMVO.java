package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * The skill an order in the chat is for, with the order it belongs to.
 */
public class SkillIMVO extends BaseBean {
    public String customerId;
    public String customerSkillId;
    public String serviceId;
    public String orderId;
    public String orderStatus;
    public long appointTime;
    public String skillItemName;
    public String servicePrice;
    public String serviceUnit;
    public String countDownSeconds;
    public String icon;
    public long countDownLimit;
}
