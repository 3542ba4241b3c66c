package com.cybetra.yami.ui.live.im.messagebean;

import java.io.Serializable;

public class MessageHeadLineBean implements Serializable {
    public String hid;
    public String nickName;
    public String namingRelation;
    public int hcSwitch;
    public String headPortraitUrl;
    public String customerLevel;
    public String content;
    public String price;
    public String customerId;
    public long protectSecond;
    public String timestamp;
    public String showTime;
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

    public String getCustomerLevel() {
        return customerLevel;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getCustomerId() {
        return customerId;
    }

    public long getProtectSecond() {
        return protectSecond;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getHid() {
        return hid;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }
}
