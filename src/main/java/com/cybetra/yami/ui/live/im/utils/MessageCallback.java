/*
 * Receives a chat message's outcome: received, send failure with error code, cancellation, then
 * completion.
 */
package com.cybetra.yami.ui.live.im.utils;

import io.rong.imlib.model.Message;

public interface MessageCallback {

    void onMessageReceived(Message message);

    void onSendFailed(Message message, int errorCode);

    void onCancel(Message message);

    // after complete
    void onComplete();
}
