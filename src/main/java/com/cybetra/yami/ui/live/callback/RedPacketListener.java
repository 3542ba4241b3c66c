/*
 * Callbacks for a selected red packet string and for a received red packet message with its
 * package id.
 */
package com.cybetra.yami.ui.live.callback;

import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;

public interface RedPacketListener {
    void onRedPacketSelected(String red);

    void onRedPacketReceived(MessageGiftRedPacketBean roomMidOutsideRedMsg, long packageId);
}
