package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

/**
 * Holds two background sources, bgUrl and bgUrlSvga; either stays null until set.
 */
public class BackgroundBean extends BaseBean {

    private String bgUrl;
    private String bgUrlSvga;

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getBgUrlSvga() {
        return bgUrlSvga;
    }

    public void setBgUrlSvga(String bgUrlSvga) {
        this.bgUrlSvga = bgUrlSvga;
    }
}
