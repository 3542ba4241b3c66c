/*
 * Serializable avatar and customer id of one ranked user, readable through the public fields or
 * the getters.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class LiveRankPhotosBean implements Serializable {
    public String avatar;
    public String customerId;

    public String getAvatar() {
        return avatar;
    }

    public String getCustomerId() {
        return customerId;
    }
}
