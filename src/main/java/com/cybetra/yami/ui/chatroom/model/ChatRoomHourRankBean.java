package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * The hourly party-room ranking: the rooms in rank order.
 */
public class ChatRoomHourRankBean implements Serializable {
    private List<RankRoom> chatHourRankList;

    public List<RankRoom> getChatHourRankList() {
        return chatHourRankList;
    }

    public static class RankRoom implements Serializable {
        private String roomImgUrl;

        public String getRoomImgUrl() {
            return roomImgUrl;
        }
    }
}
