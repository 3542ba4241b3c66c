/*
 * Data holder for one game-room user: id, state, avatar, nickname, sex, age and a removable flag.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * @desc : 游戏房用户信息
 */
public class GameRoomUserBean extends BaseBean {

    public long customerId;
    public int state;
    public String headPortraitUrl;
    public String nickName;
    public int sex;
    public int age;
    public boolean isCanRemove;
}
