/*
 * Pairs a customerId with a long value through plain accessors; CRMicLoveResultBean carries a list
 * of these.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

public class CRMicLoveInfoBean extends  BaseBean {

    public String customerId;
    public long value;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

}
