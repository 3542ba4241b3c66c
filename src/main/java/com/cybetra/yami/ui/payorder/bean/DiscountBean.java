/*
 * Pairs a discount string with a selected flag, on top of BaseBean.
 */
package com.cybetra.yami.ui.payorder.bean;

import com.cybetra.yami.common.base.BaseBean;

public class DiscountBean extends BaseBean {
    public String discount;
    public boolean isDiscountSelected;
}
