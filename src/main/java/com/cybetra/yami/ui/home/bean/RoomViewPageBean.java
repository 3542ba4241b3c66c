package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class RoomViewPageBean extends BaseBean {
    public String roomId;
    public String sourcePage;
    public int from;
}
