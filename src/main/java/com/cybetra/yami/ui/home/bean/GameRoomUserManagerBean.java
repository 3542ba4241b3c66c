/*
 * Avatar link and nickname of one user in a game room.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class GameRoomUserManagerBean extends BaseBean {

    public String headPortraitUrl;
    public String nickName;
}
