package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a room PK round: which team won (0 none), its animation and the winning team's users.
 */
public class ChatRoomPkResultBean implements Serializable {
    public int winState;
    public String svgaUrl;
    public List<PkResultUserBean> listUser;

    public static class PkResultUserBean implements Serializable {
        public long profit;
        public String headPortraitUrl;
        public String headFrameUrl;
        public String nickName;
        public boolean mvpFlag;
        public boolean wing;
        public boolean hasCap;
    }
}
