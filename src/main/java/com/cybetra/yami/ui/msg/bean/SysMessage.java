package com.cybetra.yami.ui.msg.bean;

import java.io.Serializable;

public class SysMessage implements Serializable {
    public String bespeakSendTime;
    public String title;
    public String messageContent;
    public String targetUrl;
    public String backgroundImageUrl;
}
