package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

public class OrderIMNewVO extends BaseBean {


    /**
     * orderId : 12345678
     * orderStatus : 1
     * appoStringTime : 线上展示的预约时间
     * appointTime : 1234455333444
     * skillItemName : 技能名称
     * servicePrice : 99.00
     * serviceUnit : 元
     * countDownSeconds : 500
     * icon : 技能icon
     * serviceId : 服务id
     * customerId : 下单用户id
     * countDownLimit : 倒计时显示
     */

    public String orderId;
    /**
     * Status, price and countdown seconds are strings, e.g. "1", "99.00" and "500". appointTime is
     * a long, e.g. 1234455333444.
     */
    public String orderStatus;
    public String appoStringTime;
    public long appointTime;
    public String skillItemName;
    public String servicePrice;
    public String serviceUnit;
    public String countDownSeconds;
    public String icon;
    public String serviceId;
    public String customerId;
    /**
     * A long, unlike countDownSeconds.
     */
    public long countDownLimit;
}
