/*
 * Holds the data returned when an anchor starts a live broadcast. This covers the publish and play
 * URLs, room and anchor details, counters, earnings and share texts. All fields are public, with
 * no methods.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class LiveToStartBean extends BaseBean {
    public String anchorUid;
    public String roomId;
    public String rtmpPublishUrl;
    public String rtmpPlayUrl;
    public String hlsPlayUrl;
    public String fansNum;
    public long hotValue;
    public long timestamp;
    public String levelThreshold;
    /**
     * volumn, liveDetailId and micSwitch are Strings here but numbers in CurrentLiveInfoBean, so
     * moving values between the two needs parsing.
     */
    public String volumn;
    public String liveDetailId;
    public int anchorLevel;
    /**
     * The same moment is named startLiveTime in CurrentLiveInfoBean.
     */
    public long startTime;
    public String roomTopic;
    public int loginManageLevel;
    public String headFrameUrl;
    public String earnings;
    public String liveTypeId;
    public int channel;
    public String systemNotice;
    public String micSwitch;
    public String shareTitle;
    public String shareContent;
    public String shareIcon;
    public String shareLinkUrl;
}
