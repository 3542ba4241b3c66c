package com.cybetra.yami.ui.live.im.messagebean;

import com.cybetra.yami.ui.live.im.messagebean.BaseBean;

/**
 * Admin notice text and the customerId it comes with.
 */
public class MessageAdminBean extends BaseBean {
    public String notice;
    public String customerId;
}
