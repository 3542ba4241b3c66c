/*
 * A game room entry: ids and channel, game type and state, male and female counts, and the avatar
 * links of seated users.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;
import java.util.List;

public class GameRoomBean extends BaseBean {
    public String roomId;
    public String roomName;
    public String roomUrl;
    public String roomChannel;
    public String gameType;
    public String gameState;
    public int maleNum;
    public int femaleNum;
    public List<String> seatUserIcons;
}
