/*
 * Coupon claim result with no fields of its own beyond those of BaseBean.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class ReceiveCouponBean extends BaseBean {
}
