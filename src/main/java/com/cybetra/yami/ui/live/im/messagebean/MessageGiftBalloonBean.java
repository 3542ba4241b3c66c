package com.cybetra.yami.ui.live.im.messagebean;

import java.io.Serializable;

public class MessageGiftBalloonBean implements Serializable {
    public int type;
    public boolean success;
    public String giftIcon;
    public String timestamp;
    public String roomId;
    public String percentage;
    public String recommendTime;
    public String num;

    public String getPercentage() {
        return percentage;
    }

    public String getRecommendTime() {
        return recommendTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getNum() {
        return num;
    }
}
