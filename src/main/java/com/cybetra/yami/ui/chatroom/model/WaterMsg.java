package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

/** One watering message: who won which prize, and how many. */
public class WaterMsg implements Serializable {
    private String nickName;
    private String prizeName;
    private int prizeNum;

    public String getNickName() {
        return nickName;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeNum() {
        return prizeNum;
    }
}
