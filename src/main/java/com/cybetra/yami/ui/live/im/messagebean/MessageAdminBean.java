package com.cybetra.yami.ui.live.im.messagebean;

/**
 * Admin notice text and the customerId it comes with.
 */
public class MessageAdminBean extends BaseBean {
    public String notice;
    public String customerId;
}
