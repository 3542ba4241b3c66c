/*
 * Order-taking settings on top of BaseBean: a customer id, receive and auto-receive statuses, one
 * string per weekday and a button type. It also holds service start and end times as strings, and
 * the OrderSkillCommitItem list.
 */
package com.cybetra.yami.ui.payorder.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class OrderSetParams extends BaseBean {
    public String customerId;
    public String receiveStatus;
    public String autoReceiveStatus;
    public String monday;
    public String tuesday;
    public String wednesday;
    public String thursday;
    public String friday;
    public String saturday;
    public String sunday;
    public String buttonType;
    public String startServiceTimeStr;
    public String endServiceTimeStr;
    public List<OrderSkillCommitItem> customerSkillList;
}
