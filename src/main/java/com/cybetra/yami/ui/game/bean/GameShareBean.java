package com.cybetra.yami.ui.game.bean;

import java.io.Serializable;

/** A game room the user already is in, handed to the invite screen to share it (roomId, roomChannel, gameType). */
public class GameShareBean implements Serializable {
    public String roomId;
    public String roomChannel;
    public int gameType;
}
