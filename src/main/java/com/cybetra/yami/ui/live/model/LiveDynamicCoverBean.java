package com.cybetra.yami.ui.live.model;

/**
 * The album picture chosen as a live room's dynamic cover, posted to the live set-up screen.
 */
public class LiveDynamicCoverBean {
    public String path;

    public LiveDynamicCoverBean(String path) {
        this.path = path;
    }
}
