/*
 * Retries a chat-room operation through the sender's retryOperation when the RongIMClient callback
 * reports an error while retrying is set; on success the flag and count reset.
 */
package com.cybetra.yami.ui.live.im.utils;

import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;

import io.rong.imlib.RongIMClient;

public class MessageRetryHelper {

    public boolean retrying;
    public int retryCount;
    public String roomId;
    public CurrentLiveInfoBean liveInfo;
    ChatRoomContract.ImChatContract sender;

    public MessageRetryHelper(ChatRoomContract.ImChatContract sender) {
        this.sender = sender;
    }

    public RongIMClient.OperationCallback callback = new RongIMClient.OperationCallback() {
        @Override
        public void onSuccess() {
            if (retrying) {
                retrying = false;
                retryCount = 0;
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            if (retrying) {
                // Retries while retryCount is 0 to 3, so up to four times; the next error resets
                // the count but leaves retrying set.
                if (retryCount <= 3) {
                    sender.retryOperation();
                    retryCount++;
                } else {
                    retryCount = 0;
                }
            }
        }
    };
}
