package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class LiveRankPhotosBean implements Serializable {
    public String avatar;

    public String getAvatar() {
        return avatar;
    }
}
