package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * A user who greeted me, with the unread count of that chat.
 */
public class ChatupUserBean extends BaseBean {
    public String customerId;
    public String name;
    public String head;
    public long timestamp;
    public int unReadCount;
}
