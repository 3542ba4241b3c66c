package com.cybetra.yami.ui.msg.bean;

import java.io.Serializable;
import java.util.List;

public class MsgOrderLobbyBean implements Serializable {
    public List publishList;

    public static class Lobby implements Serializable {
        public String age;
        public String level;
        public int gender;
        public String avatarUrl;
        public String publishTime;
        public int publishStatus;
        public String publishId;
        public String customerId;
    }
}
