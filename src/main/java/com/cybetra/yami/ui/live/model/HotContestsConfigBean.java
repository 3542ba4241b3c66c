/*
 * The room's contest configuration: which contest (bizCode "competition" or "qualifying"), the
 * period, the popularity the room has and the one that wins the prize, the winner and the end time.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class HotContestsConfigBean implements Serializable {
    private String bizCode;
    private String period;
    private long roomPopularity;
    private long prizePopularity;
    private String prizeCustomerId;
    private long countDownTime;

    public String getBizCode() { return bizCode; }
    public String getPeriod() { return period; }
    public long getRoomPopularity() { return roomPopularity; }
    public long getPrizePopularity() { return prizePopularity; }
    public String getPrizeCustomerId() { return prizeCustomerId; }
    public long getCountDownTime() { return countDownTime; }
}
