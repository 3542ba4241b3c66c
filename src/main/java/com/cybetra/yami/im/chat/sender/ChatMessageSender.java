package com.cybetra.yami.im.chat.sender;

import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;

/**
 * Hands a text the user typed to the content check of the channel it is written for ("PRIVATE_CHAT",
 * ...), as a message from fromId to targetId, and tells the callback whether it may go out.
 */
public class ChatMessageSender {

    private static final ChatMessageSender INSTANCE = new ChatMessageSender();

    public static ChatMessageSender getInstance() {
        return INSTANCE;
    }

    public void sendMessage(String fromId, String targetId, String content, String channel, String extra, SendCallback callback) {
        RiskManager.getInstance().checkWithRole(fromId, null, content, channel, new ResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSendSuccess();
            }

            @Override
            public void onError(int errCode, String message, String callId) {
                callback.onSendFail();
            }
        });
    }

    public interface SendCallback {
        void onSendSuccess();

        void onSendFail();
    }
}
