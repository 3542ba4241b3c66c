/*
 * Rewrites a batch of chat messages before display, turning special entries into local
 * notification messages and dropping superseded or self-sent ones. filterMessages either handles
 * entries in place or hands each to processMessage, which dispatches by message type to handlers.
 * The handlers delete the stored copy, swap the content for a notify or evaluate message and
 * re-insert it. Entries with send status 70 record their send time, and a final pass removes other
 * entries with a matching time. Handlers add to removedMessages, which only filterMessages
 * creates, so processMessage relies on filterMessages having run first on this instance.
 */
package com.cybetra.yami.common.utils;

import android.text.TextUtils;

import com.garrolia.pick.im.MessageFactory;
import com.garrolia.pick.im.PickMessage;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.garrolia.pick.im.model.MsgOrderStateEntity;
import com.garrolia.pick.im.model.MsgOrderStatusEntity;
import com.garrolia.pick.im.model.MsgServiceEntity;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallCommandMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息处理
 */
public class MessageProcessor {
    private static final String TAG = "MessageUtils";
    //消息集合
    List<Message> messages;
    //待删除的消息
    List<Message> removedMessages;
    //本人发的消息 true 是对方发 false
    private boolean fromSelf;
    /**
     * Shared by filterMessages and processMessage and never cleared, so send times recorded in
     * earlier calls on the same instance still cause matching entries to be removed.
     */
    List<Long> sendTimes = new ArrayList<>();
    List<Message> retained;
    boolean enabled;


    /**
     * 消息过滤
     *
     * @param msgList   消息集合
     */
    public void filterMessages(List<Message> msgList, boolean hasRemote) {

        // The caller's list is kept and later shrunk in place, and removedMessages starts empty on
        // every call.
        messages = msgList;
        removedMessages = new ArrayList<>();
        retained = new ArrayList<>();

        //获取撤回消息，判断文本消息中的发送时间对比
        if (!hasRemote) {
            for (int i = 0; i < msgList.size(); i++) {
                Message message = msgList.get(i);
                if (message.getContent() instanceof RecallCommandMessage) {
                    continue;
                }

                MessageEntity msgEntity = MessageFactory.parseEntity(message.getContent());
                if (msgEntity == null) {
                    // An unparseable entry is skipped; the remaining messages are still processed.
                    continue;
                }
                // Status-70 entries only contribute their send time and stay in the list; the
                // final pass removes the other entries sharing that time.
                if (msgEntity.getSendStatus() == 70) {
                    sendTimes.add(msgEntity.getSendTime());
                    continue;
                }
                //关注消息的通知展示处理
                if (msgEntity.getType() == MessageType.TYPE_SUBSCRIBE.getValue()) {
                    String content = msgEntity.getContent();
                    MsgNotifyEntity notifyEntity = new MsgNotifyEntity();

                    // Content other than "1" or "2" leaves the notify entity with its default
                    // fields, yet the message is still replaced.
                    if (TextUtils.equals("1", content)) {
                        notifyEntity.content = "即可成为好友";
                        notifyEntity.type = "1";
                    } else if (TextUtils.equals("2", content)) {
                        notifyEntity.content = "你们已经是好友了，可以使用全部聊天功能";
                        notifyEntity.type = "2";
                    }
                    //使用通知消息包装这个内容,替换原来的包装消息
                    message.setContent(MessageFactory.createNotifyMessage(
                            message.getTargetId(),
                            msgEntity.getSendUser(),
                            notifyEntity));


                }
            }
        } else {
            //逐条处理消息
            for (int i = 0; i < msgList.size(); i++) {
                Message message = msgList.get(i);
                // Each call overwrites fromSelf, and the handlers may add to removedMessages,
                // which the final pass then removes from the list.
                processMessage(message);
            }
        }
        //删除已撤回的原消息
        for (int i = 0; i < msgList.size(); i++) {

            Message message = msgList.get(i);
            if (message.getContent() instanceof RecallCommandMessage) {
                continue;
            }
            MessageEntity msgEntity = MessageFactory.parseEntity(message.getContent());
            if (msgEntity == null) {
                continue;
            }
            // Example: a status-70 entry with send time T puts T in sendTimes, so any other entry
            // with time T is removed here, while the status-70 entry itself is kept by the inner
            // check.
            if (sendTimes.contains(msgEntity.getSendTime())) {
                if (msgEntity.getSendStatus() != 70) {
                    removedMessages.add(message);
                }
            }

        }
        // removeAll mutates msgList, which is also the messages field, so the caller sees the
        // shortened list.
        msgList.removeAll(removedMessages);

    }

    /**
     * 消息插入处理
     */
    public void processMessage(Message message) {
        // Set before the early returns so every handler reads the sender of the current message;
        // the comparison throws if getSenderUserId returns null.
        fromSelf = message.getSenderUserId().equals(UserSession.getCustomerId());
        if (message.getContent() instanceof RecallCommandMessage) {
            return;
        }
        MessageEntity msgEntity = MessageFactory.parseEntity(message.getContent());
        if (msgEntity == null) {
            return;
        }

        ImMessageManager.getUserEntity(msgEntity.getSenderId());
        // A status-70 message is recorded and resynced instead of being converted, and none of the
        // type handlers run for it.
        if (msgEntity.getSendStatus() == 70) {
            sendTimes.add(msgEntity.getSendTime());
            reloadMessage(message);
            return;
        }
        // Stays true for every type except order state, and deleteIfUnread deletes only when it is
        // false.
        boolean read = true;

        //关注消息的通知展示处理
        if (msgEntity.getType() == MessageType.TYPE_SUBSCRIBE.getValue()) {

            handleSubscribe(message, msgEntity);

        } else if (msgEntity.getType() == MessageType.TYPE_ORDER_SERVICE.getValue()) {
            //订单服务相关
            handleOrderService(message, msgEntity);

        } else if (msgEntity.getType() == MessageType.TYPE_ORDER_STATE.getValue()) {
            //订单状态消息
            MsgOrderStateEntity entity = (MsgOrderStateEntity) msgEntity.getMsgContent();

            // Only status 3 becomes a stored notification; any other status leaves read false, so
            // deleteIfUnread at the end deletes the stored message with no replacement.
            if (entity.status == 3) {
                read = true;
            } else {
                read = false;
            }
            if (read) {


                //删除原来的消息，插入一条通知消息,
                ImMessageManager.deleteMessageById(message.getMessageId(), null);
                MsgNotifyEntity notifyEntity = new MsgNotifyEntity();
                notifyEntity.clsType = MsgOrderStateEntity.class.getSimpleName();
                notifyEntity.contentExtra = entity;
                notifyEntity.status = entity.status;
                notifyEntity.content = entity.orderDesc;
                //使用通知消息包装这个内容,替换原来的包装消息
                message.setContent(MessageFactory.createNotifyMessage(
                        message.getTargetId(),
                        notifyEntity));

                // Unlike the other handlers, this path inserts through
                // ImMessageManager.insertMessage with false and does not check fromSelf.
                ImMessageManager.insertMessage(message.getTargetId(), false, message.getContent(), null);

            }

        } else if (msgEntity.getType() == MessageType.TYPE_ORDER_STATUS.getValue()) {
            //订单状态
            handleOrderStatus(message, msgEntity);
        }
        deleteIfUnread(message, read);
    }

    private void handleOrderStatus(Message message, MessageEntity msgEntity) {

        //订单状态改变
        ImMessageManager.deleteMessageById(message.getMessageId(), null);
        // Self-sent status changes are deleted from storage and dropped from the batch; only
        // messages from the other side are re-inserted as incoming.
        if (fromSelf) {
            removedMessages.add(message);
        }
        MsgOrderStatusEntity entity = (MsgOrderStatusEntity) msgEntity.getMsgContent();
        MsgNotifyEntity notifyEntity = new MsgNotifyEntity();
        notifyEntity.clsType = MsgOrderStatusEntity.class.getSimpleName();
        notifyEntity.contentExtra = entity;
        notifyEntity.status = entity.status;
        notifyEntity.content = entity.contentOfReceive(entity.status);
        //使用通知消息包装这个内容,替换原来的包装消息
        message.setContent(MessageFactory.createNotifyMessage(
                message.getTargetId(),
                notifyEntity));
        //评价状态列表不展示插入通知消息，展示评价消息
        if (entity.status == 42) {
            message.setContent(MessageFactory.createEvaluateMessage(message.getTargetId(), notifyEntity));
            if (!fromSelf) {
                insertPrivateIncomingMessage(message.getContent(), message);
            }
        } else {
            message.setContent(MessageFactory.createNotifyMessage(
                    message.getTargetId(),
                    notifyEntity));


            if (!fromSelf) {
                insertPrivateIncomingMessage(message.getContent(), message);
            }
        }
    }

    private void handleOrderService(Message message, MessageEntity msgEntity) {
        MsgServiceEntity entity = (MsgServiceEntity) msgEntity.getMsgContent();

        // Status 1 is left untouched. Status 2 becomes notify type "10" and every other status
        // becomes "11" (for example, 5 gives "11"). The replacement is inserted whether or not the
        // message was self-sent.
        if (entity.status != 1) {
            MsgNotifyEntity notifyEntity = new MsgNotifyEntity();
            notifyEntity.content = entity.contentOfReceive(entity.status);
            notifyEntity.type = entity.status == 2
                    ? "10" : "11";
            PickMessage pickMessage = MessageFactory.createNotifyMessage(message.getTargetId(), notifyEntity);
            message.setContent(pickMessage);
            //删除原来的，添加新的替代
            ImMessageManager.deleteMessageById(message.getMessageId(), null);
            insertPrivateIncomingMessage(pickMessage, message);
        }
    }

    private void handleSubscribe(Message message, MessageEntity msgEntity) {


        //删除原来的消息，插入本地通知消息
        //本地插入我关注你了 前缀的一条内容
        ImMessageManager.deleteMessageById(message.getMessageId(), null);
        String content = msgEntity.getContent();
        MsgNotifyEntity notifyEntity = new MsgNotifyEntity();

        // Same mapping as the no-remote branch of filterMessages; any other content leaves the
        // notify fields unset.
        if (TextUtils.equals("1", content)) {
            notifyEntity.content = "即可成为好友";
            notifyEntity.type = "1";
        } else if (TextUtils.equals("2", content)) {
            notifyEntity.content = "你们已经是好友了，可以使用全部聊天功能";
            notifyEntity.type = "2";
        }

        //构造一条文本内容
        PickMessage textMessage = MessageFactory.
                createTextMessage(message.getTargetId(),
                        msgEntity.getSendUser(),
                        "我关注了你哦~");
        ConversationMessage conversationMessage = new ConversationMessage(message);
        conversationMessage.setContent(textMessage);


        //使用通知消息包装这个内容,替换原来的包装消息
        PickMessage chatMessage = MessageFactory.createNotifyMessage(
                message.getTargetId(),
                msgEntity.getSendUser(),
                notifyEntity);
        // The stored copy was already deleted above, so an incoming follow is restored as a notify
        // message while a self-sent one is only dropped from the batch.
        message.setContent(chatMessage);

        if (!fromSelf) {
            insertPrivateIncomingMessage(chatMessage, message);
        } else {
            removedMessages.add(message);
        }

    }

    /**
     * Inserts into the private conversation with the target, keeping the original sender and sent
     * time, with a ReceivedStatus built from 0 and no result callback.
     */
    private void insertPrivateIncomingMessage(MessageContent content, Message message) {
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                message.getTargetId(), message.getSenderUserId(),
                new Message.ReceivedStatus(0),
                content, message.getSentTime(), null);
    }

    /**
     * 刷新消息
     */
    private void reloadMessage(Message message) {

        // The result passed to onSuccess is cast to Message, and both paths call deleteIfUnread
        // with true, which leaves the stored message in place.
        ImMessageManager.syncMissingMessages(message, false, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                deleteIfUnreadOnSuccess((Message) o);
            }

            public void deleteIfUnreadOnSuccess(Message result) {
                deleteIfUnread(result, true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                deleteIfUnread(message, true);
            }

        });



    }

    private void deleteIfUnread(Message message, boolean read) {
        // Deletes only the stored copy by message id; the Message object stays in any list it
        // belongs to.
        if (!read) {
            ImMessageManager.deleteMessageById(message.getMessageId(), null);
        }
    }

}
