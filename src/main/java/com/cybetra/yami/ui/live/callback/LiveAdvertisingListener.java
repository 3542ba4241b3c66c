/*
 * Callback for an advertisement thumbnail click, passing its position and data.
 */
package com.cybetra.yami.ui.live.callback;

import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;

public interface LiveAdvertisingListener {
    void onThumbPictureClick(int position, LiveAdvertisingBean bean);
}
