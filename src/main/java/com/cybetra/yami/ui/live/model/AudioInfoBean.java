package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class AudioInfoBean implements Serializable {
    public String audioUrl;
    public String audioName;
    public String redIconUrl;
    public String iconRes;
    public String whiteIconUrl;
    public String audioLength;
    public String id;
}
