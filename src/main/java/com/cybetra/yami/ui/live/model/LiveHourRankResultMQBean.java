/*
 * The hourly live ranking result pushed to the room: the anchor ranked and the place reached.
 */
package com.cybetra.yami.ui.live.model;

public class LiveHourRankResultMQBean {
    public ContentBean content;

    public static class ContentBean {
        private String headPortraitUrl;
        private String nickName;
        private int rank;
        private int rankType;

        public String getHeadPortraitUrl() { return headPortraitUrl; }
        public String getNickName() { return nickName; }
        public int getRank() { return rank; }
        public int getRankType() { return rankType; }
    }
}
