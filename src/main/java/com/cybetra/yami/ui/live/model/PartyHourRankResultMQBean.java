/*
 * The hourly party-room ranking result pushed to the room: the room ranked and the place reached.
 */
package com.cybetra.yami.ui.live.model;

public class PartyHourRankResultMQBean {
    public ContentBean content;

    public static class ContentBean {
        private String roomImg;
        private String roomTitle;
        private int rank;
        private int rankType;

        public String getRoomImg() { return roomImg; }
        public String getRoomTitle() { return roomTitle; }
        public int getRank() { return rank; }
        public int getRankType() { return rankType; }
    }
}
