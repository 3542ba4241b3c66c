package com.cybetra.yami.ui.user.bean;

public class DisplayFirstCharge {
    private int status;

    public int getStatus() {
        return status;
    }
}
