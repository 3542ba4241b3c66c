/*
 * One skill entry on top of BaseBean: ids, name, type, icon, a tip text, and price, discount and
 * coupon values. Every field is a string, so amounts need parsing before any arithmetic.
 */
package com.cybetra.yami.ui.payorder.bean;

import com.cybetra.yami.common.base.BaseBean;

public class OrderDisplayItem extends BaseBean {
    public String userSkillItemId;
    public String skillItemId;
    public String skillItemName;
    public String skillType;
    public String skillIcon;
    public String price;
    public String discontPrice;
    public String serviceUnit;
    public String couponPrice;
    public String couponId;
    public String showTip;
}
