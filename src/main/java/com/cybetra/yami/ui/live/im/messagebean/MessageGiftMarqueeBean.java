package com.cybetra.yami.ui.live.im.messagebean;

import java.io.Serializable;

public class MessageGiftMarqueeBean implements Serializable {
    public int type;
    public MessageUserBean sendUser;
    public String boxGiftFlag;
    public String boxGiftName;
    public String sendUserNickName;
    public String receiveUserNickName;
    public int giftNum;
    public String roomId;
    public String animateUrl;
    public String highAnimateUrl;
    public String giftName;
    public int roomType;
    public String nobleLevel;
    public String targetId;
    public String roomName;
    public String nobleName;
    public String giftIcon;
    public String pmdBackUrl;

    public String getTargetId() {
        return targetId;
    }

    public int getType() {
        return type;
    }
}
