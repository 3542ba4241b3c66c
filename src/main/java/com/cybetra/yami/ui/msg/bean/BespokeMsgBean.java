package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * A booking message: who booked which skill, how many units and when.
 */
public class BespokeMsgBean extends BaseBean {
    public String customerId;
    public String customerName;
    public String customerIconUrl;
    public String receiverId;
    public String skillIconUrl;
    public String title;
    public String priceUnit;
    public int priceUnitTimeCount;
    public String content;
    public String createTime;
}
