// Stand-in for the IM SDK (io.rong.*): the IM client the app calls. It works against LocalImServer in this
// process: connect with a token ("<userId>" or "<userId>:<anything>"), send and receive, conversations and
// unread counts, history, delete/recall/insert, read receipts, blacklist and chat rooms. Callbacks and
// listeners are posted to the main thread, so they run after the call returns.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.RecallCommandMessage;
import io.rong.message.RecallNotificationMessage;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final LocalImServer SERVER = LocalImServer.get();
    private static OnReceiveMessageListener receiveListener;
    private static OnRecallMessageListener recallListener;
    private static ReadReceiptListener readReceiptListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * The appKey is ignored here and only the application context is kept; the real SDK needs the
     * app key to reach the app's account on RongCloud's servers.
     */
    public static void init(Context context, String appKey) {
        LocalImServer.appContext = context.getApplicationContext();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        LocalImServer.register(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        recallListener = listener;
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        readReceiptListener = listener;
    }

    /** Connects as the user the token names, then hands over the messages that waited for him. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            run(() -> {
                if (callback != null) callback.onTokenIncorrect();
            });
            return INSTANCE;
        }
        // Unlike the real SDK, where RongCloud's servers check the token and return the user id,
        // this accepts any non-empty token and takes the text before the first colon as the user
        // id, so "alice:x" and "alice" both connect as alice, and onError is never called.
        final String userId = token.split(":")[0];
        final List<Message> waiting = SERVER.connect(userId);
        run(() -> {
            if (callback != null) callback.onSuccess(userId);
        });
        deliver(waiting);
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return SERVER.connectedUser();
    }

    public void disconnect() {
        SERVER.disconnect();
    }

    /**
     * Here logout does the same as disconnect; in the real SDK, disconnect keeps push
     * notifications coming and logout stops them.
     */
    public void logout() {
        disconnect();
    }

    // ---- sending ----

    public Message sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData go unused here; the real SDK uses them for the push
        // notification an offline receiver gets.
        final String me = SERVER.connectedUser();
        message.setSenderUserId(me);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        message.setReceivedStatus(new Message.ReceivedStatus(0)); // every stored message has a received status, unread at first
        if (me == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            run(() -> {
                if (callback != null) callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            });
            return message;
        }
        final Message stored = SERVER.store(me, LocalImServer.copy(message, false));
        message.setMessageId(stored.getMessageId());
        final ErrorCode error = SERVER.post(me, message);
        message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        stored.setUId(message.getUId());
        stored.setSentTime(message.getSentTime());
        stored.setSentStatus(message.getSentStatus());
        run(() -> {
            if (callback != null) {
                callback.onAttached(message);
                if (error == null) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, error);
                }
            }
        });
        return message;
    }

    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long lastMessageSendTime) {
        String me = SERVER.connectedUser();
        if (me == null) return;
        SERVER.post(me, Message.obtain(targetId, type, new ReadReceiptMessage(lastMessageSendTime)));
    }

    public void recallMessage(final Message message, String pushContent, final ResultCallback<RecallNotificationMessage> callback) {
        String me = SERVER.connectedUser();
        Message stored = me == null ? null : SERVER.find(me, message.getMessageId());
        if (stored == null || stored.getUId() == null) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        final RecallNotificationMessage notice = new RecallNotificationMessage(me, System.currentTimeMillis(), stored.getObjectName());
        stored.setContent(notice);
        SERVER.post(me, Message.obtain(stored.getTargetId(), stored.getConversationType(), new RecallCommandMessage(stored.getUId())));
        succeed(callback, notice);
    }

    /** Hands messages that reached the connected user to the listeners on the main thread; left counts those still to come. */
    static void deliver(final List<Message> messages) {
        if (!messages.isEmpty()) run(() -> deliverNow(messages));
    }

    private static void deliverNow(List<Message> messages) {
        String me = SERVER.connectedUser();
        for (int i = 0; i < messages.size(); i++) {
            Message m = messages.get(i);
            if (m.getContent() instanceof ReadReceiptMessage) {
                if (readReceiptListener != null) readReceiptListener.onReadReceiptReceived(m);
                continue;
            }
            if (m.getContent() instanceof RecallCommandMessage && recallListener != null && me != null) {
                String uid = ((RecallCommandMessage) m.getContent()).getMessageUId();
                for (Message k : SERVER.messages(me, m.getConversationType(), m.getTargetId())) {
                    if (uid.equals(k.getUId()) && k.getContent() instanceof RecallNotificationMessage) {
                        recallListener.onMessageRecalled(LocalImServer.copy(k, false), (RecallNotificationMessage) k.getContent());
                    }
                }
            }
            if (receiveListener != null) receiveListener.onReceived(m, messages.size() - 1 - i);
        }
    }

    // ---- local store ----

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, long sentTime, ResultCallback<Message> callback) {
        String me = SERVER.connectedUser();
        boolean mine = senderUserId != null && senderUserId.equals(me);
        Message.ReceivedStatus status = new Message.ReceivedStatus(0);
        status.setRead();
        insert(type, targetId, mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE, senderUserId,
                mine ? Message.SentStatus.SENT : null, mine ? null : status, content, sentTime, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        insert(type, targetId, Message.MessageDirection.SEND, SERVER.connectedUser(), sentStatus, null, content, sentTime, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        insert(type, targetId, Message.MessageDirection.RECEIVE, senderUserId, null, receivedStatus, content, sentTime, callback);
    }

    private void insert(Conversation.ConversationType type, String targetId, Message.MessageDirection direction, String sender,
                        Message.SentStatus sentStatus, Message.ReceivedStatus receivedStatus, MessageContent content,
                        long sentTime, ResultCallback<Message> callback) {
        String me = SERVER.connectedUser();
        if (me == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(direction);
        m.setSenderUserId(sender);
        m.setSentStatus(sentStatus);
        m.setReceivedStatus(new Message.ReceivedStatus(receivedStatus == null ? 0 : receivedStatus.getFlag()));
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        succeed(callback, LocalImServer.copy(SERVER.store(me, m), false));
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        String me = SERVER.connectedUser();
        Message m = me == null ? null : SERVER.find(me, messageId);
        succeed(callback, m == null ? null : LocalImServer.copy(m, false));
    }

    public void setMessageSentStatus(int messageId, Message.SentStatus status, ResultCallback<Boolean> callback) {
        String me = SERVER.connectedUser();
        Message m = me == null ? null : SERVER.find(me, messageId);
        if (m != null) m.setSentStatus(status);
        succeed(callback, m != null);
    }

    public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        setMessageSentStatus(message.getMessageId(), message.getSentStatus(), callback);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        String me = SERVER.connectedUser();
        Message m = me == null ? null : SERVER.find(me, messageId);
        if (m != null) m.setReceivedStatus(new Message.ReceivedStatus(status.getFlag()));
        succeed(callback, m != null);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        String me = SERVER.connectedUser();
        List<Message> gone = new ArrayList<>();
        for (int id : messageIds) {
            Message m = me == null ? null : SERVER.find(me, id);
            if (m != null) gone.add(m);
        }
        if (me != null) SERVER.delete(me, gone);
        succeed(callback, !gone.isEmpty());
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String me = SERVER.connectedUser();
        if (me == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        SERVER.delete(me, SERVER.messages(me, type, targetId));
        succeed(callback, true);
    }

    // ---- history ----

    /** Messages older than oldestMessageId (all when it is 0 or less), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        String me = SERVER.connectedUser();
        if (me == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        List<Message> list = new ArrayList<>();
        for (Message m : SERVER.messages(me, type, targetId)) {
            if (list.size() >= count) break;
            if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) list.add(LocalImServer.copy(m, false));
        }
        succeed(callback, list);
    }

    /**
     * The server's messages that this device doesn't hold (the SDK stores none of them locally), sent before recordTime;
     * null once there are none left. Here the device's store is the server's, so there are none.
     */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, int count,
                                         ResultCallback<List<Message>> callback) {
        if (SERVER.connectedUser() == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        succeed(callback, null);
    }

    /** The latest count messages, newest first. */
    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        String me = SERVER.connectedUser();
        List<Message> list = new ArrayList<>();
        if (me == null) return list;
        for (Message m : SERVER.messages(me, type, targetId)) {
            if (list.size() >= count) break;
            list.add(LocalImServer.copy(m, false));
        }
        return list;
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        if (SERVER.connectedUser() == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        succeed(callback, getLatestMessages(type, targetId, count));
    }

    // ---- conversations ----

    /** The conversations of the given types, latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        String me = SERVER.connectedUser();
        if (me == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        List<Conversation> list = new ArrayList<>();
        synchronized (SERVER) {
            for (Conversation c : SERVER.box(me).conversations.values()) {
                if (types.length == 0 || Arrays.asList(types).contains(c.getConversationType())) list.add(c);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        succeed(callback, list);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        String me = SERVER.connectedUser();
        if (me == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        succeed(callback, SERVER.conversation(SERVER.box(me), type, targetId, false));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String me = SERVER.connectedUser();
        if (me != null) SERVER.removeConversation(me, type, targetId);
        succeed(callback, me != null);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String me = SERVER.connectedUser();
        if (me != null) SERVER.clearUnread(me, type, targetId);
        succeed(callback, me != null);
    }

    /** The unread count over the conversations of the given types. */
    public void getUnreadCount(final SendMessageCallback callback, Conversation.ConversationType... types) {
        String me = SERVER.connectedUser();
        if (me == null) {
            run(() -> callback.onError(0, ErrorCode.RC_NET_UNAVAILABLE));
            return;
        }
        int count = 0;
        synchronized (SERVER) {
            for (Conversation c : SERVER.box(me).conversations.values()) {
                if (types.length == 0 || Arrays.asList(types).contains(c.getConversationType())) count += c.getUnreadMessageCount();
            }
        }
        final int total = count;
        run(() -> callback.onSuccess(Integer.valueOf(total)));
    }

    // ---- blacklist ----

    public void addToBlacklist(String userId, OperationCallback callback) {
        String me = SERVER.connectedUser();
        if (me != null) {
            synchronized (SERVER) {
                SERVER.blacklist(me).add(userId);
            }
        }
        done(callback, me == null ? ErrorCode.RC_NET_UNAVAILABLE : null);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        String me = SERVER.connectedUser();
        if (me != null) {
            synchronized (SERVER) {
                SERVER.blacklist(me).remove(userId);
            }
        }
        done(callback, me == null ? ErrorCode.RC_NET_UNAVAILABLE : null);
    }

    // ---- chat rooms ----

    /** Joins the room, then hands up to count of its latest messages to the receive listener. */
    public void joinChatRoom(String roomId, int count, OperationCallback callback) {
        String me = SERVER.connectedUser();
        if (me == null) {
            done(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        final List<Message> latest = new ArrayList<>();
        for (Message m : SERVER.join(roomId, me, count)) latest.add(LocalImServer.copy(m, false));
        done(callback, null);
        deliver(latest);
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        String me = SERVER.connectedUser();
        if (me != null) SERVER.quit(roomId, me);
        done(callback, me == null ? ErrorCode.RC_NET_UNAVAILABLE : null);
    }

    // ---- callback plumbing ----

    /** Answers come later on the main thread, never inside the caller's stack. */
    private static void run(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T result) {
        if (callback != null) run(() -> callback.onSuccess(result));
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode error) {
        if (callback != null) run(() -> callback.onError(error));
    }

    private static void done(final OperationCallback callback, final ErrorCode error) {
        if (callback == null) return;
        run(() -> {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(error);
            }
        });
    }

    // ---- types ----

    public enum ErrorCode {
        /**
         * Only four codes exist here; the real SDK's ErrorCode enum has many more.
         */
        PARAMETER_ERROR(33003, "parameter error"), RC_NET_UNAVAILABLE(30002, "not connected"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"), NOT_IN_CHATROOM(23406, "not in chat room");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** Callers override onSuccess either as (String userId) or as (Object); both are called. */
    public abstract static class ConnectCallback {
        public void onSuccess(String userId) {
            onSuccess((Object) userId);
        }

        public void onSuccess(Object userId) {
        }

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /** Answers with a count (the unread count); callers override onSuccess as (Integer) or as (Object). */
    public abstract static class SendMessageCallback {
        public void onSuccess(Integer value) {
            onSuccess((Object) value);
        }

        public void onSuccess(Object value) {
        }

        public abstract void onError(Integer value, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages follow in the same batch. */
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(Conversation.ConversationType conversationType, String targetId, String messageUId);

        void onMessageReceiptResponse(Conversation.ConversationType conversationType, String targetId, String messageUId,
                                      HashMap<String, Long> respondUserIds);
    }
}
