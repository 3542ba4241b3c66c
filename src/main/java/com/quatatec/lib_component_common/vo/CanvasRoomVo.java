package com.quatatec.lib_component_common.vo;

import java.io.Serializable;

/** A game room as the server creates it: its id, the channel players enter it by, and its game type. */
public class CanvasRoomVo implements Serializable {
    public String roomId;
    public String roomChannel;
    public int gameType;
}
