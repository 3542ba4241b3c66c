package com.cybetra.yami.ui.game.bean;

/** One room renewal option: its id and the text shown for it. */
public class DialogRenewConfigBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
