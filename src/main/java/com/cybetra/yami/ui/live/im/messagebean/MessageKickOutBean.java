package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * 用户被踢出房间消息(319)：被踢用户及提示文字
 */
public class MessageKickOutBean extends BaseBean {
    private String customerId;
    public String content;

    public String getCustomerId() {
        return customerId;
    }
}
