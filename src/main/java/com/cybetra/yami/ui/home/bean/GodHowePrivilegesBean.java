package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * The god-level privilege switches: chat with everyone, only users of level 20 and up, and
 * whether the invisible-visitor state is shown.
 */
public class GodHowePrivilegesBean extends BaseBean {
    private boolean chatLimit;
    private boolean levelLimit;
    private boolean showState;
    private Integer level;

    public boolean getChatLimit() {
        return chatLimit;
    }

    public void setChatLimit(boolean chatLimit) {
        this.chatLimit = chatLimit;
    }

    public boolean getLevelLimit() {
        return levelLimit;
    }

    public void setLevelLimit(boolean levelLimit) {
        this.levelLimit = levelLimit;
    }

    public boolean getShowState() {
        return showState;
    }

    public Integer getLevel() {
        return level;
    }
}
