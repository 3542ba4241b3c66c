package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

/**
 * Extends BaseBean like the other beans here.
 */
public class MicHeartBean extends BaseBean {
    /**
     * 发送时间
     */
    public long timestamp;
}
