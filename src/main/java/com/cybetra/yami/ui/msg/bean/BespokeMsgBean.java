package com.cybetra.yami.ui.msg.bean;

import java.io.Serializable;

public class BespokeMsgBean implements Serializable {
    public String createTime;
    public String customerIconUrl;
    public String customerName;
    public String skillIconUrl;
    public String title;
    public String priceUnit;
    public String content;
    public String priceUnitTimeCount;
    public String receiverId;
    public String customerId;
}
