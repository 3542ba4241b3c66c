package com.cybetra.yami.ui.payorder.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * Order record. orderTime and receiveOrderTime carry the same label. Amounts and prices are
 * Strings while price is a float, so convert before doing arithmetic.
 */
public class OrderBean extends BaseBean {

    public String serviceId;
    public int orderNum;//已接订单个数
    public String orderId;//订单id
    public int skillType;//服务类型 ，0.普通呼叫 1.匹配
    public String orderTime;//接单时间
    public String icon;//图标
    public String receiveOrderTime;//接单时间
    public long currTime;//当前系统时间
    public long endTime;//会话结束时间
    public String startTimeStr;//开始时间
    public String orderAmount;//订单金额
    public String productId;//会话ID
    public String customerFlag;//用户标识
    /**
     * Only 0, 3 and 4 are labelled. Other values are not described here.
     */
    public int orderStatus;//订单状态（0:未开始,3:交易关闭,4:已付款）
    public String skillItemName;//订单类型
    public String servicePrice;//在线时长单价
    public String serviceUnit;//服务类型；CONVERSATION – 聊天，CALL_REMINDER – 来电提醒，SKILL – 技能呼叫
    public String customerSkillId;
    public String headPortraitUrl;
    public int couponFlag;//	优惠券标识，0有可用，1无
    /**
     * This is held as a String and must be parsed before use as a number.
     */
    public String countDownSeconds;
    public String msgContent;
    public float price;
    public String productName;
    public String nickName;
    public String rewardMsg;//	打赏信息  int下发1
}
