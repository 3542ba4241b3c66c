/*
 * A room mini game's start or end message: the game type and its two members, each with the
 * outcome (1 won) once the game is over.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;
import java.util.List;

public class LiveGameStartMQBean implements Serializable {
    private ContentBean content;

    public ContentBean getContent() { return content; }

    public static class ContentBean implements Serializable {
        private int gameType;
        private List<GameResult> members;

        public int getGameType() { return gameType; }
        public List<GameResult> getMembers() { return members; }
    }

    public static class GameResult implements Serializable {
        private String customerId;
        private String nickName;
        private String headPortraitUrl;
        private int sex;
        private int outcome;

        public String getCustomerId() { return customerId; }
        public String getNickName() { return nickName; }
        public String getHeadPortraitUrl() { return headPortraitUrl; }
        public int getSex() { return sex; }
        public int getOutcome() { return outcome; }
    }
}
