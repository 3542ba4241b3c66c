package com.cybetra.yami.ui.home.bean;

import java.io.Serializable;

/**
 * 关注用户信息
 */
public class UserFollowBean implements Serializable{

    //当前直播id
    public Long roomId;
    //直播id
    public Long liveRoomId;
    //FMid
    public Long fmRoomId;
    //派单id
    public Long chatRoomId;

    //状态
    public int state;
    //提醒状态
    public int noticeState;
    //上次开播时间
    public long startLiveTime;
    //时间戳
    public long timestamp;

}
