package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * An order notice in the order centre.
 */
public class OrderNotifyItemBean extends BaseBean {
    public String orderNikeName;
    public String orderHeadUrl;
    public String skillName;
    public String skillUrl;
    public Double skillPrice;
    public String serviceUnit;
    public String remark;
    public Long appointStartTime;
    public Long createTime;
    public String roomId;
    public String roomTitle;
    /** 0 while the order can still be answered. */
    public Integer orderState;
}
