/*
 * Holds the state of the live room being watched. This covers anchor identity and levels, stream
 * play URLs in three formats, share texts, ban and follow status, and the next live room to move
 * to. Fields are public and have no accessors, so callers read and write them directly. Only
 * anchorUid has a non-null default.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class CurrentLiveInfoBean extends BaseBean {
    /**
     * Defaults to an empty string so string checks work before the value is set; every other
     * String field starts as null.
     */
    public String anchorUid = "";
    public String roomId;
    public String nickName;
    public String headPortraitUrl;
    public int customerLevel;
    public int liveState;
    public String anchorCustomerId;
    public int anchorLevel;
    public String headFrameUrl;
    public long startLiveTime;
    public String roomTopic;
    public String fansNum;
    public long hotValue;
    /**
     * Null until filled; each entry exposes only a head portrait URL.
     */
    public List<LiveRank> rankList;
    public long timestamp;
    public int anchorCustomerLevel;
    public String levelThreshold;
    public long volumn;
    public long spindrift;
    public int continuousDay;
    public long liveDetailId;
    public String rongYunToken;
    public String hlsPlayUrl;
    public String rtmpPlayUrl;
    public String hdlPlayUrl;
    public int channel;
    public int micSwitch;
    public String systemNotice;
    public String appId;
    public String liveTypeId;
    public String roomTitle;
    public int noticeState;
    public long liveRoomId;
    public String shareTitle;
    public String shareContent;
    public String shareIcon;
    public String shareLinkUrl;
    public String loginHeadFrameUrl;
    public int loginManageLevel;
    //最新一个播放中的直播间id
    public String nextRoomId;
    //最新一个播放中的直播间头像
    public String nextRoomHead;
    public int banState;

    /**
     * 被禁用截至时间，时间戳
     */
    public String banEndTime;
    public int attentionStatus;//是否已关注 int 1-已关注 2-未关注

    /**
     * One entry of the ranking shown in the room, holding only a head portrait.
     */
    public static class LiveRank extends BaseBean {
        public String headPortraitUrl;

        /**
         * Returns the bare URL, so printing rankList gives a list of URLs, with "null" for entries
         * whose URL was never set.
         */
        @Override
        public String toString() {
            return headPortraitUrl;
        }
    }
}
