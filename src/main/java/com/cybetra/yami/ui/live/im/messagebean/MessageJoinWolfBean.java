/*
 * Carries one game room id inside an IM message bean, read and written through plain accessors.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageJoinWolfBean extends BaseBean {

    private String gameRoomId;

    public String getGameRoomId() {
        return gameRoomId;
    }

    public void setGameRoomId(String gameRoomId) {
        this.gameRoomId = gameRoomId;
    }
}
