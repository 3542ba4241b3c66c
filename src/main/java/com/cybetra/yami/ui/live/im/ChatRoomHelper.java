/*
 * Wraps RongIMClient chat room joining, leaving and connecting, and routes incoming messages to
 * the chat room manager. Each call hands the SDK an anonymous callback that forwards the outcome
 * to one of the small listener interfaces declared here. A successful join also records the room
 * id in UserInfoHolder.currentRoomId and through ChatRoomManager.saveLastRoomId. After
 * registerReceiveListener runs, every received message passes through onMessageReceived, and only
 * chat room messages go on.
 */
package com.cybetra.yami.ui.live.im;

import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.msg.ImMessageManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ChatRoomHelper {

    //加入聊天室
    public void joinChatRoom(final String id, int count, final JoinListener listener) {
        RongIMClient.getInstance().joinChatRoom(id, count, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The current room id is stored before the listener runs, so code reached from
                // onSuccess already sees the new room. The id is saved as the last room only after
                // the listener returns.
                UserInfoHolder.currentRoomId = id;
                listener.onSuccess(id);
                ChatRoomManager.saveLastRoomId(id);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                listener.onError(errorCode);
            }
        });
    }

    //退出聊天室
    public void quitChatRoom(final String roomId, final QuitListener listener) {
        // Unlike joinChatRoom, the listener may be null here, and then the outcome of the quit is
        // dropped.
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess(roomId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.onError(errorCode);
                }
            }
        });
    }

    /**
     * The listener must not be null for success or error. The user id from onSuccess reaches
     * onConnectSuccess but is not passed on, and onTokenIncorrect does nothing, so that case calls
     * neither listener method.
     */
    public void connect(String token, final ConnectListener listener) {
        ImMessageManager.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                onConnectSuccess(s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                listener.onError();
            }

            @Override
            public void onTokenIncorrect() {

            }

            public void onConnectSuccess(String userId) {
                listener.onSuccess();
            }
        });
    }

    public interface JoinListener {
        void onSuccess(String roomId);

        void onError(RongIMClient.ErrorCode code);
    }

    public interface QuitListener {
        void onSuccess(String roomId);

        void onError(RongIMClient.ErrorCode code);
    }

    public interface ConnectListener {
        void onSuccess();

        void onError();
    }


    /**
     * Installing this replaces whatever receive listener ImMessageManager held before. Every
     * message then flows through onMessageReceived.
     */
    public void registerReceiveListener() {
        ImMessageManager.setOnReceiveMessageListener((message, left) -> onMessageReceived(message,left));
    }



    /**
     * Only CHATROOM messages go to ChatRoomManager.receiveListener, always with 0 in place of left.
     * Other conversation types are ignored. It always returns false.
     */
    private static boolean onMessageReceived(Message message, int left) {
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            ChatRoomManager.receiveListener.onReceived(message, 0);
        }
        return false;
    }


}
