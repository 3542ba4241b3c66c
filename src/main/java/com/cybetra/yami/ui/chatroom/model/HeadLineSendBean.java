package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class HeadLineSendBean implements Serializable {
    public String headId;
    public String price;
    public String position;
    public int state;
    public String oldPrice;

    public String getHeadId() {
        return headId;
    }

    public String getPrice() {
        return price;
    }

    public String getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public String getOldPrice() {
        return oldPrice;
    }
}
