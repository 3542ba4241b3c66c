package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

/** One prize the user won watering the flower, with when (epoch milliseconds). */
public class WaterFlowerRecord implements Serializable {
    private String giftIconUrl;
    private String prizeName;
    private int prizeNum;
    private long createTime;

    public String getGiftIconUrl() {
        return giftIconUrl;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public long getCreateTime() {
        return createTime;
    }
}
