package com.cybetra.yami.core.base.callback;

/**
 * Tells a host that a tap in its child did its work (ShipFragment lets RelationChatFragment close
 * its dialog this way).
 */
public interface ClickCallback {
    void onClick();
}
