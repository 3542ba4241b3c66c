package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * Room message 319: a user was put out of the room; content is the notice shown to that user.
 */
public class MessageKickOutBean extends BaseBean {
    private String customerId;
    public String content;

    public String getCustomerId() {
        return customerId;
    }
}
