package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * How I relate to the other side of a chat: following, in a live room, on a mic; and our open order.
 */
public class RelationBean extends BaseBean {
    public int attenFlag;
    public int liveFlag;
    public int onMacFlag;
    public String orderId;
    public String serviceId;
    public int orderStatus;
}
