package com.cybetra.yami.ui.live.im;

import android.app.Application;

import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.garrolia.pick.im.MessageFactory;
import com.garrolia.pick.im.PickMessage;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.model.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.LocalImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UnknownMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The IM client as the app's IM classes call it, with the app's own message types. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImClientTest {
    private final List<Message> received = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private final RongIMClient client = RongIMClient.getInstance();

    @Before
    public void setUp() throws Exception {
        LocalImServer.get().reset();
        RongIMClient.init(RuntimeEnvironment.getApplication(), "key");
        RongIMClient.registerMessageType(MessageTextBean.class);
        RongIMClient.registerMessageType(PickMessage.class);
        RongIMClient.setOnReceiveMessageListener((message, left) -> received.add(message));
    }

    private void connect(String token) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                results.add("connected " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
        ShadowLooper.idleMainLooper();
    }

    private Message send(String targetId, Conversation.ConversationType type, io.rong.imlib.model.MessageContent content) {
        Message sent = client.sendMessage(Message.obtain(targetId, type, content), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                results.add("attached");
            }

            @Override
            public void onSuccess(Message message) {
                results.add("sent");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                results.add(errorCode);
            }
        });
        ShadowLooper.idleMainLooper();
        return sent;
    }

    private int unread() {
        int[] count = {-1};
        client.getUnreadCount(new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer value) {
                count[0] = value;
            }

            @Override
            public void onError(Integer value, RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
        ShadowLooper.idleMainLooper();
        return count[0];
    }

    private List<Message> history(String targetId) {
        List<Message> list = new ArrayList<>();
        client.getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, 0, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                list.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void privateMessageReachesReceiverWithHistoryAndUnreadCount() {
        connect("1001:t");
        UserEntity sender = new UserEntity("1001", "Ann", "", "", "", 0, 20);
        Message sent = send("2002", Conversation.ConversationType.PRIVATE, MessageFactory.createTextMessage("2002", sender, "hello"));
        assertEquals(Message.SentStatus.SENT, sent.getSentStatus());
        assertEquals("[connected 1001, attached, sent]", results.toString());
        assertEquals(1, history("2002").size());
        assertTrue(received.isEmpty());

        connect("2002");
        assertEquals(1, received.size());
        Message in = received.get(0);
        assertEquals("1001", in.getSenderUserId());
        assertEquals("1001", in.getTargetId());
        assertEquals(Message.MessageDirection.RECEIVE, in.getMessageDirection());
        MessageEntity entity = MessageFactory.parseEntity(in.getContent());
        assertEquals("hello", entity.getContent());
        assertEquals(MessageType.TYPE_TEXT.getValue(), entity.getType());
        assertEquals("1001", entity.getSendUser().getUserId());

        assertEquals(1, unread());
        client.clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "1001", null);
        assertEquals(0, unread());
        assertEquals(in.getMessageId(), history("1001").get(0).getMessageId());

        send("2002", Conversation.ConversationType.PRIVATE, MessageTextBean.obtain("{\"type\":1,\"text\":\"to myself\"}"));
        assertEquals("{\"type\":1,\"text\":\"to myself\"}", ((MessageTextBean) received.get(1).getContent()).getContent());
        assertEquals(1, unread());
    }

    @Test
    public void chatRoomMessagesReachOnlyTheJoinedRoom() {
        connect("2002");
        client.joinChatRoom("room1", 0, null);
        LocalImServer.get().join("room1", "3003", 0);
        Message fromOther = Message.obtain("room1", Conversation.ConversationType.CHATROOM, MessageTextBean.obtain("{\"type\":1,\"text\":\"hi room1\"}"));
        LocalImServer.get().post("3003", fromOther);
        assertEquals(RongIMClient.ErrorCode.NOT_IN_CHATROOM, LocalImServer.get().post("3003",
                Message.obtain("room2", Conversation.ConversationType.CHATROOM, MessageTextBean.obtain("{\"type\":1,\"text\":\"hi room2\"}"))));
        LocalImServer.get().join("room2", "3003", 0);
        LocalImServer.get().post("3003", Message.obtain("room2", Conversation.ConversationType.CHATROOM, MessageTextBean.obtain("{\"type\":1,\"text\":\"hi room2\"}")));
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals("room1", received.get(0).getTargetId());
        assertEquals("{\"type\":1,\"text\":\"hi room1\"}", ((MessageTextBean) received.get(0).getContent()).getContent());

        client.quitChatRoom("room1", null);
        send("room1", Conversation.ConversationType.CHATROOM, MessageTextBean.obtain("{\"type\":1,\"text\":\"after quit\"}"));
        assertEquals(RongIMClient.ErrorCode.NOT_IN_CHATROOM, results.get(results.size() - 1));
    }

    @Test
    public void blacklistRecallAndUnknownTypes() {
        connect("2002");
        client.addToBlacklist("1001", null);
        connect("1001");
        Message refused = send("2002", Conversation.ConversationType.PRIVATE, MessageTextBean.obtain("{\"type\":1,\"text\":\"blocked\"}"));
        assertEquals(Message.SentStatus.FAILED, refused.getSentStatus());
        assertEquals(RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST, results.get(results.size() - 1));

        Message toOther = send("3003", Conversation.ConversationType.PRIVATE, MessageTextBean.obtain("{\"type\":1,\"text\":\"oops\"}"));
        client.recallMessage(toOther, "", null);
        connect("3003");
        assertTrue(history("1001").get(0).getContent() instanceof io.rong.message.RecallNotificationMessage);

        Message unknown = Message.obtain("3003", Conversation.ConversationType.PRIVATE, MessageTextBean.obtain("{\"type\":1,\"text\":\"x\"}"));
        unknown.setObjectName("Other:Unregistered");
        received.clear();
        assertNull(LocalImServer.get().post("1001", unknown));
        ShadowLooper.idleMainLooper();
        assertTrue(received.get(0).getContent() instanceof UnknownMessage);
    }
}
