/*
 * Routes each instant message the RongIM client hands over: chat-room messages go straight to the
 * chat-room listener, and all other messages are parsed into a MessageEntity and, for some types,
 * rewritten into locally stored notify messages before one of two abstract callbacks receives
 * them. onReceived stores the remaining count in leftCount first, and every later deliver call
 * reads that field, including the asynchronous resend path. The subscribe and order-status
 * handlers delete the original stored row, and the order-service handler does so when its status
 * is not 1; each then inserts a replacement notify message as incoming in a private conversation.
 * Subclasses implement onChatMessage and onNotifyMessage to decide what happens next.
 */
package com.cybetra.yami.ui.msg;

import android.text.TextUtils;

import com.garrolia.pick.im.MessageFactory;
import com.garrolia.pick.im.PickMessage;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.garrolia.pick.im.model.MsgOrderStateEntity;
import com.garrolia.pick.im.model.MsgOrderStatusEntity;
import com.garrolia.pick.im.model.MsgServiceEntity;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;

/**
 * Receiver for messages from server.
 ****************************************************/
public abstract class AbstractMessageReceiver implements RongIMClient.OnReceiveMessageListener {

    /**
     * remaining message count of the last receive.
     */
    private int leftCount = 0;

    /**
     * Always returns false once handling is done; leftCount must be set before handleReceived runs
     * because deliver reads the field instead of taking the count as a parameter.
     */
    @Override
    public boolean onReceived(Message message, int left) {
        this.leftCount = left;
        handleReceived(message);
        return false;
    }

    private void handleReceived(final Message message) {
        // Chat-room messages skip all parsing, deletion and deliver below; the chat-room listener
        // alone handles them.
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            //直播聊天消息
            ChatRoomManager.receiveListener.onReceived(message,leftCount);
        } else {
            // intercept un-parsed messages.
            if (message.getContent() instanceof UnknownMessage) {
                // Content that was not parsed is removed from local storage and reaches neither
                // callback.
                ImMessageManager.deleteMessageById(message.getMessageId(), null);
                return;
            }
            MessageEntity messageEntity = MessageFactory.parseEntity(message.getContent());
            // A message whose content cannot be parsed is dropped without a callback, and unlike
            // the unknown case its stored row is not deleted.
            if (messageEntity == null) {
                return;
            }
            // The sender is cached before any status or type check, so recalled and dropped-later
            // messages still refresh the stored user info.
            ImMessageManager.saveUserEntity(messageEntity.getSendUser());
            //撤回消息的处理
            if (messageEntity.getSendStatus() == 70) {
                // Recalled messages bypass the type handling; resend syncs missing messages and
                // later delivers them as chat messages from its callback.
                resend(message);
                return;
            }
            // Only the order-state branch can set this to false; deliver then deletes the message
            // id and routes it to onNotifyMessage instead of onChatMessage.
            boolean toDelivery = true;
            if (messageEntity.getType() == MessageType.TYPE_SUBSCRIBE.getValue()) {
                handleSubscribe(message, messageEntity);
            } else if (messageEntity.getType() == MessageType.TYPE_ORDER_SERVICE.getValue()) {
                handleService(message, messageEntity);
            } else if (messageEntity.getType() == MessageType.TYPE_ORDER_STATE.getValue()) {
                final MsgOrderStateEntity order = (MsgOrderStateEntity) messageEntity.getMsgContent();
                // Status 3 is rewritten into a notify and delivered as a chat message; any other
                // status, for example 5, keeps its content and goes to the notify callback.
                toDelivery = order.status == 3;
                if (toDelivery) {
                    ImMessageManager.deleteMessageById(message.getMessageId(), null);
                    MsgNotifyEntity notify = new MsgNotifyEntity();
                    notify.clsType = MsgOrderStateEntity.class.getSimpleName();
                    notify.contentExtra = order;
                    notify.status = order.status;
                    notify.content = order.orderDesc;
                    message.setContent(MessageFactory.createNotifyMessage(message.getTargetId(), notify));
                    // Unlike the other rewrites, this notify is stored through
                    // ImMessageManager.insertMessage with false rather than inserted as incoming.
                    ImMessageManager.insertMessage(message.getTargetId(), false, message.getContent(), null);
                }
            } else if (messageEntity.getType() == MessageType.TYPE_ORDER_STATUS.getValue()) {
                handleOrderStatus(message, messageEntity);
            }
            // By this point the subscribe and order-status handlers have swapped the content for a
            // notify, so the callbacks see the rewritten content; a service message with status 1
            // keeps its original.
            deliver(message, toDelivery);
        }
    }

    /**
     * Replaces an order-status message with a generated notify whose text comes from
     * contentOfReceive for the order's status; the original row is deleted first, then the
     * replacement is inserted as incoming.
     */
    private void handleOrderStatus(Message message, MessageEntity messageEntity) {
        ImMessageManager.deleteMessageById(message.getMessageId(), null);
        MsgOrderStatusEntity order = (MsgOrderStatusEntity) messageEntity.getMsgContent();
        MsgNotifyEntity notify = new MsgNotifyEntity();
        notify.clsType = MsgOrderStatusEntity.class.getSimpleName();
        notify.contentExtra = order;
        notify.status = order.status;
        notify.content = order.contentOfReceive(order.status);
        if (order.status == 42) {
            // status 42 gets an evaluation notify.
            message.setContent(MessageFactory.createEvaluateMessage(message.getTargetId(), notify));
            insertIncoming(message.getContent(), message);
        } else {
            // otherwise a plain notify.
            message.setContent(MessageFactory.createNotifyMessage(message.getTargetId(), notify));
            insertIncoming(message.getContent(), message);
        }


    }

    /**
     * Status 1 leaves the message untouched and stored; any other status deletes it and inserts a
     * notify whose type is "10" for status 2 and "11" otherwise, so status 4 gives "11".
     */
    private void handleService(Message message, MessageEntity messageEntity) {
        final MsgServiceEntity service = (MsgServiceEntity) messageEntity.getMsgContent();
        if (service.status != 1) {
            MsgNotifyEntity notify = new MsgNotifyEntity();
            notify.content = service.contentOfReceive(service.status);
            notify.type = service.status == 2 ? "10" : "11";
            PickMessage notifyMessage = MessageFactory.createNotifyMessage(message.getTargetId(), notify);
            message.setContent(notifyMessage);
            ImMessageManager.deleteMessageById(message.getMessageId(), null);
            insertIncoming(notifyMessage, message);
        }
    }

    /**
     * Deletes the original, stores a text message from the sender as not incoming, then inserts an
     * incoming notify; a content other than "1" or "2" leaves the notify's content and type unset.
     */
    private void handleSubscribe(Message message, MessageEntity messageEntity) {
        ImMessageManager.deleteMessageById(message.getMessageId(), null);

        String type = messageEntity.getContent();
        MsgNotifyEntity notify = new MsgNotifyEntity();
        if (TextUtils.equals("1", type)) {
            notify.content = "即可成为好友";
            notify.type = "1";
        } else if (TextUtils.equals("2", type)) {
            notify.content = "你们已经是好友了，可以使用全部聊天功能";
            notify.type = "2";
        }

        PickMessage userMessage = MessageFactory.createTextMessage(message.getTargetId(), messageEntity.getSendUser(),"我关注了你哦~");
        ImMessageManager.insertMessage(message.getTargetId(), false, userMessage, null);

        new ConversationMessage(message).setContent(userMessage);

        PickMessage notifyMessage = MessageFactory.createNotifyMessage(message.getTargetId(), messageEntity.getSendUser(), notify);
        insertIncoming(notifyMessage, message);
        // The content is swapped only after the notify is inserted, so the caller's deliver passes
        // the notify on.
        message.setContent(notifyMessage);
    }

    /**
     * Always inserts into a PRIVATE conversation, copying target, sender and sent time from the
     * original message; the null callback means the insert's outcome is never observed.
     */
    private void insertIncoming(MessageContent notifyMessageContent, final Message originMessage) {
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,originMessage.getTargetId(), originMessage.getSenderUserId(),
                new Message.ReceivedStatus(0), notifyMessageContent, originMessage.getSentTime(), null);
    }

    /**
     * Both outcomes deliver as a chat message: the synced message on success, the original on
     * error.
     */
    private void resend(final Message originMessage) {
        ImMessageManager.syncMissingMessages(originMessage, false, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                onMessageSynced(message);
            }

            public void onMessageSynced(Message message) {
                deliver(message, true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                deliver(originMessage, true);
            }
        });
    }

    /**
     * Reads leftCount at call time, so a resend callback that finishes late passes on the count
     * from the most recent onReceived.
     */
    private void deliver(Message message, boolean toDelivery) {
        if (toDelivery) {
            onChatMessage(message, leftCount);
        } else {
            ImMessageManager.deleteMessageById(message.getMessageId(), null);
            onNotifyMessage(message, leftCount);
        }
    }

    public abstract void onChatMessage(Message message, int left);

    public abstract void onNotifyMessage(Message message, int left);

}
