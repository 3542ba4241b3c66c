package com.cybetra.yami.ui.live.module.guidefans;

/** The fan-club guide's send button was tapped: the offered gift is to be sent. */
public interface GiftSendListener {

    void onSend();
}
