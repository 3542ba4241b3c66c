package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * A system notice: title, HTML body, optional picture and link, and when it was sent.
 */
public class SysMessage extends BaseBean {
    public String title;
    public String messageContent;
    public String backgroundImageUrl;
    public String targetUrl;
    public long bespeakSendTime;
}
