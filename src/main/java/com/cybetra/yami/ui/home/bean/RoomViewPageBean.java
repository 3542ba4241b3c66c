package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class RoomViewPageBean extends BaseBean {
    public String roomId;
    public String sourcePage;
    /** 0 a live room, 1 a party room. */
    public int from;

    public RoomViewPageBean(int from) {
        this.from = from;
    }
}
