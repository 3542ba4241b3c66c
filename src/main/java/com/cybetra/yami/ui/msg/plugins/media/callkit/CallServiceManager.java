package com.cybetra.yami.ui.msg.plugins.media.callkit;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

/**
 * Ends a call that outlived its screen: hangs up the call client's session, if any.
 */
public class CallServiceManager {

    public static void release() {
        RongCallClient client = RongCallClient.getInstance();
        RongCallSession session = client != null ? client.getCallSession() : null;
        if (session != null) {
            client.hangUpCall(session.getCallId());
        }
    }
}
