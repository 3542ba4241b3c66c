/*
 * A headline message bean with public fields: the poster's profile, the content, the price and its
 * timing values. Each field except namingRelation also has a getter.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;
import com.quatatec.lib_component_common.im.NamingRelationBean;

import java.math.BigDecimal;

public class MessageHeadLineBean extends BaseBean {
    public long hid;
    public String nickName;
    /**
     * This field has no getter, so callers read it directly.
     */
    public NamingRelationBean namingRelation;
    public int hcSwitch;
    public String headPortraitUrl;
    public int customerLevel;
    public String content;
    /**
     * BigDecimal keeps the amount's decimal digits exact, with no floating-point rounding.
     */
    public BigDecimal price;
    public String customerId;
    public long protectSecond;
    public long timestamp;
    public long showTime;
    public int nobleLevel;

    public int getHcSwitch() {
        return hcSwitch;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getCustomerLevel() {
        return customerLevel;
    }

    public String getContent() {
        return content;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getCustomerId() {
        return customerId;
    }

    public long getProtectSecond() {
        return protectSecond;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getHid() {
        return hid;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }
}
