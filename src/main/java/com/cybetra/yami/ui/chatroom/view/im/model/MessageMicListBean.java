package com.cybetra.yami.ui.chatroom.view.im.model;

import com.cybetra.yami.ui.live.im.messagebean.BaseBean;

public class MessageMicListBean extends BaseBean {
    /**
     * A count held as a String; parse it before arithmetic, and expect null or non-numeric text.
     */
    public String waitQueueNum;//候麦队列人数
}
