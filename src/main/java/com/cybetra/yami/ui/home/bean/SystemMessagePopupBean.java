/*
 * A system message popup: a close code, the image link and the forwarding link. Callers can read
 * these only through getters.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class SystemMessagePopupBean extends BaseBean {
    private int close;
    private String imageUrl;
    private String forwardUrl;

    public int getClose() {
        return close;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }
}
