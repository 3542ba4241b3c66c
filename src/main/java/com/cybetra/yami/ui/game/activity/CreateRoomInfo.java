package com.cybetra.yami.ui.game.activity;

import com.cybetra.yami.ui.home.bean.QueryCreatePrivilegeBean;

import java.io.Serializable;

/**
 * A game room being created, or the caller's existing one: the game, the room's name, whether
 * strangers may join (1), the owner's sex, the number of players and what the user may create.
 */
public class CreateRoomInfo implements Serializable {
    public String gameName;
    public int gameType;
    public String roomTitle;
    public int allowStranger;
    public int sex;
    public int playerNum;
    public QueryCreatePrivilegeBean createInfo;

    public CreateRoomInfo(String gameName, int gameType, String roomTitle, int allowStranger, int sex, int playerNum, QueryCreatePrivilegeBean createInfo) {
        this.gameName = gameName;
        this.gameType = gameType;
        this.roomTitle = roomTitle;
        this.allowStranger = allowStranger;
        this.sex = sex;
        this.playerNum = playerNum;
        this.createInfo = createInfo;
    }

    public void setCreateInfo(QueryCreatePrivilegeBean createInfo) {
        this.createInfo = createInfo;
    }
}
