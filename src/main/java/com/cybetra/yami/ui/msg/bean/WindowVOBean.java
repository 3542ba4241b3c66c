package com.cybetra.yami.ui.msg.bean;

import java.io.Serializable;

public class WindowVOBean implements Serializable {
    public String orderId;
    public String serviceId;
}
