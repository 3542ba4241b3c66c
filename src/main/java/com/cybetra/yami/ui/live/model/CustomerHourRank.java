/*
 * One user's hourly rank row: profile fields, place, score and pursueScore.
 */
package com.cybetra.yami.ui.live.model;

public class CustomerHourRank {
    public String headPortraitUrl;
    public String nickName;
    public int rank;
    public long score;
    public long pursueScore;
    public int sex;
    public int age;
    public int anchorLevel;
}
