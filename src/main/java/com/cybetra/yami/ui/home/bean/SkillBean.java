/*
 * Public-field data holder for one skill or product entry: name, type, service time, prices,
 * discount values, seller and product IDs, image URL and resId. It has no behaviour of its own.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class SkillBean extends BaseBean {
    public String name;
    public String type;
    public String serviceTime;
    public String remark;
    public String price;
    public int resId;
    public String sellerId;
    public String skillId;
    public String productId;
    public String productDescribe;
    public String discountRate;
    public String discountPrice;
    public String preferentialPrice;
    public String completedOrderNum; //已接单
    public String imageUrl;
}
