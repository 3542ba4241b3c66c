/*
 * Serializable coupon record. Prices, dates, skill item, colour and ids are all strings, and only
 * couponType and timeMark are ints.
 */
package com.cybetra.yami.ui.payorder.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {
    public String couponPrice;
    public String skillItemName;
    public String startTime;
    public String endTime;
    public int couponType;
    public String couponDeductPrice;
    public String fullPrice;
    public int timeMark;
    public String skillItemId;
    public String backColor;
    public String customerCouponId;
    public String couponId;
}
