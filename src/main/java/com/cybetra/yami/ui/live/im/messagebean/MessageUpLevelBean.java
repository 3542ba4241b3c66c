/*
 * Holds a level-up message about one customer: id, level, head portrait url and nickname. Each
 * field has a plain getter and setter with no checks, so any value, including null, is kept as
 * given.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageUpLevelBean extends BaseBean {

    private String customerId;
    private long customerLevel;
    private String headPortraitUrl;
    private String nickName;

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Returns 0 until setCustomerLevel is called, because the field is a primitive long.
     */
    public long getCustomerLevel() {
        return customerLevel;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerLevel(long customerLevel) {
        this.customerLevel = customerLevel;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
