/*
 * Holds an hourly list of rooms (HourRankVO rows) with two int timing values, exposed read-only
 * through getters.
 */
package com.cybetra.yami.ui.live.model;

import java.util.List;

public class ChatHourRankVO {
    private List<HourRankVO> chatHourRankList;
    private int endSeconds;
    private int lastTime;

    public List<HourRankVO> getChatHourRankList() {
        return chatHourRankList;
    }

    public int getEndSeconds() {
        return endSeconds;
    }

    public int getLastTime() {
        return lastTime;
    }
}
