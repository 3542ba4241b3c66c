/*
 * Drives the live room's chat list: it joins and leaves the RongIM chat room, takes each
 * dispatched message in messageCallback, filters it by room and by the history loader, and routes
 * it to the adapter, the welcome views, the gift merger or the presenter. Gift beans are checked
 * for repeats against pendingMessages, which a main-thread handler caps every minute while also
 * scrolling to the bottom. The autoScroll flag and unreadCount are shared by the scroll listener,
 * appendMessage and the new-message tip. bindViews must run before joinRoom or any message, since
 * both use the adapter and views it sets; leaveRoom or destroy undo the join.
 */
package com.cybetra.yami.ui.live.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.bundle.AltBundleHolder;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.chatroom.view.im.ChatRoomMessageHelper;
import com.cybetra.yami.ui.chatroom.view.im.GiftBannerMerger;
import com.cybetra.yami.ui.chatroom.view.im.MessageDispatcher;
import com.cybetra.yami.ui.live.contract.LiveRoomContract;
import com.cybetra.yami.ui.live.contract.RoomMessageContract;
import com.cybetra.yami.ui.live.im.contract.BalloonListener;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.adapter.ChatRoomAdapter;
import com.cybetra.yami.ui.live.im.room.LiveRoomPresenter;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageADBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageFansUpgradeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.live.im.messageview.MessageNobleWelcomeView;
import com.cybetra.yami.ui.live.im.messageview.MessageWelcomeView;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.GiftIconLoadListener;
import com.cybetra.yami.ui.live.im.utils.MessageCallback;
import com.cybetra.yami.ui.live.im.utils.RapidTapGuard;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.im.view.NewMessageView;
import com.cybetra.yami.ui.live.im.view.ScrollLinearLayoutManager;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.RefreshBanBean;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.live.widget.LiveAnchorInputView2;
import com.cybetra.yami.ui.msg.bean.Image;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChatRoomImManager implements GiftBannerMerger.GiftMergeCallback, MessageDispatcher.MessageDispatchCallback, ChatRoomContract.LiveInfoContractView, MessageCallback {
    /**
     * True while the list follows new messages; cleared when the user scrolls up, set again at the
     * bottom, on keyboard change, on send and on leave.
     */
    private boolean autoScroll = true;
    private ChatRoomAdapter adapter;
    private Context context;
    /**
     * Gate for sendText; set once a room join succeeds or through setEnabled.
     */
    private boolean connected;
    private RapidTapGuard rateLimiter;
    /**
     * Messages added while autoScroll is off, shown as the number on newMessageView.
     */
    private int unreadCount;
    private com.cybetra.yami.ui.live.im.utils.MessageDispatcher historyLoader;
    private ChatRoomHelper roomJoiner;
    private LiveToStartBean liveInfo;
    private MessageDispatcher messageSender;
    private GiftBannerMerger welcomeNotifier;
    private ChatRoomContract.AdCallback listener;
    /**
     * Set by joinRoom and cleared by leaveRoom; join retries check it so they stop after leaving.
     */
    private boolean inRoom;
    private LiveRoomContract.LiveRoomView liveCallback;
    private ChatRoomContract.TextCallback chatListener;
    private BalloonListener balloonListener;
    /**
     * Gift beans already handed to the gift merger, read by containsMessage to skip repeats.
     */
    private List<BaseBean> pendingMessages;
    /**
     * Period of the trim-and-scroll tick: 60 * 1000 = 60000 ms.
     */
    private int scrollIntervalMs = 60 * 1000;
    private RecyclerView messageList;
    /**
     * Main-looper handler for message 1: each tick trims the adapter, scrolls to the last item if
     * following, caps pendingMessages and schedules the next tick, so it keeps running until
     * removeMessages(1).
     */
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (autoScroll) {
                    adapter.trimMessages();
                    messageList.scrollToPosition(adapter.getItemCount() - 1);
                }
                // containsMessage reads no further back than the newest 302 entries, so older
                // ones are dropped; a rejoin's history still finds the gifts already shown.
                if (pendingMessages.size() > 303) {
                    // Example: with 350 entries, subList(0, 47) is cleared and the newest 303
                    // remain.
                    pendingMessages.subList(0, pendingMessages.size() - 303).clear();
                }
                scrollHandler.sendEmptyMessageDelayed(1, scrollIntervalMs);
            }
        }
    };
    private MessageListener listenerRef;
    private LiveRoomPresenter dispatcher;
    private NewMessageView newMessageView;
    private MessageWelcomeView welcomeView;
    private MessageNobleWelcomeView nobleWelcomeView;
    private LiveAnchorInputView2 inputView;
    private boolean eggEnabled = false;

    /**
     * Registers with EventBus at once, so destroy is what unregisters; no views are bound yet.
     */
    public ChatRoomImManager(Context ctx, MessageListener listener) {
        this.context = ctx;
        EventBus.getDefault().register(this);
        dispatcher = new LiveRoomPresenter(this.context, this);
        rateLimiter = new RapidTapGuard();
        historyLoader = new com.cybetra.yami.ui.live.im.utils.MessageDispatcher(this);
        listenerRef = listener;
        messageSender = new MessageDispatcher(this);
        welcomeNotifier = new GiftBannerMerger(this);
        pendingMessages = new ArrayList<>();
        roomJoiner = new ChatRoomHelper();
    }

    /**
     * Attaches the adapter and layout manager and wires scroll tracking and the tip click;
     * joinRoom and message handling use the adapter, list and views set here.
     */
    public void bindViews(NewMessageView newMessageView, MessageWelcomeView welcomeView,
                          MessageNobleWelcomeView nobleWelcomeView, final RecyclerView messageList,
                          LiveAnchorInputView2 inputView, BalloonListener balloonListener) {
        this.newMessageView = newMessageView;
        this.welcomeView = welcomeView;
        this.nobleWelcomeView = nobleWelcomeView;
        this.messageList = messageList;
        this.inputView = inputView;
        this.balloonListener = balloonListener;
        this.inputView.setImChatContract(this);

        adapter = new ChatRoomAdapter(context, this);
        this.messageList.setAdapter(adapter);
        this.messageList.setLayoutManager(new ScrollLinearLayoutManager(context));
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up while the floating input is hidden means the user is reading back,
                // so new messages stop pulling the list down.
                if (dy < 0 && !inputView.isFloatingInputVisible()) {
                    autoScroll = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Coming to rest with the last item fully visible resumes following and clears
                    // the unread tip and count.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        autoScroll = true;
                        ChatRoomImManager.this.newMessageView.setVisibility(View.GONE);
                        unreadCount = 0;
                    }
                }
            }
        });
        this.newMessageView.setOnClickListener(v -> onNewMessageClicked(newMessageView, v));
    }

    /**
     * Jumps first to three items from the end so the smooth scroll only covers a few rows; with
     * 100 items it jumps to 97, then 50 ms later smooth-scrolls to 99. With 3 or fewer items only
     * the smooth scroll runs.
     */
    private void onNewMessageClicked(NewMessageView newMessageView, View v) {
        newMessageView.setVisibility(View.GONE);
        unreadCount = 0;
        if (adapter.getItemCount() > 3) {
            messageList.scrollToPosition(adapter.getItemCount() - 3);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> scrollToBottomSmooth(), 50);
    }

    private void scrollToBottomSmooth() {
        messageList.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    @Subscriber(tag = "EVENT_NOBLE_LEVEL_CHANGE")
    public void eventNobleLevelChange(String customerId) {
        // Only a change for the signed-in user refreshes noble and user info.
        if (TextUtils.equals(UserSession.getCustomerId(), customerId)) {
            dispatcher.syncNobleInfo();
            dispatcher.refreshUserInfo();
        }
    }

    public void setAnchorListener(RoomMessageContract.RoomMessageCallback callback) {
        dispatcher.setChatSession(callback);
    }

    public void setLiveCallback(LiveRoomContract.LiveRoomView liveCallback) {
        this.liveCallback = liveCallback;
    }

    public void setEggEnabled(boolean enabled) {
        this.eggEnabled = enabled;
    }

    @Override
    public void setAdCallback(ChatRoomContract.AdCallback l) {
        this.listener = l;
    }

    @Override
    public void showAd(MessageADBean ad) {
        listener.onAd(ad);
    }

    @Override
    public void removeUser(String content) {
        // Redraws and scrolls to the end only when the helper reports that matching messages
        // changed.
        if (ChatRoomMessageHelper.refuseMatchingMessages(adapter.getMessages(), content)) {
            adapter.notifyDataSetChanged();
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onNobleWear(NobleWearInfo nobleWearInfo) {
        UserInfoHolder.setNobleInfo(nobleWearInfo.getLevel(), nobleWearInfo.getIcon(), nobleWearInfo.getName());
    }

    @Override
    public void onMessageReceived(io.rong.imlib.model.Message message) {
        messageSender.dispatch(message, 1, false);
    }

    @Override
    public void onCancel(io.rong.imlib.model.Message message) {
        messageSender.dispatch(message, 1, true);
    }

    @Override
    public void onSendFailed(io.rong.imlib.model.Message message, int code) {
        // NOT_IN_CHATROOM means membership was lost, so the room is joined again with the last
        // room info; any other failure resends the bean if it parses as a gift, after bumping its
        // resend count.
        if (code == RongIMClient.ErrorCode.NOT_IN_CHATROOM.getValue()) {
            joinRoom(liveInfo);
        } else {
            BaseBean bean = ChatRoomMessageHelper.parseGiftBean(message);
            if (bean != null) {
                bean.addResendTime();
                ChatRoomMessageHelper.resendMessage(bean);
            }
        }
    }

    @Override
    public void onComplete() {
        joinRoom(liveInfo);
    }

    @Override
    public void appendMessage(BaseBean bean) {
        // While following, the list scrolls to the new item and the count stays zero; otherwise
        // the count rises and the tip number updates, with the tip kept hidden while the floating
        // input is open.
        adapter.addMessage(bean);
        if (autoScroll) {
            messageList.smoothScrollToPosition(adapter.getItemCount() - 1);
            unreadCount = 0;
        } else {
            unreadCount++;
            if (!inputView.isFloatingInputVisible()) {
                newMessageView.setVisibility(View.VISIBLE);
            }
            newMessageView.setNumber(unreadCount);
        }
    }

    @Override
    public void onRefreshBan(RefreshBanBean banBean) {
        inputView.handleInputEvent(banBean.banState, banBean.getBanEndTime());
    }

    @Override
    public void sendText(String content, boolean isAnchor) {
        // Nothing is sent before a join succeeds, and a rapid repeat only shows a toast; an
        // accepted text needs chatListener, set through setTextCallback.
        if (connected) {
            if (rateLimiter.isRapidTap()) {
                ToastHelper.showToast("您的操作过于频繁");
            } else {
                dispatcher.sendCheckedText(content, isAnchor);
                chatListener.onText(content);
                inputView.setInputText(content);
                autoScroll = true;
            }

        }
    }

    @Override
    public void onKeyboardChanged(boolean active) {
        if (active) {
            // Scrolls to the bottom 50 ms after the keyboard opens; following resumes and the
            // count resets in either case.
            new Handler(Looper.getMainLooper()).postDelayed(() -> scrollToBottom(), 50);
        }
        autoScroll = true;
        unreadCount = 0;
    }

    private void scrollToBottom() {
        // Skipped with zero or one item.
        if (adapter.getItemCount() > 1) {
            messageList.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void hideNewMessageTip(boolean hidden) {
        newMessageView.setVisibility(View.GONE);
    }

    @Override
    public void onMessagesRead() {
        // Only counts down while above one, so this path never takes the number below one.
        if (unreadCount > 1) {
            unreadCount--;
            newMessageView.setNumber(unreadCount);
        }
    }

    @Override
    public void followAnchor(String anchorUid) {
        dispatcher.followAnchor("1", UserSession.getCustomerId(), anchorUid);
    }

    @Override
    public void onFollowSuccess(String uid) {
        adapter.removeAttentionMessages();
    }

    @Override
    public void atUser(String userName) {
        inputView.setInputContent("@" + userName + " ");
        inputView.showFloatingInput();
    }

    @Override
    public void onShareSuccess() {
        dispatcher.shareRoom();
    }

    @Override
    public void showInput() {
        inputView.showFloatingInput();
    }

    @Override
    public void openUserCard(String uid, String customerId, String roomId, int loginManageLevel) {
        // Passes the card arguments as a Bundle inside an AltBundleHolder posted on the default
        // EventBus, for whichever subscriber opens the card.
        Bundle bundle = new Bundle();
        bundle.putString("view_user_uid", uid);
        bundle.putString("view_customer_id", customerId);
        bundle.putString("room_id", roomId);
        bundle.putInt("login_manage_level", loginManageLevel);

        AltBundleHolder altBundle = new AltBundleHolder();
        altBundle.setBundle(bundle);
        EventBus.getDefault().post(altBundle);
    }

    @Subscriber(tag = "CHAT_ROOM_ANCHOR_SEND_IMG")
    public void receiveImageMessage(ArrayList<Image> list) {
        List<String> paths = new ArrayList<>();
        for (Image image : list) {
            paths.add(image.getPath());
        }
        dispatcher.compressImages(paths);
    }

    @Subscriber(tag = "rc_connect_success")
    public void connectCuccess(String uid) {
        // After a RongIM connect event, rejoins the current anchor's room with -1 as the count
        // argument, unlike joinRoom's 50, and enables sending on success.
        roomJoiner.joinChatRoom(UserInfoHolder.currentAnchorUid, -1, new ChatRoomHelper.JoinListener() {
            @Override
            public void onSuccess(String s) {
                ChatRoomManager.addListener(ChatRoomImManager.this);
                connected = true;
                welcomeView.restartTick();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    @Subscriber(tag = "live_room_user_card_chat")
    public void atUserOfCard(LiveUserCardBean bean) {
        inputView.setInputContent("@" + bean.nickName + " ");
        inputView.showFloatingInput();
    }

    private int getRoomMaxCount(String roomId) {
        return UserInfoHolder.currentAnchorUid.equals(roomId) ? -1 : 50;
    }

    public void joinRoom(LiveToStartBean liveInfo) {
        // Old listeners are cleared and the previous anchor's room is quit before currentAnchorUid
        // changes, so the quit targets the old room.
        inRoom = true;
        this.liveInfo = liveInfo;
        ChatRoomManager.clearListeners();
        if (!TextUtils.isEmpty(UserInfoHolder.currentAnchorUid)) {
            roomJoiner.quitChatRoom(UserInfoHolder.currentAnchorUid, null);
        }
        UserInfoHolder.currentAnchorUid = liveInfo.roomId;
        dispatcher.setLocalUserInfo(liveInfo.loginManageLevel, liveInfo.anchorLevel);
        dispatcher.updateAnchorLevel(liveInfo.anchorLevel);
        // History starts 2000 ms before the room timestamp; a timestamp of 1000000 starts the
        // loader at 998000.
        historyLoader.start(liveInfo.timestamp - 2000, true);
        UserInfoHolder.defaultChatType = liveInfo.levelThreshold;
        // Listeners are added and sending enabled only on success; the tick is removed before
        // being scheduled so repeated joins keep a single tick.
        roomJoiner.joinChatRoom(liveInfo.roomId, 50, new ChatRoomHelper.JoinListener() {
            @Override
            public void onSuccess(String s) {
                ChatRoomManager.addListener(ChatRoomImManager.this);
                balloonListener.getBalloonInfoData();
                connected = true;
                welcomeView.restartTick();
                dispatcher.fetchNobleWear();
                if (!TextUtils.isEmpty(liveInfo.systemNotice)) {
                    dispatcher.sendSystemNotice(liveInfo.systemNotice);
                }
                if (!TextUtils.isEmpty(liveInfo.roomTopic)) {
                    dispatcher.sendTopicMessage(liveInfo.roomTopic);
                }
                scrollHandler.removeMessages(1);
                scrollHandler.sendEmptyMessageDelayed(1, scrollIntervalMs);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // While still in the room, reconnects RongIM and retries the whole join after 2000
                // ms; retryJoin checks inRoom again so a leave in between stops it.
                if (inRoom) {
                    UserSession.connectRongIM();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> retryJoin(liveInfo), 2000);
                }
            }

            private void retryJoin(LiveToStartBean liveInfo) {
                if (inRoom) {
                    joinRoom(liveInfo);
                }
            }

        });

    }

    /**
     * Resets all list state and clears inRoom before quitting, so a pending join retry no longer
     * rejoins.
     */
    public void leaveRoom() {
        ChatRoomManager.removeListener(this);
        adapter.clearMessages();
        scrollHandler.removeMessages(1);
        unreadCount = 0;
        autoScroll = true;
        inRoom = false;
        newMessageView.setVisibility(View.GONE);
        welcomeView.reset();
        nobleWelcomeView.hide();
        historyLoader.clear();
        pendingMessages.clear();
        messageSender.cancelPending();
        quitRoom();
    }

    /**
     * Leaves the room first, then releases the presenter and balloon listener and unregisters from
     * EventBus.
     */
    public void destroy() {
        leaveRoom();
        dispatcher.release();
        balloonListener.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void quitRoom() {
        // Does nothing before the first joinRoom, while liveInfo is still null.
        if (liveInfo != null) {
            roomJoiner.quitChatRoom(liveInfo.roomId, null);
        }
    }

    @Override
    public void setTextCallback(ChatRoomContract.TextCallback l) {
        this.chatListener = l;
    }


    @Override
    public void messageCallback(MessageDispatcher.MessageWrapper wrapper) {
        BaseBean bean = wrapper.bean;
        io.rong.imlib.model.Message message = wrapper.rongMessage;
        boolean dispatchOnly = wrapper.fromCache;
        if (bean != null && liveInfo != null && TextUtils.equals(message.getTargetId(), liveInfo.roomId) &&
                historyLoader.dispatchOrQueue(bean, message.getSentTime())) {
            int type = bean.getType();
            boolean isInQueue = false;
            if (ChatRoomMessageHelper.isGiftType(type)) {
                isInQueue = ChatRoomMessageHelper.containsMessage(pendingMessages, bean);
                // A 210 gift without a sender counts as already shown, so it is neither cloned to
                // the listener nor merged.
                if (type == 210 && bean.getSendUser() == null) {
                    isInQueue = true;
                }
                if (!isInQueue) {
                    BaseBean b = ChatRoomMessageHelper.cloneGiftBean(bean);
                    if (b != null)
                        listenerRef.onMessage(type, b);
                }
            }
            // A text message from cache is not appended and moves on to the later type checks.
            if (type == ChatRoomMessageType.TEXT_TYPE.getType() && !dispatchOnly) {
                appendMessage(bean);
            } else if (type == ChatRoomMessageType.EGG.getType()) {
                if (eggEnabled) {
                    appendMessage(bean);
                }
            } else if (dispatcher.isNotifyType(type)) {
                appendMessage(bean);
            } else if (type == ChatRoomMessageType.ENTER_TYPE.getType()) {
                MessageWelcomeBean welcomeBean = (MessageWelcomeBean) bean;
                // The noble view shows the entry only for a sender with a uid and noble level 5 or
                // higher; the plain welcome view and the SHOW_VCAR event take every entry.
                if (welcomeBean.getSendUser() != null && !TextUtils.isEmpty(welcomeBean.getSendUser().getUid()) &&
                        welcomeBean.getSendUser().getNobleLevel() >= 5) {
                    nobleWelcomeView.setContent(welcomeBean, "直播间");
                }
                welcomeView.setContent(welcomeBean);
                EventBusUtils.postObjectEvent("SHOW_VCAR", welcomeBean);
            } else if (type == ChatRoomMessageType.ATTENTION_ANCHOR_TYPE.getType()) {
                appendMessage(bean);
            } else if (type == ChatRoomMessageType.SERVICE_STOP_LIVE.getType()) {
                liveCallback.onLiveStopped();
            } else if (type == 204) {
                MessageGiftBalloonBean balloonBean = (MessageGiftBalloonBean) bean;
                balloonListener.handleGiftResult(balloonBean);
                // The balloon result is always handled, but appears in the list only when it
                // succeeded.
                if (balloonBean.success) {
                    appendMessage(balloonBean);
                }
            } else if (type == 203 || type == 210 || type == 212) {
                // With message animation info hidden these gifts are skipped; otherwise an unseen
                // one is recorded in pendingMessages before merging, which is what later repeat
                // checks read.
                if (!LiveActivity.hideAnimaInfo.hide_message) {
                    if (!isInQueue) {
                        pendingMessages.add(bean);
                        welcomeNotifier.dispatchGift(bean);
                    }
                }
            } else if (type == 330) {
                appendMessage((MessageFansUpgradeBean) bean);
            } else if (type == 240) {
                // Merged like the gifts above but not recorded in pendingMessages.
                if (!isInQueue) {
                    welcomeNotifier.dispatchGift(bean);
                }
            } else if (type == 235) {
                appendMessage(bean);
            } else if (type == 403) {
                appendMessage(bean);
            } else if (type == 318) {
                appendMessage(bean);
            } else {
                // Types not routed above go to the presenter.
                dispatcher.handleMessage(type, bean);

            }
            dispatcher.dispatchLiveMessage(type, bean);
        }
    }

    private void showBean(BaseBean bean) {
        appendMessage(bean);
    }

    @Override
    public void onGiftMerged(BaseBean bean) {
        // Merged gifts are appended once GiftIconLoadListener hands back the loaded bean.
        new GiftIconLoadListener(context, bean, loadedBean -> showBean(loadedBean));
    }

    @Override
    public void showGiftMessage(BaseBean bean) {
        welcomeNotifier.dispatchGift(bean);
    }

    @Override
    public void onLiveInfo(CurrentLiveInfoBean data, boolean updateDeform) {

    }

    @Override
    public void setAnchorId(String roomId) {
        UserInfoHolder.currentAnchorUid = roomId;
    }

    @Override
    public void setBlocked(boolean blocked) {
        // Blocking sets the presenter's canSpeak flag to the inverse.
        dispatcher.canSpeak = !blocked;
    }

    @Override
    public void showError(String imError) {
        ToastHelper.showToast(imError);
    }

    @Override
    public void setEnabled(boolean enabled) {
        connected = enabled;
    }

    @Override
    public void setFollowState(String anchorId, boolean followed) {
        if (followed) {
            onFollowSuccess(anchorId);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        messageList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(BaseBean bean) {
        appendMessage(bean);
    }

    @Override
    public void showTip(String tip) {
        ToastHelper.showToast(tip);
    }

    @Override
    public void onSystemNotice(String title, String type, String endTime, int second) {
        dispatcher.sendSystemNotice(title);
    }

    @Override
    public void onResume() {
        // Resuming only redraws the list.
        onRefresh();
    }

    /**
     * Nothing to release here, as in the other room presenters; destroy() does the teardown.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onRefresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void retryOperation() {
        // Retrying joins again with the last room info, through onComplete.
        onComplete();
    }
}
