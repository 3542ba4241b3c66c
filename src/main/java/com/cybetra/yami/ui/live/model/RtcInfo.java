/*
 * Holds the mutable state of one RTC session. This covers room mode, channel type, role, room and
 * stream addresses, anchor and viewer ids, join time, and flags for being in the room, pushing,
 * playback, link count and background music. Defaults make a fresh instance an audience member
 * (role 0) with uids 0 and mStopLive true.
 */
package com.cybetra.yami.ui.live.model;

import android.content.Context;

import com.cybetra.yami.common.base.BaseBean;

public class RtcInfo extends BaseBean {
    public int mRoomMode;                        //直播间模式  //1-单主播模式，2-连麦模式
    public int mChannelType;                     //通道类型 1-观众与主播连麦，2-主播跨频道连麦
    public int mClientRole = 0;                  //角色类型 0-观众，1-主播
    public String roomId;                        //房间Id
    public String pullUrl;                       //拉流地址
    public String pushUrl;                       //推流地址
    public String mHeadUrl;                      //头像
    /**
     * An int, while the other beans hold uids as Strings, so values must be parsed when copied in.
     */
    public int liveUid = 0;                           //主播的自己Uid
    public String mAttendedId;                   //上一个连麦主播id
    public int loginUid = 0;                          //当前登录用户Uid
    public long joinRoomTime;                    //用户进入直播间的时间
    public boolean mInRoom;                      //观众在不在直播间状态
    /**
     * Starts true, so a new instance reads as not pushing until set otherwise.
     */
    public boolean mStopLive = true;               //主播是否推流
    public int liveState;                        //主播在不在线，1在线 2未开播
    public int localPlayState;                   //本地rtc的播放状态
    public int mLinkCount;                       //连麦数量
    /**
     * Stored as a plain reference, and its own toString appears inside this object's toString.
     */
    public Context context;
    public boolean mJoinAgroa;
    public int mBgmPlayStatus;                   //背景音乐状态

    /**
     * Builds a one-line dump of most fields. mLinkCount, mJoinAgroa and mBgmPlayStatus are not
     * included, so add them here if they are needed in logs.
     */
    @Override
    public String toString() {
        return "RtcInfo{" +
                "mRoomMode=" + mRoomMode +
                ", mChannelType=" + mChannelType +
                ", mClientRole=" + mClientRole +
                ", roomId='" + roomId + '\'' +
                ", pullUrl='" + pullUrl + '\'' +
                ", pushUrl='" + pushUrl + '\'' +
                ", mHeadUrl='" + mHeadUrl + '\'' +
                ", liveUid=" + liveUid +
                ", mAttendedId='" + mAttendedId + '\'' +
                ", loginUid=" + loginUid +
                ", joinRoomTime=" + joinRoomTime +
                ", mInRoom=" + mInRoom +
                ", mStopLive=" + mStopLive +
                ", liveState=" + liveState +
                ", localPlayState=" + localPlayState +
                ", context=" + context +
                '}';
    }
}
