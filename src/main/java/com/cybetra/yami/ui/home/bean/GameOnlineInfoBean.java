package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

/**
 * Players online in one game: how many, and some of their avatars.
 */
public class GameOnlineInfoBean extends BaseBean {
    public String gameType;
    public int playGameSum;
    public List<String> avatar;
}
