package com.cybetra.yami.ui.user.bean;

/** One gift of a first-charge reward level: its picture, name and amount text. */
public class FirstChargeGiftInfo {
    private String giftUrl;
    private String name;
    private String content;

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
