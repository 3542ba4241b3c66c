/*
 * Data holder with two values: whether a free permission is available and the product price as an
 * int. The boolean getter uses the "is" prefix, which gives isHasFreePermission.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class TryChatBean extends BaseBean {
    private boolean hasFreePermission;
    private int productPrice;

    public boolean isHasFreePermission() {
        return hasFreePermission;
    }

    public void setHasFreePermission(boolean hasFreePermission) {
        this.hasFreePermission = hasFreePermission;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }
}
