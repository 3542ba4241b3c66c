/*
 * Serializable audio item with URLs, name, icons, length and id.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class AudioInfoBean implements Serializable {
    public String audioUrl;
    public String audioName;
    public String redIconUrl;
    public int iconRes;
    public String whiteIconUrl;
    public int audioLength;
    public int id;

    public AudioInfoBean() {
    }

    /**
     * Other fields keep their defaults: null strings and zero numbers.
     */
    public AudioInfoBean(String audioName, int iconRes) {
        this.audioName = audioName;
        this.iconRes = iconRes;
    }
}
