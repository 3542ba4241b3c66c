package com.cybetra.yami.ui.chatroom.view.im.model;

import com.cybetra.yami.ui.live.im.messagebean.BaseBean;

/**
 * 用户PC端清除头像框IM
 */
public class MessageClearHeadStyleBean extends BaseBean {
    /**
     * Names the user whose avatar frame is cleared; stays null unless set.
     */
    public String customerId;
}
