package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class HeadLinePreSendBean implements Serializable {
    public String headId;
    public String price;
    public int state;
    public String position;

    public String getHeadId() {
        return headId;
    }

    public String getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public String getPosition() {
        return position;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
