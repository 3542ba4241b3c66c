package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * Like OrderIMNewVO but without appoStringTime, serviceId and customerId. Price and countdown
 * seconds stay strings.
 */
public class OrderIMVO extends BaseBean {

    /**
     * orderId : 订单id
     * orderStatus : 订单状态
     * appointTime : 预约时间
     * skillItemName : 技能名称
     * servicePrice : 服务价格
     * serviceUnit : 服务单位
     * countDownSeconds : 剩余时间
     * icon： 技能图片
     */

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
