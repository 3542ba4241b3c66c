/*
 * Receives a message type with its bean; ChatRoomImManager sends cloned gifts.
 */
package com.cybetra.yami.ui.live.im;

import com.quatatec.lib_component_common.im.BaseBean;

public interface MessageListener {

    void onMessage(int messgeType, BaseBean info);
}
