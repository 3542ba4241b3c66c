package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class QryHammerBean implements Serializable {
    public String count;
    public String price;

    public String getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }
}
