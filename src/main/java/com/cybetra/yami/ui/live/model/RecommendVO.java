package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

/** A prize new in a room game's pool. */
public class RecommendVO implements Serializable {
    public String giftName;
    public String giftIconUrl;
    public int amount;
}
