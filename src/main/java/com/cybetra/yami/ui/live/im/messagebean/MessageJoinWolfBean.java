/*
 * Carries one game room id inside an IM message bean, read and written through plain accessors.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.cybetra.yami.ui.live.im.messagebean.BaseBean;

public class MessageJoinWolfBean extends BaseBean {

    private String gameRoomId;

    public String getGameRoomId() {
        return gameRoomId;
    }

    public void setGameRoomId(String gameRoomId) {
        this.gameRoomId = gameRoomId;
    }
}
