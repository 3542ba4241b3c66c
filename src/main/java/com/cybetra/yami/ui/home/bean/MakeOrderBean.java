/*
 * Carries an order notice: who placed it, which voice actor serves it, the amounts, the call
 * length and the notification request id. Most fields are private behind plain getters and
 * setters, while businessCode and message are public fields. businessCode has no accessor, so it
 * is only read or written directly. Money uses BigDecimal so amounts keep exact decimal places.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.math.BigDecimal;

public class MakeOrderBean extends BaseBean {

    /**
     * Boxed, so it stays null until set; assigning getTime() to a long before then throws
     * NullPointerException.
     */
    private Long time;//时间戳
    private String orderId;//订单ID
    public String businessCode;// 业务场景（1：语聊，2：直播间-声音技能）
    /**
     * Boxed like time, so it is null when absent; check for null or compare with equals before
     * unboxing.
     */
    private Integer type;//系统消息类型（1：语聊订单，2：礼物消息，3：财务消息，4：超时未回复提醒）
    private String customerId;//用户ID
    private String customerAvatar;//下单用户头像
    private String customerNickname;//下单用户昵称
    private String voiceActorId ;//声优ID
    private String voiceActorAvatar ;//声优头像
    private String voiceActorNickname;
    /**
     * Compare amounts with compareTo, since BigDecimal equals also checks scale, so 1.0 and 1.00
     * are not equal.
     */
    private BigDecimal totalAmount;//总金额
    private BigDecimal voiceActorIncome ;//声优收入
    /**
     * Primitive, so it reads 0 when never set, which cannot be told apart from a real zero
     * duration.
     */
    private int callDuration ;//语聊时长

    private String notifyRequestId ;//通知请求id

    /**
     * Public field that getMessage and setMessage also expose; both paths touch the same value.
     */
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotifyRequestId() {
        return notifyRequestId;
    }

    public void setNotifyRequestId(String notifyRequestId) {
        this.notifyRequestId = notifyRequestId;
    }

    public int getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getVoiceActorIncome() {
        return voiceActorIncome;
    }

    public void setVoiceActorIncome(BigDecimal voiceActorIncome) {
        this.voiceActorIncome = voiceActorIncome;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public void setCustomerAvatar(String customerAvatar) {
        this.customerAvatar = customerAvatar;
    }

    public String getCustomerNickname() {
        return customerNickname;
    }

    public void setCustomerNickname(String customerNickname) {
        this.customerNickname = customerNickname;
    }

    public String getVoiceActorId() {
        return voiceActorId;
    }

    public void setVoiceActorId(String voiceActorId) {
        this.voiceActorId = voiceActorId;
    }

    public String getVoiceActorAvatar() {
        return voiceActorAvatar;
    }

    public void setVoiceActorAvatar(String voiceActorAvatar) {
        this.voiceActorAvatar = voiceActorAvatar;
    }

    public String getVoiceActorNickname() {
        return voiceActorNickname;
    }

    public void setVoiceActorNickname(String voiceActorNickname) {
        this.voiceActorNickname = voiceActorNickname;
    }
}
