/*
 * Holds the signed-in user's own center data. It covers profile, identity and review statuses, and
 * counters for follows, fans, visits, tasks and coupons.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class CustomerCenterBean extends BaseBean {
    /**
     * customerId is numeric, while customerAppId is a separate string id.
     */
    public long customerId;
    public String customerAppId;
    public String nickName;
    public String headPortraitUrl;
    public String headFrameUrl;
    public String signName;
    public int sex;
    public int age;
    public int customerLevel;
    public int vStatus;
    public int anchorStatus;
    public int applyBigvStatus;
    public int identityStatus;
    public int enterRoomAuthOn;
    public int state;
    public int isPp;
    public int attentionNum;
    public int fansNum;
    public int visitNum;
    public int uvNum;
    public int taskNum;
    public int couponNum;
    public int couponStatus;
    public int dressRedPoint;
    /**
     * Unlike the integer counters above, the recharge amounts are kept as a string.
     */
    public String rechargeAmounts;
}
