/*
 * Holds a single gift name, null until set.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

public class PoolGiftBean extends BaseBean {


    /**
     * giftName : win
     */

    private String giftName;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
