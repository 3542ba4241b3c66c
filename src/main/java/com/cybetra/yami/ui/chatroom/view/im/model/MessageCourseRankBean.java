/*
 * IM payload for the in-room rankings: a list of long-term rank entries and the room's gift-level
 * record, both public and null until set.
 */
package com.cybetra.yami.ui.chatroom.view.im.model;

import com.cybetra.yami.ui.chatroom.model.GiftHighestUserBean;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.model.LiveRankPhotosBean;

import java.util.List;

/**
 * 房间内显示排行榜IM
 **/
public class MessageCourseRankBean extends BaseBean {
    public List<LiveRankPhotosBean> rank;    //房间长期排行榜
    public GiftHighestUserBean gift;          //房间礼物级别
}
