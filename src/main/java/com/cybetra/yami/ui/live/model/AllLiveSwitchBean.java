/*
 * The in-room mini games switched on: each game's type, name and icon.
 */
package com.cybetra.yami.ui.live.model;

import java.util.List;

public class AllLiveSwitchBean {
    public List<GameType> gameTypes;

    public static class GameType {
        private int gameType;
        private String gameName;
        private String gameIcon;

        public int getGameType() { return gameType; }
        public String getGameName() { return gameName; }
        public String getGameIcon() { return gameIcon; }
    }
}
