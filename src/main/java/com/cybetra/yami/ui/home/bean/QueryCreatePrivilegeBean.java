package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * What the user may create for a game: the default number of players and the numbers to choose
 * from, comma separated (e.g. "4,6,8").
 */
public class QueryCreatePrivilegeBean extends BaseBean {
    public int roomDefaultSum;
    public String roomJoinSum;
    /** Sent back when asking for the user's existing room of the game. */
    public int createRoomCondition;
}
