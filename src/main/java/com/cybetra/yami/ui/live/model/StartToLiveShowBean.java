/*
 * Holds what the pre-live setup screen needs. This covers anchor and room ids, sample images,
 * review status, cover images, start time, cooldown, titles, share texts, the live type list and
 * notice state. Every field except the list is a String, so numeric values need parsing.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class StartToLiveShowBean extends BaseBean {
    public String anchorUid;
    public String roomId;
    public String anchorCustomerId;
    public String sampleImgUrlOne;
    public String sampleImgUrlTwo;
    public String checkStatus;
    public String roomTopic;
    public String imgUrl;
    public String defaultCover;
    public String startLiveTime;
    public String coolDown;
    public String roomTitle;
    public String shareTitle;

    public String shareContent;

    public String shareIcon;

    public String shareLinkUrl;
    /**
     * Null until filled.
     */
    public List<LiveShowTypeBean> liveTypeList;
    public String noticeState;
}
