package com.cybetra.yami.ui.msg.plugins.media.callkit;

/**
 * Why the call screen opens; it travels as the "callAction" extra by its name.
 */
public enum RongCallAction {
    ACTION_OUTGOING_CALL,
    ACTION_INCOMING_CALL,
    ACTION_RESUME_CALL;

    public String getName() {
        return name();
    }
}
