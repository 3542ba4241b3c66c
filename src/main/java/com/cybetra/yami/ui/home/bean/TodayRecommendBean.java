/*
 * Holds a recommendation block, a jump type id and a list of live rooms, read and written through
 * the accessors below.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class TodayRecommendBean extends BaseBean {

    /***
     * 跳转类型
     */
    public String jumpTypeId;

    /**
     * Only chatList is private; the getter returns this same list, not a copy.
     */
    private List<LiveRoomBean> chatList;


    public List<LiveRoomBean> getChatList() {
        return chatList;
    }

    public String getJumpTypeId() {
        return jumpTypeId;
    }

    public void setChatList(List<LiveRoomBean> chatList) {
        this.chatList = chatList;
    }

    public void setJumpTypeId(String jumpTypeId) {
        this.jumpTypeId = jumpTypeId;
    }
}
