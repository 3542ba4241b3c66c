package com.cybetra.yami.ui.live.im.bean;

import java.io.Serializable;

public class CustomerToQueryBalloonInfo implements Serializable {
    public String timestamp;
    public String percentage;
    public String countdown;
    public String num;

    public String getPercentage() {
        return percentage;
    }

    public String getCountdown() {
        return countdown;
    }

    public String getNum() {
        return num;
    }
}
