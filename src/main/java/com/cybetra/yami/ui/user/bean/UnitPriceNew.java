/*
 * One selectable unit price keyed by skillItemExtId; the price is kept as a string and paired with
 * a selection flag.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class UnitPriceNew extends BaseBean {
    public String skillItemExtId;
    public String unitPrice;
    public boolean isUnitPriceSelected;
}
