package com.cybetra.yami.ui.msg;

import android.annotation.SuppressLint;
import android.app.Application;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.garrolia.pick.core.json.CollectionUtils;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.MessageFactory;
import com.garrolia.pick.im.PickMessage;
import com.garrolia.pick.im.SimpleSendCallback;
import com.garrolia.pick.im.data.EntityStore;
import com.garrolia.pick.im.data.VoiceCacheManager;
import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageReadReceiptEntity;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.model.MsgGiftEntity;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.garrolia.pick.im.model.MsgVideoEntity;
import com.garrolia.pick.im.model.UserEntity;
import com.garrolia.pick.im.plugin.PluginRegistry;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.utils.UserSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IRongCallback.ISendMessageCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.OperationCallback;
import io.rong.imlib.RongIMClient.ReadReceiptListener;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.Message.ReceivedStatus;
import io.rong.imlib.model.Message.SentStatus;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

import java.util.HashMap;
import java.util.List;

import static com.garrolia.pick.im.model.MessageType.TYPE_NOTIFY;

/**
 * IM消息管理类
 *
 */
public class ImMessageManager {


    @SuppressLint("StaticFieldLeak")
    private static RongIMClient rongClient = RongIMClient.getInstance();

    public static UserInfo currentUser;
    public static UserEntity currentUserEntity;


    public static void init(Application application) {
        RongIMClient.init(application, AppEnvironment.appId);
        try {
            RongIMClient.registerMessageType(PickMessage.class);
        } catch (AnnotationNotFoundException e) {

        }
        VoiceCacheManager.getInstance().init(application,"");
    }

    public static void setCurrentUser(UserEntity user) {
        currentUserEntity = user;
        String uri = currentUserEntity.getPortrait();
        if (uri == null) {
            uri = "";
        }
        currentUser = new UserInfo(currentUserEntity.getUserId(), currentUserEntity.getName(), Uri.parse(uri));
        if (user != null) {
            user.setNobleLevel(UserSession.getLevel());
        }
        MessageFactory.setCurrentUser(user);
        saveUserEntity(currentUserEntity);
        VoiceCacheManager.getInstance().setUserId(user.getUserId());
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        setOnReceiveMessageListener(new ImMessageReceiver());
        RongIMClient.connect(token, callback);
    }

    public interface MessageErrorCallback {
        void onFailed(@NonNull Message message, ErrorCode errorCode);
    }

    @Nullable
    public static Message resendMessage(final Message message, @Nullable final ISendMessageCallback callback) {
        return sendPrivateMessage(message.getTargetId(), message.getContent(), callback);
    }

    @Nullable
    private static Message sendPrivateMessage(final String targetId, final MessageContent content, @Nullable final ISendMessageCallback callback) {
        if (currentUser == null) {
            ToastHelper.showToast("请先设置用户信息");
            return null;
        }
        final Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
        content.setUserInfo(currentUser);
        ISendMessageCallback listener = new ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                onMessageHandled(message);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                onMessageHandled(message);
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }

            private void onMessageHandled(Message message) {

            }
        };
        rongClient.sendMessage(message, MessageSummary.summarize(content), null, listener);
        return message;
    }

    /**
     * 创建一个消息
     */
    @Nullable
    public static Message createTextMessage(final String targetId, final String text) {
        if (currentUser == null) {
            ToastHelper.showToast("请先设置用户信息");
            return null;
        }
        PickMessage content = MessageFactory.createTextMessage(targetId, text);
        content.setUserInfo(currentUser);
        return Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
    }

    @Nullable
    public static Message createTextMessageWithExtra(final String targetId, final String text, final String matchMsg) {
        if (currentUser == null) {
            ToastHelper.showToast("请先设置用户信息");
            return null;
        }
        PickMessage content = MessageFactory.createMatchTextMessage(targetId, text, matchMsg);
        content.setUserInfo(currentUser);
        return Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
    }

    /**
     * 发送消息
     */
    public static void sendMessage(Message message, @Nullable final ISendMessageCallback callback) {
        if (rongClient == null || message == null || message.getContent() == null) {
            return;
        }
        ISendMessageCallback listener = new ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                onMessageHandled(message);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                onMessageHandled(message);
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }

            private void onMessageHandled(Message message) {

            }
        };
        rongClient.sendMessage(message, MessageSummary.summarize(message.getContent()), null, listener);
    }

    public static void handleSendError(String targetId, ErrorCode errorCode, MessageErrorCallback callback) {
        if (errorCode.getValue() == ErrorCode.REJECTED_BY_BLACKLIST.getValue()) {
            MsgNotifyEntity msgNotifyEntity = new MsgNotifyEntity();
            msgNotifyEntity.content = "对方已开启聊天限制";
            msgNotifyEntity.type = "20";
            MessageContent messageContent = MessageFactory.createNotifyMessage(targetId, msgNotifyEntity);
            Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, messageContent);
            insertMessage(message.getTargetId(), true, messageContent, null);
            message.setContent(messageContent);
            if (callback != null) {
                callback.onFailed(message, errorCode);
            }
        }
    }

    public static Message createImageMessage(String remoteUserId, String path, boolean animation) {
        PickMessage messageContent = MessageFactory.createImageMessage(remoteUserId, path, animation);
        messageContent.setUserInfo(currentUser);
        Message message = Message.obtain(remoteUserId, Conversation.ConversationType.PRIVATE,
                messageContent);
        message.setMessageDirection(Message.MessageDirection.SEND);
        return message;
    }

    public static Message createVoiceMessage(String remoteUserId, String path, int duration) {
        PickMessage content = MessageFactory.createVoiceMessage(remoteUserId, path, duration);
        content.setUserInfo(currentUser);
        Message message = Message.obtain(remoteUserId, Conversation.ConversationType.PRIVATE, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        return message;
    }

    public static void retrySend(final Message message, ISendMessageCallback callback) {
        sendPrivateMessage(message.getTargetId(), message.getContent(), callback);
    }

    /** Sends a voice message whose content already carries the uploaded file's address. */
    public static void sendVoiceMessage(Message message, ISendMessageCallback callback) {
        sendPrivateMessage(message.getTargetId(), message.getContent(), callback);
    }

    //type 1添加好友 2同意添加好友
    public static void sendFriendTip(String type, String targetId) {
        if (TextUtils.equals("1", type)) {
            sendFriendNotice(targetId, "1", null);
        }
    }

    // 通知对方，我把他添加为好友了
    public static void sendFriendNotice(final String targetId, final String notifyType, @Nullable final SimpleSendCallback callback) {
        sendPrivateMessage(targetId, MessageFactory.createSubscribeMessage(targetId, notifyType), new ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                loadHistory(message);
                if (TextUtils.equals(notifyType, "2")) {
                    MsgNotifyEntity msgNotifyEntity = new MsgNotifyEntity();
                    msgNotifyEntity.content = "你们已经是好友了，可以使用全部聊天功能";
                    msgNotifyEntity.type = "2";
                    MessageContent messageContent = MessageFactory.createNotifyMessage(targetId, msgNotifyEntity);
                    insertMessage(targetId, true, messageContent, null);
                    message.setContent(messageContent);
                    if (callback != null) {
                        callback.onAttached(message);
                    }
                }
            }

            private void loadHistory(Message message) {
                getHistoryMessages(targetId, 0, Integer.MAX_VALUE, new ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        handleHistory(messages);
                    }

                    private void handleHistory(List<Message> messages) {
                        Observable.fromIterable(messages)
                                .subscribeOn(Schedulers.io())
                                .map(new Function<Message, Pair<MessageEntity, Message>>() {
                                    @Override
                                    public Pair<MessageEntity, Message> apply(Message message) throws Exception {
                                        return toEntityPair(message);
                                    }

                                    private Pair<MessageEntity, Message> toEntityPair(Message message) {
                                        Log.e("777", "apply");
                                        return new Pair<>(MessageFactory.parseEntity(message.getContent()), message);
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .takeUntil(new Predicate<Pair<MessageEntity, Message>>() {
                                    @Override
                                    public boolean test(Pair<MessageEntity, Message> entityPair) throws Exception {
                                        return isFriendNoticeFound(entityPair);
                                    }

                                    private boolean isFriendNoticeFound(Pair<MessageEntity, Message> entityPair) {
                                        MessageEntity entity = entityPair.first;
                                        boolean result;

                                        MsgNotifyEntity msgNotifyEntity;
                                        try {
                                            msgNotifyEntity = (MsgNotifyEntity) entity.getMsgContent();
                                        } catch (ClassCastException e) {
                                            // 消息构造时发送异常
                                            return false;
                                        } catch (NullPointerException e) {
                                            // 消息构造时发送异常
                                            return false;
                                        }
                                        result = entity != null && entity.getType() == TYPE_NOTIFY.getValue() && msgNotifyEntity != null && (TextUtils
                                                .equals(msgNotifyEntity.type, "1") || TextUtils.equals(msgNotifyEntity.type, "2"));
                                        if (result) {
                                            deleteMessageById(entityPair.second.getMessageId(), null);
                                            if (callback != null) {
                                                callback.onSuccess(entityPair.second);
                                            }
                                        }
                                        return result;
                                    }
                                })
                                .subscribe();
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {

            }
        });
    }

    /**
     * @param remoteUserId    消息发送给谁
     * @param isSentByCurUser 是不是当前用户发出的消息
     * @param messageContent  内容
     */
    public static void insertMessage(String remoteUserId, boolean isSentByCurUser, MessageContent messageContent,
                                     @Nullable ResultCallback<Message> callback) {
        messageContent.setUserInfo(currentUser);
        if (currentUser != null) {
            rongClient.insertMessage(Conversation.ConversationType.PRIVATE, remoteUserId,
                    isSentByCurUser ? currentUser.getUserId() : remoteUserId, messageContent,
                    System.currentTimeMillis(), callback);
        }
    }

    public static void getConversations(ResultCallback<List<Conversation>> callback) {
        rongClient.getConversationList(callback, Conversation.ConversationType.PRIVATE);
    }

    public static void getConversationsPage(long before, int count, ResultCallback<List<Conversation>> callback) {

        rongClient.getConversationList(callback, Conversation.ConversationType.PRIVATE);
    }

    public static void getConversation(String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        rongClient.getConversation(Conversation.ConversationType.PRIVATE, targetId, callback);
    }


    public static void removeConversation(String targetId, ResultCallback<Boolean> callback) {
        rongClient.removeConversation(Conversation.ConversationType.PRIVATE, targetId, callback);
    }

    public static void deleteMessages(String targetId, ResultCallback<Boolean> callback) {
        rongClient.deleteMessages(Conversation.ConversationType.PRIVATE, targetId, callback);
    }

    public static void getHistoryMessages(String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        rongClient.getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, oldestMessageId,
                count, callback);
    }

    // 从服务端获取历史消息
    public static void getRemoteHistoryMessages(String targetId, long recordTime, int count, ResultCallback<List<Message>> callback) {
        rongClient.getRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, recordTime, count, callback);
    }

    public static void getMessageById(int id, ResultCallback<Message> callback) {
        rongClient.getMessage(id, callback);
    }

    public static void recallMessage(Message message, final ResultCallback<RecallNotificationMessage> callback) {
        rongClient.recallMessage(message, "======撤回了一条消息======", new ResultCallback<RecallNotificationMessage>() {

            @Override
            public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                handleRecall(recallNotificationMessage);
            }

            private void handleRecall(RecallNotificationMessage recallNotificationMessage) {
                if (callback != null) {
                    callback.onSuccess(recallNotificationMessage);
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public static void deleteMessageById(final int id, ResultCallback<Boolean> callback) {
        ResultCallback<Boolean> resultCallback = new ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                handleDelete(aBoolean);
            }

            private void handleDelete(Boolean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        };
        rongClient.deleteMessages(new int[]{id}, resultCallback);
    }

    public static void resendFailedMessage(final Message message, final ISendMessageCallback callback) {
        ResultCallback<Message> resultCallback = new ResultCallback<Message>() {

            @Override
            public void onSuccess(Message message) {
                handleMessage(message);
            }

            private void handleMessage(final Message message) {
                sendPrivateMessage(message.getTargetId(), message.getContent(), new ISendMessageCallback() {
                    @Override
                    public void onAttached(Message msg) {
                        deleteMessageById(msg.getMessageId(), null);
                        if (callback != null) {
                            callback.onAttached(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Message msg) {
                        if (callback != null) {
                            callback.onSuccess(msg);
                        }
                    }

                    @Override
                    public void onError(Message msg, ErrorCode errorCode) {
                        if (callback != null) {
                            callback.onError(msg, errorCode);
                        }
                    }
                });
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        };
        saveMessageLocally(message, true, resultCallback);
    }

    public static void saveMessageLocally(final Message message, final boolean sentByCurUser, final ResultCallback<Message> callback) {
        ResultCallback<Message> resultCallback = new ResultCallback<Message>() {

            @Override
            public void onSuccess(Message message) {
                handleMessage(message);
            }

            private void handleMessage(Message message) {
                if (message == null) {
                    return;
                }
                deleteMessageById(message.getMessageId(),null);
                PickMessage content = (PickMessage) message.getContent();
                MessageEntity entity = MessageFactory.parseEntity(content);
                entity.setSendStatus(70);
                content.setContent(GsonUtil.toJson(entity));
                if (sentByCurUser) {
                    rongClient.insertOutgoingMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(),
                            SentStatus.SENT, content, message.getSentTime(), null);
                } else {
                    ReceivedStatus receivedStatus = new ReceivedStatus(0);
                    receivedStatus.setRead();
                    rongClient.insertIncomingMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(),
                            message.getSenderUserId(), receivedStatus, content, message.getReceivedTime(), null);
                }
                message.setContent(content);
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        };
        getMessageById(message.getMessageId(), resultCallback);
    }

    public static void setOnRecallMessageListener(RongIMClient.OnRecallMessageListener listener) {
        RongIMClient.setOnRecallMessageListener(listener);
    }

    public static void sendReadReceipt(String targetId, final long time) {
        rongClient.sendReadReceiptMessage(Conversation.ConversationType.PRIVATE, targetId, time);
    }

    public static void setReadReceiptListener(ReadReceiptAdapter listener) {
        RongIMClient.setReadReceiptListener(listener);
    }

    public static void setMessageSentStatus(final int messageId, final SentStatus sentStatus) {
        rongClient.setMessageSentStatus(messageId, sentStatus, null);
    }

    /**
     * 消息乱序处理
     *
     * @param data data
     */
    public static void syncMissingMessages(final Message data, final boolean sync, final ResultCallback<Message> callback) {
        final ResultCallback<List<Message>> resultCallback = new ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> result) {
                handleList(result);
            }

            private void handleList(final List<Message> result) {
                if (CollectionUtils.isCollectionEmpty(result)) {
                    return;
                }
                // 如果乱序消息发送时间一致，会出现第一条收到的消息发送成功，第二条乱序消息发送成功，但此时乱序消息事实上是未同步的消息
                // 这里重新手动构建消息
                deleteMessageById(data.getMessageId(), null);
                MessageEntity messageEntity = MessageFactory.parseEntity(data.getContent());
                if (messageEntity == null) {
                    return;
                }
                Observable
                        .just(result)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(new Consumer<List<Message>>() {
                            @Override
                            public void accept(List<Message> result) throws Exception {
                                scanForDuplicate(result);
                            }

                            private void scanForDuplicate(List<Message> result) {
                                for (int i = 1; i < result.size(); i++) {
                                    Message message = result.get(i);
                                    MessageEntity entity = MessageFactory.parseEntity(message.getContent());
                                    if (entity != null && messageEntity.getSendTime() == entity.getSendTime()) {
                                        deleteMessageById(message.getMessageId(), null);
                                        ReceivedStatus receivedStatus = new ReceivedStatus(0);
                                        rongClient.insertIncomingMessage(Conversation.ConversationType.PRIVATE, data.getTargetId(),
                                                data.getSenderUserId(), receivedStatus, data.getContent(), messageEntity.getSendTime(), null);
                                        break;
                                    }
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<Message>>() {
                            @Override
                            public void accept(List<Message> result) throws Exception {
                                handleFinal(result);
                            }

                            private void handleFinal(List<Message> result) {
                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                            }
                        });
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        };

        getHistoryMessages(data.getTargetId(), 0, 100, resultCallback);
    }

    public static void sendVideoMessage(String targetId, MsgVideoEntity mediaEntity, final ISendMessageCallback callback) {
        MessageContent content = MessageFactory.createVideoMessage(targetId, mediaEntity);
        sendPrivateMessage(targetId, content, new ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                setMessageSentStatus(message.getMessageId(), SentStatus.SENT);
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        });
    }

    public static void sendGiftMessage(String targetId, MsgGiftEntity msgGiftEntity, ISendMessageCallback callback) {
        MessageContent content = MessageFactory.createGiftMessage(targetId, msgGiftEntity);
        sendPrivateMessage(targetId, content, callback);
    }

    public static void sendTypedMessage(String targetId, String type, int typeCount, MessageType messageType, final SimpleSendCallback callback) {
        MessageContent content = MessageFactory.createOrderMessage(targetId, type, typeCount, messageType.getValue());
        sendPrivateMessage(targetId, content, new SimpleSendCallback() {

            @Override
            public void onAttached(Message message) {
                deleteMessageById(message.getMessageId(), null);
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
    }

    public static void setReceivedStatus(int messageId, ReceivedStatus status, ResultCallback<Boolean> callback) {
        rongClient.setMessageReceivedStatus(messageId, status, callback);
    }

    public static void clearUnreadStatus(String targetId) {
        rongClient.clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, new ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            private void handleResult(Boolean result) {

            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        });
    }

    public static void getUnreadCount(RongIMClient.SendMessageCallback callback) {
        rongClient.getUnreadCount(callback, Conversation.ConversationType.PRIVATE);
    }

    public interface UnreadCountCallback {
        void onUnreadCount(int unreadCount);
    }

    public static void getFilteredUnreadCount(final UnreadCountCallback callback) {
        rongClient.getUnreadCount(new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer count) {
                handleCount(count);
            }

            private void handleCount(final Integer count) {
                final int[] now = {count};
                getConversationsPage(0, 40, new ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        handleConversations(conversations);
                    }

                    private void handleConversations(List<Conversation> conversations) {
                        if (conversations != null) {
                            for (Conversation conversation : conversations) {
                                if (conversation.getLatestMessage() == null) {
                                    continue;
                                }
                                String targetId = conversation.getTargetId();
                                if (TextUtils.isEmpty(targetId)) {
                                    targetId = conversation.getSenderUserId();
                                }
                                // 这些会话的未读数不计入总数
                                if (TextUtils.equals("1810201521499459795", targetId)) {
                                    now[0] -= conversation.getUnreadMessageCount();
                                } else if (TextUtils.equals("1810231739254693242", targetId)) {
                                    now[0] -= conversation.getUnreadMessageCount();
                                } else if (TextUtils.equals("1810231738121684156", targetId)) {
                                    now[0] -= conversation.getUnreadMessageCount();
                                } else if (TextUtils.equals("1809282012067564328", targetId)) {
                                    now[0] -= conversation.getUnreadMessageCount();
                                } else if (TextUtils.equals("1809282012067564327", targetId)) {
                                    now[0] -= conversation.getUnreadMessageCount();
                                }
                            }
                            if (callback != null) {
                                callback.onUnreadCount(now[0]);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                        if (callback != null) {
                            callback.onUnreadCount(now[0]);
                        }
                    }
                });
            }

            @Override
            public void onError(Integer integer, ErrorCode errorCode) {
                if (callback != null) {
                    callback.onUnreadCount(0);
                }
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    public static void disconnect() {
        rongClient.disconnect();
    }

    public static void logout() {
        rongClient.logout();
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static abstract class ReadReceiptAdapter implements ReadReceiptListener {

        @Override
        public void onMessageReceiptRequest(Conversation.ConversationType conversationType, String targetId, String messageUId) {

        }

        @Override
        public void onMessageReceiptResponse(Conversation.ConversationType conversationType, String targetId,
                                             String messageUId, HashMap<String, Long> respondUserIds) {

        }
    }

    public static void saveUserEntity(UserEntity entity) {
        try {
            EntityStore.getInstance().saveUser(entity);
        } catch (Exception e) {

        }
    }

    public static UserEntity getUserEntity(String userId) {
        return EntityStore.getInstance().findUser(userId);
    }

    public static void saveReadReceipt(MessageReadReceiptEntity entity) {
        EntityStore.getInstance().saveReadReceipt(entity);
    }

    public static MessageReadReceiptEntity getReadReceipt(String uid) {
        return EntityStore.getInstance().findReadReceipt(uid);
    }

    // config music
    public static void saveLiveMusic(LiveMusicCacheEntity entity) {
        EntityStore.getInstance().saveMusicCache(entity);
    }

    public static List<LiveMusicCacheEntity> getLiveMusicList() {
        return EntityStore.getInstance().loadMusicCaches();
    }

    public static void deleteLiveMusic(LiveMusicCacheEntity entity) {
        EntityStore.getInstance().deleteMusicCache(entity);
    }

    public static void clearLiveMusic() {
        EntityStore.getInstance().clearMusicCaches();
    }

    // config plugin
    public static void registerPlugins(Class[] pluginClasses) {
        for (Class clazz : pluginClasses) {
            PluginRegistry.registerPlugin(clazz);
        }
    }

    // config black
    public static void addToBlacklist(String targetId, OperationCallback callback) {
        if (rongClient != null) {
            rongClient.addToBlacklist(targetId, callback);
        }
    }

    public static void removeFromBlacklist(String targetId, OperationCallback callback) {
        if (rongClient != null) {
            rongClient.removeFromBlacklist(targetId, callback);
        }
    }
}
