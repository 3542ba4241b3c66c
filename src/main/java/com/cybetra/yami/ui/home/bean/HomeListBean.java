/*
 * Groups the home lists: rooms live now and upcoming rooms, both as LiveRoomBean, plus FM rooms.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class HomeListBean extends BaseBean {
    //正在直播
    public List<LiveRoomBean> liveList;
    //即将直播
    public List<LiveRoomBean> chatList;
    public List<FmRoomBean> fmLiveList;
}
