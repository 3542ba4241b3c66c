package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

/** A gift in a room game's prize pool and its value. */
public class EggConfigBean implements Serializable {
    public String giftName;
    public String giftIconUrl;
    public int amount;
}
