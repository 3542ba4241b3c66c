/*
 * Carries one order message row: the other party, the service, amounts, status and timing. Prices
 * and amounts are Strings, while modifyTime and countUpSeconds are longs.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class MsgOrderBean extends BaseBean {
    public String customerFlag; //订单身份标识（1：回复 0：未回复）
    public String orderId;
    public String headPortraitUrl;
    public String customerId;
    public String servicePrice;
    public String serviceId;
    public String nickName;
    public String skillItemName;
    public String orderNum;
    public String icon;
    public String serviceUnit;
    public String orderAmount;
    public String rewardMsg;
    public String msgContent;
    public String vStatus;
    public long modifyTime;
    public int couponFlag;//0无，1有
    public int orderStatus;
    public long countUpSeconds;
}
