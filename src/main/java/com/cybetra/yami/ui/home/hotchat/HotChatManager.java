/*
 * Keeps one process-wide link to a single fixed Rong IM chat room and fans its messages out to
 * screens. Live and self-sent messages go through messageDispatcher to messageCallback. There they
 * are filtered by room and age, chat messages are cached in recentMessages, every registered
 * listener is notified, and headline and room-close types are also posted on the event bus.
 * History fetched by attachListener goes through a second dispatcher to a single chatListener
 * instead. Quitting, token fetch, connecting and joining are chained through rejoinRoom,
 * reconnect, connectRongIm and joinRoom with timed retries, and the "rc_connect_success" event
 * restarts that chain.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garrolia.pick.core.json.GsonUtil;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.view.im.MessageDispatcher;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageEntity;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineRemoveBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHotRoomCloseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.MessageCallback;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.utils.AppPrefs;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;

public class HotChatManager implements MessageDispatcher.MessageDispatchCallback, MessageCallback {

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile HotChatManager instance;

    /**
     * 最大缓存消息量
     */
    private static final int CACHE_MESSAGE_COUNT = 50;
    /**
     * Every join, quit, history fetch and send uses this one room id, and incoming messages whose
     * target is any other id are dropped.
     */
    private String roomId = "20000000000";
    /**
     * Read once when the singleton is built; isRecent measures every non-chat message against it.
     */
    private long enterTime;
    private MessageDispatcher callbackDispatcher, messageDispatcher;
    private SubscriptionManager httpRequester;

    /**
     * Chat (type 1) beans in arrival order, oldest first, trimmed by messageCallback and emptied
     * on each successful join.
     */
    private List<BaseBean> recentMessages;
    /**
     * Registered live receivers; each is called by notifyListeners for every message that passes
     * messageCallback's filters.
     */
    private Vector<MessageListener> listeners = new Vector<>();
    /**
     * The single receiver of replayed history, replaced only when a history fetch by
     * attachListener succeeds.
     */
    private MessageListener chatListener;
    /** The newest message of the history last replayed to chatListener. */
    private String replayedUid;

    /**
     * Registering with EventBus here lets connectCuccess receive the connect event for the life of
     * the singleton.
     */
    private HotChatManager() {
        // History replays go through this dispatcher to notifyChatListener, kept apart from live
        // traffic on messageDispatcher.
        callbackDispatcher = new MessageDispatcher(wrapper -> notifyChatListener(wrapper));
        recentMessages = new ArrayList<>();
        EventBus.getDefault().register(this);
        messageDispatcher = new MessageDispatcher(this);
        httpRequester = new SubscriptionManager();
        enterTime = AppPrefs.getTimestampTemp(App.getInstance());
    }

    public static HotChatManager getInstance() {
        if (instance == null) {
            synchronized (HotChatManager.class) {
                if (instance == null) {
                    instance = new HotChatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops beans that are null, belong to another room or fail isRecent, then routes by type.
     * Type 1 is broadcast and cached. Types 340, 341 and 342 are also posted to the event bus
     * under their class names, and 342 first turns the home hot-chat preference off. Types 111 and
     * 112 are only broadcast, and any other type goes nowhere.
     */
    @Override
    public void messageCallback(MessageDispatcher.MessageWrapper wrapper) {

        BaseBean base = wrapper.bean;
        Message rongMessage = wrapper.rongMessage;
        boolean realTime = wrapper.fromCache;
        if (base == null) {
            return;
        }
        // rongMessage must be non-null whenever a bean is present, since its target id is read
        // without a check.
        if (!TextUtils.equals(rongMessage.getTargetId(), roomId)) {
            return;
        }
        if (!isRecent(base)) {
            return;
        }
        int type = base.getType();

        if (type == 1) {
            notifyListeners(base);
            // With 51 beans held, the oldest is removed before the add, so the cache never exceeds
            // 51 entries.
            if (recentMessages.size() > CACHE_MESSAGE_COUNT) {
                recentMessages.remove(0);
            }
            recentMessages.add(base);
        } else if (type == 340) {

            // The cast requires a type-340 bean to be a MessageHeadLineBean; any other class would
            // throw here, as would the matching casts for 341 and 342.
            EventBusUtils.postObjectEvent("MessageHeadLineBean", (MessageHeadLineBean) base);
            notifyListeners(base);
        } else if (type == 341) {
            EventBusUtils.postObjectEvent("MessageHeadLineRemoveBean", (MessageHeadLineRemoveBean) base);
            notifyListeners(base);
        } else if (type == 111) {

            notifyListeners(base);
        } else if (type == 112) {
            notifyListeners(base);

        } else if (type == 342) {
            // The preference is switched off before the event is posted, so a subscriber that
            // reads it sees the room as closed.
            AppPrefs.setHomeHotChat(App.getInstance(), false);
            EventBusUtils.postObjectEvent("MessageHotRoomCloseBean", (MessageHotRoomCloseBean) base);
            notifyListeners(base);
        }
    }

    // Chat messages always pass; other types only if sent shortly before or after entering
    private boolean isRecent(BaseBean base) {
        if (base.getType() == 1) {
            return true;
        }
        // Example: with enterTime 10,000 and the clock at 15,000 the bound is 3,000, so a sendTime
        // of 2,999 is dropped and 3,000 or more passes; the bound rises as the clock runs.
        return (System.currentTimeMillis() - enterTime - 2000) <= base.getSendTime();
    }

    /**
     * messageDispatcher was built with this instance as its callback, so each live message ends in
     * messageCallback's filters.
     */
    @Override
    public void onMessageReceived(Message message) {
        messageDispatcher.dispatch(message, 2, false);
    }


    /**
     * Cancelled messages take the same dispatcher with different arguments, so they also pass
     * through messageCallback.
     */
    @Override
    public void onCancel(Message message) {
        messageDispatcher.dispatch(message, 1, true);
    }

    /**
     * Listeners are called in registration order on the thread that delivered the message.
     */
    private void notifyListeners(BaseBean base) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onMessage(base);
        }
    }

    /**
     * Reconnects whether the quit succeeds or fails, so a failed quit still leads to a join.
     */
    public void rejoinRoom() {
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                reconnect();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                reconnect();
            }
        });
    }

    private void reconnect() {
        // Logged in: join directly; otherwise fetch an IM token, connect with it and join once
        // connected.
        if (UserSession.isLoggedIn()) {
            joinRoom();
        } else {

            // The raw ApiSubscriber yields an Object, which is cast to the token String.
            httpRequester.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getImToken(), new ApiSubscriber() {
                @Override
                protected void onSuccess(Object data) {
                    connectToken((String) data);
                }

                protected void connectToken(String token) {
                    connectRongIm(token);
                }
            });
        }
    }

    /**
     * Only type-1 beans for this room reach chatListener, and only once one has been set; history
     * of any other type is dropped here.
     */
    private void notifyChatListener(MessageDispatcher.MessageWrapper wrapper) {
        BaseBean base = wrapper.bean;
        Message rongMessage = wrapper.rongMessage;
        if (base == null) {
            return;
        }
        if (!TextUtils.equals(rongMessage.getTargetId(), roomId)) {
            return;
        }

        if (base.getType() == 1) {
            if (chatListener != null) {
                chatListener.onMessage(base);

            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSendFailed(Message rongMessage, int retry) {

    }

    /**
     * Asks Rong for up to 100 latest messages of the room and replays them to the listener through
     * callbackDispatcher; on failure it reconnects and tries again after 2 s.
     */
    public void attachListener(MessageListener listener) {

        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.CHATROOM, roomId, 100, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                dispatchHistory((List<Message>) object);
            }

            public void dispatchHistory(List<Message> list) {
                // The same listener asking again while the room holds nothing newer (a quiet square)
                // is given nothing: the same messages again would refill the home tab's bullet rows,
                // whose binds near their end ask again, and keep them scrolling without end.
                String newest = list.isEmpty() ? null : list.get(0).getUId();
                if (listener == chatListener && TextUtils.equals(newest, replayedUid)) {
                    return;
                }
                replayedUid = newest;
                chatListener = listener;
                // Replayed in the list's order, which the check above takes to be newest first.
                for (int i = 0; i < list.size(); i++) {
                    callbackDispatcher.dispatch(list.get(i), 2, false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The no-argument Handler uses the Looper of the thread running this callback, so
                // that thread must have one.
                new Handler().postDelayed(() -> retryAttach(listener), 2000L);
            }

            // Calling attachListener again with the same listener repeats the fetch and this whole
            // retry for as long as the fetch keeps failing.
            private void retryAttach(MessageListener callback) {
                UserSession.connectRongIM();
                attachListener(callback);
            }

        });


    }


    /**
     * Joins the room asking for 100 prior messages; a successful join empties the chat cache that
     * getMessages exposes.
     */
    private void joinRoom() {
        RongIMClient.getInstance().joinChatRoom(roomId, 100, new RongIMClient.OperationCallback() {

            @Override
            public void onSuccess() {
                recentMessages.clear();

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure it reconnects IM and, 2 s later on the main thread, runs rejoinRoom,
                // which quits and joins again; this cycle repeats every 2 s while joins fail.
                UserSession.connectRongIM();
                new Handler(Looper.getMainLooper()).postDelayed(() -> retryLeave(), 2000L);
            }

            private void retryLeave() {
                rejoinRoom();
            }
        });
    }


    /**
     * Connects with the token and joins on success; on error it retries with the same token every
     * 5 s, while an incorrect token ends the chain with no retry.
     */
    private void connectRongIm(String token) {
        ImMessageManager.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(Object o) {
                joinAfterConnect((String) o);
            }

            public void joinAfterConnect(String s) {
                joinRoom();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Observable.timer(5, TimeUnit.SECONDS).subscribe(i -> retryConnect(token, i));
            }

            private void retryConnect(String token, Long integer) {
                connectRongIm(token);
            }

            @Override
            public void onTokenIncorrect() {

            }
        });
    }

    /**
     * Quits the room without rejoining, unlike rejoinRoom.
     */
    public void quitRoomSilently() {
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
            }
        });
    }

    /**
     * Each event on this tag quits and rejoins the room, whatever token it carries.
     */
    @Subscriber(tag = "rc_connect_success")
    public void connectCuccess(String token) {
        rejoinRoom();
    }

    public void sendText(String text) {
        MessageTextBean msg = buildTextMessage(text);
        sendMessage(msg);
    }

    /**
     * Type 1 is the chat type that messageCallback caches; the entity goes out as its Gson JSON
     * wrapped in a MessageTextBean addressed to this room.
     */
    public MessageTextBean buildTextMessage(String text) {
        ChatRoomMessageEntity entity = new ChatRoomMessageEntity();
        entity.setContent(text);
        entity.setCategoryId(Conversation.ConversationType.CHATROOM.getValue());
        entity.setType(1);
        entity.setSendUser(buildSender());
        entity.setTargetId(roomId);
        entity.setRoomId(roomId);
        String json = GsonUtil.toJson(entity);
        return MessageTextBean.obtain(json);
    }

    /**
     * Builds the same text message and hands it to ChatRoomManager's receive listener as if it had
     * arrived, without sending it through RongIMClient.
     */
    public void insertLocalMessage(String text) {
        MessageTextBean bean = buildTextMessage(text);

        Message rcm = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, bean);
        ChatRoomManager.receiveListener.onReceived(rcm, 0);
    }

    /**
     * Runs the risk check on the text under the scene "HOT_CHAT_PLAZA"; the verdict arrives only
     * through callback, and nothing is sent here.
     */
    public void checkContent(String text, ResultCallback callback) {
        RiskManager.getInstance().checkLive(UserSession.getCustomerId(), text, "HOT_CHAT_PLAZA", callback);
    }

    /**
     * On success the sent message is fed back through messageDispatcher so that it reaches local
     * listeners and the cache like a received one. A not-in-chat-room error rejoins the room
     * without resending the message, and other errors are ignored.
     */
    public void sendMessage(MessageContent content) {
        Message msg = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, content);
        RongIMClient.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (message != null)
                    messageDispatcher.dispatch(message, 2, true);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (message != null &&
                        errorCode.getValue() == RongIMClient.ErrorCode.NOT_IN_CHATROOM.getValue()) {
                    rejoinRoom();
                }
            }
        });
    }

    /**
     * Returns the cache list itself, so callers see later adds, trims and the clear on join.
     */
    public List<BaseBean> getMessages() {
        return recentMessages;
    }

    /**
     * Duplicates are ignored, so a listener hears each message once however often it is added.
     */
    public void addListener(MessageListener listener) {
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MessageListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * With no logged-in user the sender is an empty bean; identity is always 0.
     */
    public MessageUserBean buildSender() {
        MessageUserBean sendUser = new MessageUserBean();
        User user = UserSession.getUser();
        if (user != null) {
            sendUser.setName(user.nickName);
            sendUser.setUid(user.uid);
            sendUser.setCustomerId(user.customerId);
            sendUser.setPortrait(user.headPortraitUrl);
            sendUser.setGrade(user.customerLevel);
            sendUser.setHeadFrameUrl(user.headFrameUrl);
            sendUser.setIdentity(0);
            sendUser.setSex(user.sex);
            sendUser.setAge(user.age);
            sendUser.setNobleLevel(user.level);
        }
        return sendUser;
    }

    public interface MessageListener {
        void onMessage(BaseBean bean);
    }

    /**
     * Exposes this singleton as the IM MessageCallback whose onMessageReceived and onCancel feed
     * messageDispatcher.
     */
    public MessageCallback asImCallback() {
        return this;
    }

}
