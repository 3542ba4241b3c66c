/*
 * Moves chat-room traffic onto the main thread. Incoming messages (via receiveListener) and send
 * results (via sendRoomMessage's callback) are wrapped in android Messages and posted to handler.
 * The handler passes each one to the registered MessageCallback listeners, then to
 * HotChatManager's callback. The class also registers the custom content types and stores the last
 * room id with Hawk so quitLastRoom can leave it later.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.chatroom.view.im.ChatRoomMessageHelper;
import com.cybetra.yami.ui.home.hotchat.HotChatManager;
import com.cybetra.yami.ui.live.im.callback.ChatRoomCallbacks;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftObject;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.Vector;

public class ChatRoomManager {
    /**
     * A synchronized list; dispatch iterates over a toArray snapshot, so a listener that adds or
     * removes itself during a callback does not break the loop.
     */
    private static Vector<MessageCallback> listeners = new Vector<MessageCallback>();

    /**
     * Bound to the main looper, so listeners always run on the UI thread, whatever thread the SDK
     * calls back on.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 1 received, 2 sent, 3 send failed with the error value in arg1, 4 not in the
            // current room. Code 2 reaches onCancel, not onMessageReceived.
            switch (msg.what) {
                case 1: //收到消息
                    for (MessageCallback listener : listeners.toArray(new MessageCallback[0])) {
                        listener.onMessageReceived((io.rong.imlib.model.Message) msg.obj);
                    }
                    // HotChatManager receives every event after the registered listeners and is
                    // not affected by removeListener or clearListeners.
                    HotChatManager.getInstance().asImCallback().onMessageReceived((io.rong.imlib.model.Message) msg.obj);
                    break;
                case 2: //发送成功
                    for (MessageCallback listener : listeners.toArray(new MessageCallback[0])) {
                        listener.onCancel((io.rong.imlib.model.Message) msg.obj);
                    }
                    HotChatManager.getInstance().asImCallback().onCancel((io.rong.imlib.model.Message) msg.obj);
                    break;
                case 3: //发送失败
                    for (MessageCallback listener : listeners.toArray(new MessageCallback[0])) {
                        listener.onSendFailed((io.rong.imlib.model.Message) msg.obj, msg.arg1);
                    }
                    HotChatManager.getInstance().asImCallback().onSendFailed((io.rong.imlib.model.Message) msg.obj, msg.arg1);
                    break;
                case 4: //不在当前房间
                    for (MessageCallback listener : listeners.toArray(new MessageCallback[0])) {
                        listener.onComplete();
                    }
                    HotChatManager.getInstance().asImCallback().onComplete();
                    break;
            }
        }
    };

    /**
     * Also used directly by AttentionTipTimer to show locally built messages through the same path
     * as real ones.
     */
    public static RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {

        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int left) {
            // Null messages and those from other conversation types are dropped and never reach
            // listeners.
            if (message != null && message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = message;
                handler.sendMessage(msg);
            }
            return false;
        }
    };
    public static void init(Context context){
        ChatRoomCallbacks.init(context);
        registerMessageType(MessageTextBean.class);
        registerMessageType(MessageGiftObject.class);
    }

    public static void registerMessageType(Class<? extends MessageContent> messageType){
        try {
            // A failure here is only printed, so a type without its annotation stays unregistered
            // without any error for the caller.
            RongIMClient.registerMessageType(messageType);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void quitRoom(String roomId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(roomId, callback);
    }

    public static void saveLastRoomId(String lastRoomId){
        Hawk.put("chatRoomLastRoomId", lastRoomId);
    }

    public static String getLastRoomId(){
        // Returns "" when nothing is saved, which quitLastRoom treats as no room.
        return Hawk.get("chatRoomLastRoomId", "");
    }

    public static void quitLastRoom(){
        String roomId = getLastRoomId();
        if(!TextUtils.isEmpty(roomId))
            try {
                // The null callback and the swallowed exception mean the outcome of leaving is
                // never reported.
                RongIMClient.getInstance().quitChatRoom(roomId, null);
            }catch (Exception e){}
    }

    //发送消息
    public static void sendRoomMessage(MessageContent content) {
        // The room id must equal the anchor uid, which becomes the target id below. If they
        // differ, listeners get onComplete and nothing is sent. TextUtils.equals(null, null) is
        // true, so two null ids still go on.
        if(!TextUtils.equals(UserInfoHolder.currentRoomId,UserInfoHolder.currentAnchorUid)){
            handler.sendEmptyMessage(4);
            return;
        }
        // 创建消息实体
        Conversation.ConversationType mConversationType = Conversation.ConversationType.CHATROOM;
        io.rong.imlib.model.Message textMessage = io.rong.imlib.model.Message.obtain(UserInfoHolder.currentAnchorUid, mConversationType, content);
        // The two nulls are the SDK's push content and push data arguments.
        RongIMClient.getInstance().sendMessage(textMessage, null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        // A null message skips listener dispatch entirely.
                        if (message != null) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = message;
                            handler.sendMessage(msg);
                        }
                    }
                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode e) {
                        AppLogger.error("sendMessage onError " + e.getValue());
                        if (message != null) {
                            Message msg = Message.obtain();
                            msg.what = 3;
                            msg.obj = message;
                            msg.arg1 = e.getValue();
                            handler.sendMessage(msg);
                        }
                        // Outside the null check, so ChatRoomMessageHelper is told of every error,
                        // even one with a null message.
                        ChatRoomMessageHelper.onSendError(message);
                    }
                });
    }

    /**
     * 构建文本消息
     *
     * @param content
     */
    public static io.rong.imlib.model.Message buildTextMessage(MessageTextBean content) {
        // Builds the message without sending it; the caller decides whether to send it or pass it
        // to receiveListener. Stamping the current time gives locally shown messages a send time.
        io.rong.imlib.model.Message textMessage = io.rong.imlib.model.Message.obtain(
                UserInfoHolder.currentAnchorUid,
                Conversation.ConversationType.CHATROOM,
                content);
        //设置消息发送时间
        textMessage.setSentTime(System.currentTimeMillis());
        return textMessage;
    }

    public static void addListener(MessageCallback listener) {
        // The contains check keeps a listener from being added twice, so each listener gets each
        // event once.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(MessageCallback listener) {
        listeners.remove(listener);
    }

    public static void clearListeners() {
        listeners.clear();
    }




}
