/*
 * Serializable holder for a room-bound business message: an int contentType picked from the
 * class's constants and a roomId, each read and written through a plain getter and setter with no
 * checks.
 */
package com.garrolia.pick.im.model;

import java.io.Serializable;

public class BusinessMessageBean implements Serializable{
    /**
     * The content-type codes run -1 and 1 through 8 with none for 0, so a bean whose contentType
     * was never set matches no constant.
     */
    public static final int CONTNET_TYPE_TEAM_UP = -1 ;
    public static final int CONTNET_TYPE_DRAW_GAME = 1 ;
    public static final int CONTNET_TYPE_HIDER = 2 ;
    public static final int CONTNET_TYPE_WOLF = 3  ;
    public static final int CONTNET_TYPE_GUESS = 4 ;
    public static final int CONTNET_TYPE_BOMBCAT = 5 ;
    public static final int CONTNET_TYPE_BILLIARDS = 6 ;
    public static final int CONTNET_TYPE_FIVECHESS = 7;
    public static final int CONTNET_TYPE_SING = 8;
    //消息类型 1：你画我猜 2：寻宝Game 3：大灰狼  4：实时竞猜
    private int contentType  ;
    /** 房间id */
    private String roomId;

    public int getContentType() {
        return contentType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
