package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

/**
 * Holds two background sources, bgUrl and bgUrlSvga; either stays null until set. bgId and bgType
 * (1 recommended, 2 customised, 3 uploaded) name the chosen background; bgCustom allows uploads.
 */
public class BackgroundBean extends BaseBean {

    private String bgUrl;
    private String bgUrlSvga;
    private long bgId = -1L;
    private int bgType = 1;
    private boolean bgCustom;

    public long getBgId() {
        return bgId;
    }

    public int getBgType() {
        return bgType;
    }

    public boolean isBgCustom() {
        return bgCustom;
    }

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
