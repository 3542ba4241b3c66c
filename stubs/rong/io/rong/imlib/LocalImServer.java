// Stand-in for the IM SDK (io.rong.*): the in-process IM server behind RongIMClient. It keeps each user's
// messages and conversations, the blacklists and the chat room members in memory, and hands messages to
// the user who is connected through RongIMClient (messages for a user who is not connected wait until he
// connects). Message contents cross it as bytes: encode() on the way in, the registered type's byte[]
// constructor on the way out.
package io.rong.imlib;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.RecallCommandMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

public class LocalImServer {
    private static final LocalImServer INSTANCE = new LocalImServer();
    /** The application context RongIMClient.init was given. */
    public static Context appContext;
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();

    static {
        for (Class<? extends MessageContent> c : new Class[]{TextMessage.class, ReadReceiptMessage.class,
                RecallCommandMessage.class, RecallNotificationMessage.class}) {
            TYPES.put(c.getAnnotation(MessageTag.class).value(), c);
        }
    }

    /** What the server keeps for one user. */
    static class Box {
        final List<Message> messages = new ArrayList<>();
        final Map<String, Conversation> conversations = new HashMap<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        final List<Message> pending = new ArrayList<>();
    }

    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, Set<String>> roomMembers = new HashMap<>();
    private final Map<String, List<Message>> roomHistory = new HashMap<>();
    private int nextId = 1;
    /**
     * Only one user is connected at a time here, and only he gets messages as they arrive; a real
     * service delivers to every online user, each over his own connection.
     */
    private String connectedUser;

    public static LocalImServer get() {
        return INSTANCE;
    }

    /** Forgets every user, room and registered state of the session (a fresh server). */
    public synchronized void reset() {
        boxes.clear();
        roomMembers.clear();
        roomHistory.clear();
        connectedUser = null;
    }

    static void register(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        synchronized (TYPES) {
            TYPES.put(tag.value(), type);
        }
    }

    public static MessageTag tagOf(MessageContent content) {
        return content.getClass().getAnnotation(MessageTag.class);
    }

    static int flagOf(MessageContent content) {
        MessageTag tag = content == null ? null : tagOf(content);
        return tag == null ? MessageTag.ISPERSISTED : tag.flag();
    }

    /** Rebuilds a content from its bytes through the registered type's byte[] constructor. */
    public static MessageContent decode(String objectName, byte[] data, UserInfo userInfo) {
        Class<? extends MessageContent> type;
        synchronized (TYPES) {
            type = objectName == null ? null : TYPES.get(objectName);
        }
        MessageContent content;
        try {
            Constructor<? extends MessageContent> c = type.getDeclaredConstructor(byte[].class);
            c.setAccessible(true);
            content = c.newInstance((Object) data);
        } catch (Exception e) {
            content = new UnknownMessage(data);
        }
        content.setUserInfo(userInfo);
        return content;
    }

    /** A copy of the message; with wire set, its content is encoded and decoded again. */
    static Message copy(Message m, boolean wire) {
        Message c = new Message();
        c.setConversationType(m.getConversationType());
        c.setTargetId(m.getTargetId());
        c.setMessageId(m.getMessageId());
        c.setMessageDirection(m.getMessageDirection());
        c.setSenderUserId(m.getSenderUserId());
        c.setReceivedStatus(m.getReceivedStatus() == null ? null : new Message.ReceivedStatus(m.getReceivedStatus().getFlag()));
        c.setSentStatus(m.getSentStatus());
        c.setReceivedTime(m.getReceivedTime());
        c.setSentTime(m.getSentTime());
        c.setExtra(m.getExtra());
        c.setUId(m.getUId());
        c.setReadReceiptInfo(m.getReadReceiptInfo());
        c.setObjectName(m.getObjectName());
        MessageContent content = m.getContent();
        if (wire && content != null) {
            content = decode(m.getObjectName(), content.encode(), content.getUserInfo());
        }
        c.setContent(content);
        return c;
    }

    synchronized Box box(String userId) {
        Box box = boxes.get(userId);
        if (box == null) {
            box = new Box();
            boxes.put(userId, box);
        }
        return box;
    }

    synchronized String connectedUser() {
        return connectedUser;
    }

    /** Marks userId as the connected user and hands back what waited for him. */
    synchronized List<Message> connect(String userId) {
        connectedUser = userId;
        Box box = box(userId);
        List<Message> waiting = new ArrayList<>(box.pending);
        box.pending.clear();
        return waiting;
    }

    synchronized void disconnect() {
        connectedUser = null;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    /** Stores a message in userId's history (when its type is kept) and updates the conversation. */
    synchronized Message store(String userId, Message message) {
        Box box = box(userId);
        int flag = flagOf(message.getContent());
        if (message.getMessageId() <= 0) {
            message.setMessageId(nextId++);
        }
        if ((flag & MessageTag.ISPERSISTED) == 0 || message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            return message;
        }
        box.messages.add(message);
        Conversation conversation = conversation(box, message.getConversationType(), message.getTargetId(), true);
        conversation.setLatest(message);
        boolean unread = message.getMessageDirection() == Message.MessageDirection.RECEIVE
                && (message.getReceivedStatus() == null || !message.getReceivedStatus().isRead());
        if (unread && (flag & MessageTag.ISCOUNTED) != 0) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        return message;
    }

    synchronized Conversation conversation(Box box, Conversation.ConversationType type, String targetId, boolean create) {
        Conversation c = box.conversations.get(key(type, targetId));
        if (c == null && create) {
            c = new Conversation(type, targetId);
            box.conversations.put(key(type, targetId), c);
        }
        return c;
    }

    synchronized void removeConversation(String userId, Conversation.ConversationType type, String targetId) {
        box(userId).conversations.remove(key(type, targetId));
    }

    /** The conversation's messages, newest first. */
    synchronized List<Message> messages(String userId, Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        if (type == Conversation.ConversationType.CHATROOM) {
            List<Message> room = roomHistory.get(targetId);
            if (room != null && isMember(targetId, userId)) {
                list.addAll(room);
            }
        } else {
            for (Message m : box(userId).messages) {
                if (m.getConversationType() == type && targetId.equals(m.getTargetId())) {
                    list.add(m);
                }
            }
        }
        java.util.Collections.reverse(list);
        return list;
    }

    synchronized Message find(String userId, int messageId) {
        for (Message m : box(userId).messages) {
            if (m.getMessageId() == messageId) return m;
        }
        return null;
    }

    /** Deletes the messages and sets each touched conversation's latest message again. */
    synchronized void delete(String userId, List<Message> gone) {
        Box box = box(userId);
        box.messages.removeAll(gone);
        for (Message m : gone) {
            Conversation c = conversation(box, m.getConversationType(), m.getTargetId(), false);
            if (c == null) continue;
            Message latest = null;
            int unread = 0;
            for (Message k : box.messages) {
                if (k.getConversationType() == m.getConversationType() && k.getTargetId().equals(m.getTargetId())) {
                    latest = k;
                    if (k.getMessageDirection() == Message.MessageDirection.RECEIVE && !k.getReceivedStatus().isRead()
                            && (flagOf(k.getContent()) & MessageTag.ISCOUNTED) != 0) unread++;
                }
            }
            c.setLatest(latest);
            c.setUnreadMessageCount(unread);
        }
    }

    /** Sets every received message of the conversation read. */
    synchronized void clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        Box box = box(userId);
        for (Message m : box.messages) {
            if (m.getConversationType() == type && targetId.equals(m.getTargetId()) && m.getReceivedStatus() != null) {
                m.getReceivedStatus().setRead();
            }
        }
        Conversation c = conversation(box, type, targetId, false);
        if (c != null) c.setUnreadMessageCount(0);
    }

    synchronized Set<String> blacklist(String userId) {
        return box(userId).blacklist;
    }

    synchronized boolean isMember(String roomId, String userId) {
        Set<String> members = roomMembers.get(roomId);
        return members != null && members.contains(userId);
    }

    /** Joins the room; gives back up to count of its latest messages, oldest first. */
    public synchronized List<Message> join(String roomId, String userId, int count) {
        Set<String> members = roomMembers.get(roomId);
        if (members == null) {
            members = new HashSet<>();
            roomMembers.put(roomId, members);
        }
        members.add(userId);
        List<Message> room = roomHistory.get(roomId);
        List<Message> latest = new ArrayList<>();
        if (room != null && count > 0) {
            latest.addAll(room.subList(Math.max(0, room.size() - count), room.size()));
        }
        return latest;
    }

    public synchronized void quit(String roomId, String userId) {
        Set<String> members = roomMembers.get(roomId);
        if (members != null) members.remove(userId);
    }

    /**
     * A message from userId, as the server receives it: to a user (PRIVATE, targetId = receiver) or to a
     * room (CHATROOM, targetId = room id). Sets its uid and sent time; returns null when it went out, else
     * the reason it was refused. What reaches the connected user goes to RongIMClient's listeners.
     */
    public RongIMClient.ErrorCode post(String fromUserId, Message message) {
        List<Message> deliveries = new ArrayList<>();
        RongIMClient.ErrorCode error = post(fromUserId, message, deliveries);
        RongIMClient.deliver(deliveries);
        return error;
    }

    private synchronized RongIMClient.ErrorCode post(String fromUserId, Message message, List<Message> deliveries) {
        String to = message.getTargetId();
        if (message.getSentTime() <= 0) message.setSentTime(System.currentTimeMillis());
        message.setUId("m" + nextId++);
        Message in = copy(message, true);
        in.setMessageId(0);
        in.setSenderUserId(fromUserId);
        in.setMessageDirection(Message.MessageDirection.RECEIVE);
        in.setReceivedStatus(new Message.ReceivedStatus(0));
        in.setReceivedTime(System.currentTimeMillis());
        in.setSentStatus(Message.SentStatus.SENT);
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            if (!isMember(to, fromUserId)) return RongIMClient.ErrorCode.NOT_IN_CHATROOM;
            if ((flagOf(in.getContent()) & MessageTag.ISPERSISTED) != 0) {
                List<Message> room = roomHistory.get(to);
                if (room == null) {
                    room = new ArrayList<>();
                    roomHistory.put(to, room);
                }
                in.setMessageId(nextId++);
                room.add(in);
            }
            if (connectedUser != null && !connectedUser.equals(fromUserId) && isMember(to, connectedUser)) {
                deliveries.add(copy(in, false));
            }
            return null;
        }
        if (box(to).blacklist.contains(fromUserId)) return RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST;
        in.setTargetId(fromUserId);
        receive(to, in);
        if (to.equals(connectedUser)) {
            deliveries.add(copy(in, false));
        } else {
            box(to).pending.add(copy(in, false));
        }
        return null;
    }

    /** What a message does in the receiver's store: recall commands and read receipts act on it. */
    private void receive(String userId, Message in) {
        MessageContent content = in.getContent();
        if (content instanceof RecallCommandMessage) {
            for (Message m : box(userId).messages) {
                if (((RecallCommandMessage) content).getMessageUId().equals(m.getUId())) {
                    m.setContent(new RecallNotificationMessage(in.getSenderUserId(), System.currentTimeMillis(), m.getObjectName()));
                }
            }
        } else if (content instanceof ReadReceiptMessage) {
            for (Message m : box(userId).messages) {
                if (m.getMessageDirection() == Message.MessageDirection.SEND && in.getTargetId().equals(m.getTargetId())
                        && m.getSentStatus() == Message.SentStatus.SENT
                        && m.getSentTime() <= ((ReadReceiptMessage) content).getLastMessageSendTime()) {
                    m.setSentStatus(Message.SentStatus.READ);
                }
            }
        }
        store(userId, in);
    }
}
