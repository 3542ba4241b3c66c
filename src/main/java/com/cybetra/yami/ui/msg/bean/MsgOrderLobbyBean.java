package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;
import java.util.List;

/**
 * The order lobby: the orders users published for companions to take.
 */
public class MsgOrderLobbyBean extends BaseBean {
    public List<Lobby> publishList;

    public static class Lobby {
        public long publishId;
        public long customerId;
        public String avatarUrl;
        public int gender;
        public int age;
        public int level;
        public String publishTime;
        /** 0 open, 1 taken, 2 closed. */
        public int publishStatus;
    }
}
