/*
 * Drives a live chat room's message list: it joins and leaves the RongIM chat room through
 * ChatRoomHelper, takes incoming messages from MessageDispatcher into messageCallback, and routes
 * each one by its numeric type to the adapter, the gift merger, the room listeners or the
 * speaking-rights logic. The room data (roomBean), the speaking flags (canChat,
 * messenger.allowSpeak, messenger.isReady) and the scroll state (autoScroll, newMessageCount) are
 * shared by almost every method. bindViews must run before any message is shown, and onMicInfo or
 * switchRoom must supply a room before methods that read roomBean without a check are called. The
 * constructor registers with EventBus, and only destroy unregisters it.
 */
package com.cybetra.yami.ui.chatroom.view.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.garrolia.pick.core.json.ToastHelper;
import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.bundle.AltBundleHolder;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.CRRankInfoBean;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageAnchorMicBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageCardImgBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageCourseRankBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageEffectsBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageMicListBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageUpdateRoomBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageUserMicBean;
import com.cybetra.yami.ui.chatroom.view.listener.RoomEventListener;
import com.cybetra.yami.ui.chatroom.view.listener.RoomMessageListener;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.live.im.ChatRoomHelper;
import com.cybetra.yami.ui.live.im.MessageListener;
import com.cybetra.yami.ui.live.im.adapter.ChatRoomAdapter;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageADBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageAdminBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageChooseUserBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageFansUpgradeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBoxBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHotWordBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageKickOutBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageKickOutMicListBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageLikeValueBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageLoveInfoBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRoomHotBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageShutupBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageSwitchRoomTypeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageSystamKickOutBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUpdateRoomBgBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserMateBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.live.im.messageview.MessageNobleWelcomeView;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.GiftIconLoadListener;
import com.cybetra.yami.ui.live.im.utils.MessageCallback;
import com.cybetra.yami.ui.live.im.utils.RapidTapGuard;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.im.view.NewMessageView;
import com.cybetra.yami.ui.live.im.view.ScrollLinearLayoutManager;
import com.cybetra.yami.ui.live.model.ChatRoomReceiverBean;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.RefreshBanBean;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.User;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;

/**
 * Implements four callback interfaces so that the gift merger, the message dispatcher, the chat
 * contract and the messenger can all call back into this one object.
 */
public class ChatRoomImPresenter implements
        GiftBannerMerger.GiftMergeCallback,
        MessageDispatcher.MessageDispatchCallback,
        ChatRoomContract.MicContractView,
        MessageCallback {
    /**
     * Set to true by onMicInfo and switchRoom, and cleared by reset. The join callbacks and the
     * delayed retries check it, so a join that finishes after reset leaves the room instead of
     * entering it, and pending retries stop.
     */
    private boolean roomJoined; //是否进入房间成功
    /**
     * Loaded from attentionStatus == 1 in onMicInfo and overwritten by setFollowState.
     * onFollowSuccess sends the attention messages only while it is false.
     */
    private boolean attended; //是否关注

    private Context context;
    private ChatRoomAdapter adapter;
    private NewMessageView newMessageView;
    /**
     * Cleared when the user drags toward older messages with the input closed. It is set again
     * when scrolling settles on the last item, when the keyboard changes, after sending text, and
     * when the public screen is cleared.
     */
    private boolean autoScroll = true; //是否自动滚动
    /**
     * Counts messages appended while autoScroll is off. The number is shown on newMessageView and
     * goes back to 0 when the list reaches the bottom.
     */
    private int newMessageCount; //未读消息数量
    /**
     * Stays null until onMicInfo or switchRoom assigns it. updateChatState, onMicList,
     * onRefreshBan and onMicRefresh dereference it without a null check.
     */
    private CRBean roomBean; //房间信息
    /**
     * Result of the room's chat state combined with the mic, owner and admin overrides in
     * updateChatState and onMicList. setEnabled and switchRoom also write it directly.
     */
    private boolean canChat = true; // 房间是否可以发言

    private ChatRoomMessenger messenger; // IM发送器
    private RapidTapGuard rapidTapGuard; // 快速点击拦截器
    private RoomMessageListener roomInfoView; // 房间信息
    private MessageNobleWelcomeView nobleWelcomeView; // 贵族欢迎语
    private RoomEventListener chatRoomView; // 房间事件
    private ChatRoomContract.TextCallback micController;
    private ChatRoomContract.BaseContractView chatContract; // view
    private MessageListener liveMessageListener; // 直播消息
    /**
     * Fully qualified because the unqualified name MessageDispatcher refers to a different class
     * in this package (see messageDispatcher). This instance is started on each join with a
     * timestamp and a same-room flag, gates every message through dispatchOrQueue, and is cleared
     * by reset.
     */
    private com.cybetra.yami.ui.live.im.utils.MessageDispatcher dispatcher; // 消息过滤
    /**
     * A new counter is created for each room in enterRoom. It is incremented for welcome messages
     * that have no sender and are not shown.
     */
    private WelcomeCounter roomSession; // 房间会话
    /**
     * Records the gift messages already handled. messageCallback checks it through containsMessage
     * so that a repeated gift is neither forwarded nor merged again.
     */
    private List<BaseBean> messageList;
    /**
     * Receives the raw Rong messages from onMessageReceived and onCancel, and hands them back
     * wrapped through messageCallback.
     */
    private MessageDispatcher messageDispatcher;
    /**
     * Gifts go in through dispatchGift, and merged results come back through onGiftMerged.
     */
    private GiftBannerMerger giftMerger;
    private ChatRoomContract.AdCallback adCallback;

    private RecyclerView recyclerView;

    private ChatRoomHelper roomManager; // 房间管理

    /**
     * The view fields are still null after construction. adapter and recyclerView only exist after
     * bindViews, so messages must not be appended before then.
     */
    public ChatRoomImPresenter(Context context, MessageListener messageListener) {
        this.context = context;
        // 注册
        EventBus.getDefault().register(this);
        messenger = new ChatRoomMessenger(this);
        rapidTapGuard = new RapidTapGuard();
        dispatcher = new com.cybetra.yami.ui.live.im.utils.MessageDispatcher(this);
        this.liveMessageListener = messageListener;
        messageDispatcher = new MessageDispatcher(this);
        giftMerger = new GiftBannerMerger(this);
        messageList = new ArrayList<>();
        roomManager = new ChatRoomHelper();
    }

    /**
     * Wires the list, the unread badge and the input contract together. recyclerView,
     * newMessageView and contract must all be non-null, because they are used below without
     * checks.
     */
    public void bindViews(NewMessageView newMessageView,
                          RecyclerView recyclerView,
                          ChatRoomContract.BaseContractView contract,
                          MessageNobleWelcomeView nobleWelcomeView) {
        this.newMessageView = newMessageView;
        this.recyclerView = recyclerView;
        // Turning off change animations stops item updates from cross-fading rows. The cast
        // assumes the default item animator.
        if (recyclerView != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        this.chatContract = contract;
        this.nobleWelcomeView = nobleWelcomeView;
        // Gives the contract view a reference back to this presenter so it can call methods such
        // as sendText and onKeyboardChanged.
        chatContract.setImChatContract(this);
        adapter = new ChatRoomAdapter(context, this);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new ScrollLinearLayoutManager(context));
        // Returning false lets the touch still reach the RecyclerView, so scrolling keeps working.
        // The listener only hides the topic panel.
        this.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (chatRoomView != null) {
                    chatRoomView.hideTopicPanel();
                }
                return false;
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the list moved toward older messages. Scrolls that happen
                // while the input is showing leave auto-scroll on.
                if (dy < 0) {
                    if (!chatContract.isInputShowing()) {
                        autoScroll = false;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast relies on the layout manager set in bindViews being a
                // LinearLayoutManager. Example: with 20 items, when scrolling stops with position
                // 19 fully visible, auto-scroll resumes, the badge is hidden and the count goes
                // back to 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                    autoScroll = true;
                    ChatRoomImPresenter.this.newMessageView.setVisibility(View.GONE);
                    newMessageCount = 0;
                }
            }
        });

        newMessageView.setOnClickListener(v -> onNewMessageClick(newMessageView, v));
    }

    /**
     * Jumps instantly to near the end, then smooth-scrolls the last few rows after 50 ms, so a
     * long backlog isn't animated across the whole list. Example: with 100 items it jumps to
     * position 97, then smooth-scrolls to 99. autoScroll itself is restored later by the
     * idle-state listener.
     */
    private void onNewMessageClick(NewMessageView newMessageView, View v) {
        newMessageView.setVisibility(View.GONE);
        newMessageCount = 0;
        // With three items or fewer, the instant jump is skipped and only the delayed smooth
        // scroll runs.
        if (adapter.getItemCount() > 3) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 3);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            scrollToBottom();
        }, 50);
    }

    private void scrollToBottom() {
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    public void setRoomListener(RoomEventListener chatRoomView) {
        this.chatRoomView = chatRoomView;
    }

    public void setMessageListener(RoomMessageListener roomInfoView) {
        this.roomInfoView = roomInfoView;
    }

    /**
     * Controls whether egg-type messages are appended in messageCallback. It starts as false.
     */
    public void setShowEggs(boolean showEggs) {
        this.isShowEggs = showEggs;
    }

    /**
     * Sixty seconds, in milliseconds, between ticks of refreshHandler.
     */
    private int refreshInterval = 60 * 1000;
    /**
     * Runs a self-rescheduling chain on message what == 1. Each tick schedules the next, so the
     * chain only stops when reset removes message 1.
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Trimming and jumping happen only while auto-scroll is on, so a user reading
                    // older messages keeps their position.
                    if (autoScroll) {
                        adapter.trimMessages();
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                    // The next tick is rescheduled whether or not anything was trimmed.
                    refreshHandler.sendEmptyMessageDelayed(1, refreshInterval);
            }
        }
    };

    @Subscriber(tag = "EVENT_NOBLE_LEVEL_CHANGE")
    public void eventNobleLevelChange(String customerId) {
        if (TextUtils.equals(UserSession.getCustomerId(), customerId)) {
            messenger.refreshNobleWear();
            messenger.refreshUserInfo();
        }
    }

    @Override
    public void setAdCallback(ChatRoomContract.AdCallback callback) {
        this.adCallback = callback;
    }

    @Override
    public void showAd(MessageADBean bean) {
        adCallback.onAd(bean);
    }

    @Override
    public void removeUser(String customerId) {
        if (ChatRoomMessageHelper.refuseMatchingMessages(adapter.getMessages(), customerId)) {
            adapter.notifyDataSetChanged();
        }
    }

    // 贵族进房信息改变的接口
    @Override
    public void onNobleWear(NobleWearInfo info) {
        // Stores the noble level, icon and name in UserInfoHolder before the enter message is
        // sent.
        UserInfoHolder.setNobleInfo(info.getLevel(), info.getIcon(), info.getName());
        // Requires a room from onMicInfo, since roomBean is read.
        messenger.sendUserEnter(roomBean.continuousDay, info.getApproach());
    }

    @Override
    public void onMessageReceived(io.rong.imlib.model.Message message) {
        messageDispatcher.dispatch(message, 2, false);
    }

    @Override
    public void onCancel(io.rong.imlib.model.Message message) {
        messageDispatcher.dispatch(message, 2, true);
    }

    @Override
    public void onSendFailed(io.rong.imlib.model.Message message, int errorCode) {
        if (errorCode == RongIMClient.ErrorCode.NOT_IN_CHATROOM.getValue()) {
            // If roomBean is still null, onMicInfo returns at once and nothing is rejoined.
            onMicInfo(roomBean, true);
        } else {
            BaseBean bean = ChatRoomMessageHelper.parseBaseBean(message); // 普通消息
            if (bean == null) {
                bean = ChatRoomMessageHelper.parseGiftBean(message);
            }
            if (bean != null) {
                bean.addResendTime();
                ChatRoomMessageHelper.resendMessage(bean);
            }
        }
    }

    @Override
    public void onComplete() {
        onMicInfo(roomBean, true);
    }

    @Override
    public void appendMessage(BaseBean baseBean) {
        adapter.addMessage(baseBean);
        if (autoScroll) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            newMessageCount = 0;
        } else {
            newMessageCount++;
            if (!chatContract.isInputShowing()) {
                newMessageView.setVisibility(View.VISIBLE);
            }
            newMessageView.setNumber(newMessageCount);
        }
    }

    /**
     * 设置是否可以滚动
     *
     * @param autoScroll
     */
    @Override
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    @Override
    public void sendText(String text, boolean checkbox) {
        if (UserSession.getUser() != null) {
            if (!messenger.allowSpeak || !messenger.isReady || !canChat) {
                showBanTip();
                return;
            }
            if (rapidTapGuard.isRapidTap()) {
                ToastHelper.showToast("您的操作过于频繁");
            } else {
                messenger.sendCheckedChat(text, checkbox);
                micController.onText(text);
                chatContract.onInputText(text);
                // Forcing auto-scroll makes sure the user's own new message scrolls into view.
                autoScroll = true;
            }
        } else {
            LoginActivity.startLogin(context);
        }
    }

    /**
     * 设置禁言
     */
    private void updateChatState(int state) {
        // Chat state 0 means open. For any other state, only users on a mic, the room owner, or
        // identity 9 or 1 can still chat. enable also requires banState == 0. Example: state 1,
        // the user is the owner, banState 2 gives canChat true but enable false.
        canChat = state == 0; // 是否有发言权限
        // Writing the state back into roomBean lets later recomputations (onRefreshBan,
        // onMicRefresh, admin changes) start from the latest value.
        roomBean.chatState = state;
        boolean enable = false; // 房间是否可以发言
        // roomInfoView must be set through setMessageListener before this runs, and UserInfoHolder
        // must hold a current user bean.
        List<String> tags = roomInfoView.getTags(); //麦上的用户的customeId
        String customerId = UserInfoHolder.getCurrentUserBean().getCustomerId();
        int identity = UserInfoHolder.getCurrentUserBean().getIdentity();
        //如果自己在麦上也可以发言
        for (String s : tags) {
            if (TextUtils.equals(customerId, s)) {
                canChat = true;
            }
        }
        // 如果是房主
        if (TextUtils.equals(customerId, roomBean.customerId)) {
            canChat = true;
        }
        // 如果是管理员
        if (identity == 9 || identity == 1) {
            canChat = true;
        }
        if (canChat && roomBean.banState == 0) {
            enable = true;
        }
        chatContract.onStateChanged(enable, "");
    }

    @Override
    public void onMicList(List<CRMicListBean> micList) {
        canChat = roomBean.chatState == 0;
        if (roomBean.chatState == 1) {
            boolean hasMic = false;
            boolean custom = false; // 是否是房主
            String customerId = UserInfoHolder.getCurrentUserBean().getCustomerId();
            int identity = UserInfoHolder.getCurrentUserBean().getIdentity();
            for (CRMicListBean micBean : micList) {
                // Null seats are skipped, so an empty or all-null list leaves hasMic false.
                if (micBean == null) {
                    continue;
                }
                String moCustomerId = micBean.customerId;
                //判断是否是当前用户
                if (TextUtils.equals(customerId, moCustomerId)) {
                    hasMic = true;
                }
            }
            if (TextUtils.equals(customerId, roomBean.customerId)) {
                custom = true;
            }
            // 如果自己是麦上的人
            if (hasMic) {
                canChat = true;
            }
            // 如果是房主
            if (custom) {
                canChat = true;
            }
            // 如果是管理员
            if (identity == 9 || identity == 1) {
                canChat = true;
            }
        }
        boolean enable = false;
        if (canChat && roomBean.banState == 0) {
            enable = true;
        }
        chatContract.onStateChanged(enable, "");
    }

    @Override
    public void onKeyboardChanged(boolean onScroll) {
        if (!onScroll) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        autoScroll = true;
        newMessageCount = 0;
    }

    @Override
    public void hideNewMessageTip(boolean force) {
        newMessageView.setVisibility(View.GONE);
    }

    @Override
    public void onMessagesRead() {
        if (newMessageCount > 1) {
            newMessageCount--;
            newMessageView.setNumber(newMessageCount);
        }
    }

    /**
     * Sends the attention messages at most once per join, since attended is reset from
     * attentionStatus in onMicInfo.
     */
    @Override
    public void onFollowSuccess(String customerId) {
        if (!attended) {
            attended = true;
            ChatRoomMessageHelper.sendAttentionMessages();
        }
    }

    /**
     * 点击用户的头像，@用户
     */
    @Subscriber(tag = "live_room_user_card_chat")
    public void atUserOfCard(LiveUserCardBean bean) {
        // This gate checks only allowSpeak and isReady. atUser and showInput also require canChat.
        if (messenger.allowSpeak && messenger.isReady) {
            // The trailing space separates the mention from the text the user types next.
            chatContract.setInputContent("@" + bean.nickName + " ");
            chatContract.showInput();
        } else {
            showBanTip();
        }
    }

    @Override
    public void atUser(String nickname) {
        if (messenger.allowSpeak && messenger.isReady && canChat) {
            chatContract.setInputContent("@" + nickname + " ");
            chatContract.showInput();
        } else {
            showBanTip();
        }
    }

    /**
     * 显示禁言提示
     */
    @Override
    public void showBanTip() {
        // With no room yet, no tip is shown. A closed screen takes priority over a timed ban, and
        // a timed ban over a permanent one. When none of the three cases applies, tip stays empty.
        if (roomBean != null) {
            String tip = "";
            if (!canChat) {
                tip = "管理员已关闭公屏聊天";
            } else if (roomBean.banState == 1) {
                tip = "你已经被禁言到" + roomBean.banEndTime;
            } else if (roomBean.banState == 2) {
                tip = "你已经被永久禁言";
            }
            ToastHelper.showToast(tip);
        }
    }

    @Override
    public void onRefreshBan(RefreshBanBean userBanBean) {
        // Copies the new ban end time and state, then recomputes the speaking state with the
        // room's existing chat state.
        roomBean.banEndTime = userBanBean.getBanEndTime();
        roomBean.banState = userBanBean.banState;
        updateChatState(roomBean.chatState);
    }

    public void setHotWords(List<LiveHotWordsBean> hotWords) {
        chatContract.setHotWords(hotWords);
    }

    @Override
    public void quitRoom() {
        if (roomBean != null && !TextUtils.isEmpty(roomBean.roomId)) {
            roomManager.quitChatRoom(roomBean.roomId, null);
        }
    }

    @Override
    public void onShareSuccess() {
        messenger.sendShareRoom();
    }

    @Override
    public void openUserCard(String viewUserUid,
                             String viewCustomerId,
                             String roomId,
                             int loginManageLevel) {
        // Packs the user-card parameters into a Bundle and posts them untagged on EventBus inside
        // an AltBundleHolder, so any subscriber to that type receives them.
        Bundle bundle = new Bundle();
        bundle.putString("view_user_uid", viewUserUid);
        bundle.putString("view_customer_id", viewCustomerId);
        bundle.putString("room_id", roomId);
        bundle.putInt("login_manage_level", loginManageLevel);
        AltBundleHolder holder = new AltBundleHolder();
        holder.setBundle(bundle);
        EventBus.getDefault().post(holder);
    }

    @Subscriber(tag = "rc_connect_success")
    public void connectCuccess(String none) {
        roomManager.joinChatRoom(UserInfoHolder.currentAnchorUid, -1, new ChatRoomHelper.JoinListener() {
            @Override
            public void onSuccess(String roomId) {
                EventBusUtils.postObjectEvent("ON_IN_CHATROOM_SUCCEED", 1);
                ChatRoomManager.addListener(ChatRoomImPresenter.this);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public void reset() {
        // The chat-room listener is removed first, so no new message reaches the adapter after it
        // is cleared. This does not leave the chat room itself (quitRoom does that). roomJoined =
        // false makes in-flight join callbacks leave the room and stops pending retries.
        ChatRoomManager.removeListener(this);
        refreshHandler.removeMessages(1);
        adapter.clearMessages();
        newMessageCount = 0;
        autoScroll = true;
        roomJoined = false;
        newMessageView.setVisibility(View.GONE);
        nobleWelcomeView.hide();
        UserInfoHolder.nobleName = "";
        UserInfoHolder.setFansMedal("", "");
        dispatcher.clear();
        if (roomSession != null) {
            roomSession.reset();
        }
        messageDispatcher.cancelPending();
    }

    public void destroy() {
        // Runs the full reset before shutting down the dispatcher and the messenger, then
        // unregisters from EventBus, which matches the registration in the constructor.
        reset();
        if (messageDispatcher != null) {
            messageDispatcher.shutdown();
        }
        messenger.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setTextCallback(ChatRoomContract.TextCallback controller) {
        micController = controller;
    }

    private boolean isShowEggs = false;

    /**
     * currentRoomId is the room recorded before this join. By now currentAnchorUid already holds
     * the new room id. Example: moving from A to B compares B with A and sends the enter or noble
     * information; rejoining A compares A with A and only restores the noble info cached for that
     * channel.
     */
    private void enterRoom(String currentRoomId) {
        EventBusUtils.postObjectEvent("ON_IN_CHATROOM_SUCCEED", 1);
        roomSession = new WelcomeCounter(currentRoomId);
        ChatRoomManager.addListener(this);
        if (!UserInfoHolder.currentAnchorUid.equals(currentRoomId)) {
            String cachedChannelId = UserInfoHolder.getCachedChannelId();
            if (!TextUtils.isEmpty(cachedChannelId)) {
                messenger.refreshNobleWearCached(); //发送用户贵族信息
            } else {
                messenger.sendUserEnter(0, "");
            }
        } else {
            // 同一房间时从缓存中读取贵族信息
            NobleWearInfo nobleWearInfo = (NobleWearInfo) Hawk.get("getNobleWear" + UserInfoHolder.getCachedChannelId());
            // Hawk returns null when nothing is stored under the key. In that case the noble info
            // in UserInfoHolder is left as it is.
            if (nobleWearInfo != null) {
                UserInfoHolder.setNobleInfo(nobleWearInfo.getLevel(), nobleWearInfo.getIcon(), nobleWearInfo.getName());
            }
        }

        // The room notice and the topic are each posted only when they are non-empty.
        if (!TextUtils.isEmpty(roomBean.systemNotice)) {
            messenger.sendSystemNotice(roomBean.systemNotice); // 房间公告 系统消息
        }

        if (!TextUtils.isEmpty(roomBean.roomNotice)) {
            messenger.sendTopic(roomBean.roomNotice, false); // 主题公告 话题消息
        }

        // allowSpeak follows the personal ban state. updateChatState then works out canChat and
        // tells the input whether it is enabled.
        messenger.allowSpeak = roomBean.banState == 0;
        updateChatState(roomBean.chatState);
        // 每隔一分钟刷新界面
        refreshHandler.removeMessages(1);
        // Removing any pending tick first keeps repeated joins from starting a second refresh
        // chain.
        refreshHandler.sendEmptyMessageDelayed(1, refreshInterval);
    }

    private int getJoinRetryCount(String currentRoomId) {
        // Returns -1 when rejoining the same room and 50 when switching rooms.
        // connectRoomAfterToken calls it after currentAnchorUid has already been set to the new
        // room, so the argument must be the previous id.
        return UserInfoHolder.currentAnchorUid.equals(currentRoomId) ? -1 : 50;
    }

    /**
     * 进入房间请求
     */
    @Override
    public void onMicInfo(CRBean newBean, boolean reconnect) {
        // onSendFailed and onComplete pass roomBean, which can still be null before the first
        // join.
        if (newBean == null) {
            return;
        }

        // Set before any asynchronous step, so the join callbacks below treat this join as wanted.
        roomJoined = true;
        roomBean = newBean;
        messenger.liveTypeId = roomBean.chatTypeId;
        UserInfoHolder.defaultChatType = roomBean.levelThreshold;
        // Users above level 3 get bubble type 1; everyone else has the bubble color set to 0.
        if (UserSession.getLevel() > 3) {
            UserInfoHolder.setBubbleType(1);
        } else {
            UserInfoHolder.setBubbleColor(0);
        }
        // The previous room id is captured here, before connectRoom overwrites currentAnchorUid.
        String currentRoomId = UserInfoHolder.currentAnchorUid; // 当前已记录的房间 id
        attended = newBean.attentionStatus == 1;
        // A different previous room is left without waiting for the result.
        if (!TextUtils.isEmpty(currentRoomId)
                && !TextUtils.equals(currentRoomId, newBean.roomId)) {
            roomManager.quitChatRoom(currentRoomId, null);
        }

        // For the same room, the join waits until the quit reports back. Both success and error go
        // on to connect, so a failed quit still ends in a rejoin.
        if (TextUtils.equals(currentRoomId, newBean.roomId)) {
            // 同一房间先退出聊天室再重新加入
            roomManager.quitChatRoom(newBean.roomId, new ChatRoomHelper.QuitListener() {
                @Override
                public void onSuccess(String roomId) {
                    connectRoom(newBean, reconnect, currentRoomId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    connectRoom(newBean, reconnect, currentRoomId);
                }
            });
        } else {
            connectRoom(newBean, reconnect, currentRoomId);
        }
    }

    private void connectRoom(CRBean newBean, boolean reconnect, String currentRoomId) {
        // Example: a timestamp of 50000 starts the dispatcher at 49000. currentRoomId must be
        // non-null because equals is called on it.
        dispatcher.start(newBean.timestamp - 1000, currentRoomId.equals(newBean.roomId));
        // reconnect gives -1 and a first entry gives 50. getJoinRetryCount makes the same choice
        // from the room ids.
        int retryCount = reconnect ? -1 : 50; // 初次进入和重连的次数不同
        // The current room id is updated before joining, so every later onMicInfo or switchRoom
        // compares against this room.
        UserInfoHolder.currentAnchorUid = newBean.roomId;
        // The room identity is sent before the join request.
        messenger.sendUserIdentity(newBean.loginManageLevel, newBean.customerLevel); //房间身份
        roomManager.joinChatRoom(newBean.roomId, retryCount, new ChatRoomHelper.JoinListener() {

            @Override
            public void onSuccess(String roomId) {
                // If reset ran while the join was in flight, the room that was just joined is left
                // instead of entered.
                if (ChatRoomImPresenter.this.roomJoined) {
                    enterRoom(currentRoomId);
                    chatRoomView.onRoomJoined();
                } else {
                    roomManager.quitChatRoom(newBean.roomId, null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Reconnects RongIM, then retries after 2 s through onMicInfo with reconnect set
                // to false, so the retry uses count 50. This repeats while errors continue and
                // roomJoined stays true.
                if (ChatRoomImPresenter.this.roomJoined) {
                    // 重新连接后延时再次进房
                    UserSession.connectRongIM();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> rejoinRoom(newBean), 2000);
                }
            }

            // roomJoined is checked again because reset may run during the 2 s delay.
            private void rejoinRoom(CRBean newBean) {
                if (ChatRoomImPresenter.this.roomJoined) {
                    onMicInfo(newBean, false);
                }
            }
        });
    }

    /**
     * 进入房间请求
     */
    public void switchRoom(CRBean newBean) {
        roomBean = newBean;
        messenger.liveTypeId = roomBean.chatTypeId;
        // Speaking stays off during the switch. enterRoom restores allowSpeak from banState, and
        // updateChatState restores canChat.
        messenger.allowSpeak = false;
        canChat = false;
        roomJoined = true;
        String currentRoomId = UserInfoHolder.currentAnchorUid;

        // This mirrors onMicInfo: a different previous room is left right away, while the same
        // room is quit and the connection waits for the quit's result.
        if (!TextUtils.isEmpty(currentRoomId)
                && !TextUtils.equals(currentRoomId, newBean.roomId)) {
            // 保证离开上一个房间
            roomManager.quitChatRoom(currentRoomId, null);
        }

        if (TextUtils.equals(currentRoomId, newBean.roomId)) {
            // 同一房间先退出聊天室再重新加入
            roomManager.quitChatRoom(newBean.roomId, new ChatRoomHelper.QuitListener() {
                @Override
                public void onSuccess(String roomId) {
                    connectRoomAfterToken(newBean, currentRoomId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    connectRoomAfterToken(newBean, currentRoomId);
                }
            });
        } else {
            connectRoomAfterToken(newBean, currentRoomId);
        }
    }

    /**
     * Order: update the global room id and chat type, connect with the token, then join once
     * connected. registerReceiveListener runs right after the join request is made, not inside the
     * join callback.
     */
    private void connectRoomAfterToken(CRBean newBean, String currentRoomId) {
        UserInfoHolder.currentAnchorUid = newBean.roomId;
        UserInfoHolder.defaultChatType = newBean.levelThreshold;
        // The cast picks the MessageUserBean overload when clearing the current user bean.
        UserInfoHolder.setCurrentUserBean((MessageUserBean) null);
        dispatcher.start(newBean.timestamp - 1000, currentRoomId.equals(newBean.roomId));
        // 1.连接融云IM
        roomManager.connect(newBean.rongYunToken, new ChatRoomHelper.ConnectListener() {
            @Override
            public void onSuccess() {
                int retryCount = getJoinRetryCount(currentRoomId);
                // 2.加入房间
                roomManager.joinChatRoom(newBean.roomId, retryCount, new ChatRoomHelper.JoinListener() {

                    @Override
                    public void onSuccess(String roomId) {
                        if (ChatRoomImPresenter.this.roomJoined) {
                            enterRoom(currentRoomId);
                            chatRoomView.onRoomJoined();
                        } else {
                            roomManager.quitChatRoom(newBean.roomId, null);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed join retries the whole switch, including reconnecting, after 2
                        // s, as long as the room is still wanted.
                        if (ChatRoomImPresenter.this.roomJoined) {
                            // 延时重新进房
                            new Handler(Looper.getMainLooper()).postDelayed(() -> switchRoomIfJoined(newBean), 2000);
                        }
                    }

                    private void switchRoomIfJoined(CRBean newBean) {
                        if (ChatRoomImPresenter.this.roomJoined) {
                            switchRoom(newBean);
                        }
                    }
                });
                roomManager.registerReceiveListener();
            }

            @Override
            public void onError() {
                // A failed connect retries the switch after a 5 second Rx timer, but only while
                // roomJoined is still true.
                if (ChatRoomImPresenter.this.roomJoined) {
                    // 延时启动
                    Observable.timer(5, TimeUnit.SECONDS).subscribe(l -> switchRoomAfterDelay(newBean, l));
                }
            }

            private void switchRoomAfterDelay(CRBean newBean, Long l) {
                if (ChatRoomImPresenter.this.roomJoined) {
                    switchRoom(newBean);
                }
            }
        });
    }

    @Override
    public void messageCallback(MessageDispatcher.MessageWrapper wrapper) {
        BaseBean baseBean = wrapper.bean;
        io.rong.imlib.model.Message message = wrapper.rongMessage;
        boolean history = wrapper.fromCache;
        if (baseBean == null || roomBean == null) return;
        if (!TextUtils.equals(message.getTargetId(), roomBean.roomId)) return;
        if (!dispatcher.dispatchOrQueue(baseBean, message.getSentTime())) return;
        int type = baseBean.getType();
        boolean hasGift = false;
        // For gift types, a repeat of a message already in messageList is skipped. A new one is
        // cloned and sent to liveMessageListener once.
        if (ChatRoomMessageHelper.isGiftType(type)) {
            //判断消息是否已经收到过
            hasGift = ChatRoomMessageHelper.containsMessage(messageList, baseBean);
            // 没有发送者的308消息不做礼物处理
            if (type == 308 && baseBean.getSendUser() == null) {
                hasGift = true;
            }
            if (!hasGift) {
                BaseBean giftMessageBean = ChatRoomMessageHelper.cloneGiftBean(baseBean);
                if (giftMessageBean != null) {
                    liveMessageListener.onMessage(type, giftMessageBean);
                }
            }
        }
        // A new 308 is recorded before merging, so a repeat is caught by containsMessage.
        if (type == 308) {
            // 礼物消息
            if (!hasGift) {
                messageList.add(baseBean);
                giftMerger.dispatchGift(baseBean);
            }
        } else if (type == 309) {
            // 只处理自己发出或收到的礼物
            if (!hasGift) {
                ChatRoomMessageGiftBean giftMessageBean = (ChatRoomMessageGiftBean) baseBean;
                boolean dispatch = TextUtils.equals(giftMessageBean.sendUser.getCustomerId(), UserInfoHolder.getCachedChannelId());
                for (ChatRoomReceiverBean receiver : giftMessageBean.receiverList) {
                    if (TextUtils.equals(UserInfoHolder.getCachedChannelId(), receiver.receiveId)) {
                        dispatch = true;
                    }
                }
                if (dispatch) {
                    messageList.add(baseBean);
                    giftMerger.dispatchGift(baseBean);
                }
            }
        } else if (type == 1 && !history) { //用户的聊天消息
            appendMessage(baseBean);
        } else if (type == ChatRoomMessageType.EGG.getType()) { // 彩蛋
            if (isShowEggs) {
                appendMessage(baseBean);
            }
        } else if (messenger.isRoomNoticeType(type)) {
            appendMessage(baseBean);
        } else if (type == 301) { // 用户进场消息
            MessageWelcomeBean welcomeBean = (MessageWelcomeBean) baseBean;
            if (welcomeBean.getSendUser() != null && !TextUtils.isEmpty(welcomeBean.getSendUser().getUid())) {
                if (welcomeBean.getSendUser().getNobleLevel() >= 5) {
                    nobleWelcomeView.setContent(welcomeBean, "派对");
                }
                EventBusUtils.postObjectEvent("SHOW_VCAR", welcomeBean);
                appendMessage(welcomeBean);
            } else {
                if (welcomeBean.isShow()) {
                    appendMessage(welcomeBean);
                } else {
                    if (roomSession != null) {
                        roomSession.increment();
                    }
                }
            }
        } else if (type == 103) { // 排行榜
            MessageCourseRankBean courseRankBean = (MessageCourseRankBean) baseBean;
            CRRankInfoBean bean = new CRRankInfoBean();
            bean.gift = courseRankBean.gift;
            bean.rank = courseRankBean.rank;
            if (courseRankBean.rank != null && courseRankBean.rank.size() > 0) {
                UserInfoHolder.nobleName = courseRankBean.rank.get(0).getCustomerId();
            }
            chatRoomView.onRankInfo(bean);
        } else if (type == 104) { // 热值
            roomInfoView.onRoomHot((MessageRoomHotBean) baseBean);
        } else if (type == 106) { // 热词
            MessageHotWordBean hotWordBean = (MessageHotWordBean) baseBean;
            setHotWords(hotWordBean.getHotWordList());
        } else if (type == 302) { // 用户上麦
            roomInfoView.onUserMic((MessageUserMicBean) baseBean);
        } else if (type == 303) { // 主播上麦
            roomInfoView.onAnchorMic((MessageAnchorMicBean) baseBean);
        } else if (type == 306) {
            MessageCardImgBean messageCardImgBean = (MessageCardImgBean) baseBean;
            roomInfoView.onCardImg(messageCardImgBean);
        } else if (type == 311) {
            chatRoomView.onPageShowNotice();
        } else if (type == 312) { // 房间信息更新
            MessageUpdateRoomBean updateRoomBean = (MessageUpdateRoomBean) baseBean;
            if (updateRoomBean.chatChange == 1) {
                if (updateRoomBean.chatState == 0) {
                    // 提示开启公屏
                    ChatRoomMessageHelper.sendSystemNoticeMessage("管理员已开启公屏聊天");
                } else if (updateRoomBean.chatState == 1) {
                    // 提示关闭公屏
                    adapter.clearMessages();
                    autoScroll = true;
                    newMessageCount = 0;
                    newMessageView.setVisibility(View.GONE);
                    ChatRoomMessageHelper.sendSystemNoticeMessage("管理员已关闭公屏聊天");
                }
                //更新禁言
                updateChatState(updateRoomBean.chatState);
            }
            // 同时可能出现公告更新
            if (updateRoomBean.noticeChange == 1) {
                messenger.sendTopic(updateRoomBean.roomNotice, true);
            }
            // 连麦模式变更
            if (updateRoomBean.linkMicModeChange == 1) {
                ChatRoomMessageHelper.sendPairSwitchNotice(updateRoomBean.linkMicMode);
            }
            chatRoomView.onUpdateRoom(updateRoomBean);
        } else if (type == 313) { // 上麦的列表
            chatRoomView.onMicList((MessageMicListBean) baseBean);
        } else if (type == 1105) {
            roomInfoView.onAd((MessageADBean) baseBean);
        } else if (type == 314) { // 房间背景
            chatRoomView.onUpdateRoomBg((MessageUpdateRoomBgBean) baseBean);
        } else if (type == 113) { // 管理员添加
            MessageAdminBean adminBean = (MessageAdminBean) baseBean;
            if (adminBean.customerId.equals(UserInfoHolder.getCurrentUserBean().getCustomerId())) {
                //更新本地身份
                UserInfoHolder.getCurrentUserBean().setIdentity(1);
                // 提示语发送
                ChatRoomManager.sendRoomMessage((MessageContent) ChatRoomMessageBuilder.createTextMessage(adminBean.notice, ChatRoomMessageType.SYSTEMNOTICE_SET_MANAGEMENTE.getType()));
            }
            chatRoomView.onAdminAdded(adminBean);
            //更新禁言
            updateChatState(roomBean.chatState);
        } else if (type == 114) { // 管理员移除
            // Reverses 113: the identity goes back to 0, and the speaking state is recomputed,
            // which can take speech away in a closed room.
            MessageAdminBean adminBean = (MessageAdminBean) baseBean;
            if (adminBean.customerId.equals(UserInfoHolder.getCurrentUserBean().getCustomerId())) {
                //更新本地身份
                UserInfoHolder.getCurrentUserBean().setIdentity(0);
                ChatRoomManager.sendRoomMessage((MessageContent) ChatRoomMessageBuilder.createTextMessage(adminBean.notice, ChatRoomMessageType.SYSTEMNOTICE_CANCEL_MANAGEMENT.getType()));
            }
            chatRoomView.onAdminRemoved(adminBean);
            //更新禁言
            updateChatState(roomBean.chatState);
        } else if (type == 21) {
            // 仅房主显示
            if (TextUtils.equals(roomBean.customerId, UserSession.getCustomerId())) {
                appendMessage(baseBean);
            }
        } else if (type == 61) {
            appendMessage(baseBean);
        } else if (type == 220) {
            chatRoomView.onEffects((MessageEffectsBean) baseBean);
        } else if (type == 221) { // 头像框被重置
            MessageClearHeadStyleBean clearBean = (MessageClearHeadStyleBean) baseBean;
            roomInfoView.onClearHeadStyle(clearBean);
            if (TextUtils.equals(clearBean.customerId, UserInfoHolder.getCurrentUserBean().getCustomerId())) {
                User customerBean = UserSession.getUser();
                if (customerBean != null) {
                    customerBean.headFrameUrl = "";
                    UserSession.saveUser(customerBean);
                    UserInfoHolder.getCurrentUserBean().setHeadFrameUrl("");
                }
            }
        } else if (type == 111
                || type == 115
                || type == 112
                || type == 116) {
            // 仅登录用户处理
            if (UserSession.isLoggedIn()) {
                messenger.onShutupMessage(type, (MessageShutupBean) baseBean);
            }
        } else if (type == 317) { // 点赞数量更新
            MessageLikeValueBean messageLikeValueBean = (MessageLikeValueBean) baseBean;
            // 已添加过的不重复添加
            if (!containsLikeValue(adapter.getMessages(), messageLikeValueBean)) {
                appendMessage(messageLikeValueBean);
                chatRoomView.onLikeValue(messageLikeValueBean);
            }
        } else if (type == 230) { // 麦上情侣值更新
            MessageLoveInfoBean loveInfoBean = (MessageLoveInfoBean) baseBean;
            chatRoomView.onMicLoveResult(loveInfoBean.getLoveValue());
        } else if (type == 330) { // 粉丝勋章升级消息
            MessageFansUpgradeBean fansUpgradeBean = (MessageFansUpgradeBean) baseBean;
            appendMessage(fansUpgradeBean);
            if (TextUtils.equals(fansUpgradeBean.getCustomerId(), UserInfoHolder.getCachedChannelId())) {
                chatRoomView.onFansUpgrade(fansUpgradeBean);
            }
        } else if (type == 102) {
            roomInfoView.onVoiceNumber((MessageVoiceNumberBean) baseBean);
        } else if (type == 318) { // 系统踢除
            MessageSystamKickOutBean kickOutBean = (MessageSystamKickOutBean) baseBean;
            appendMessage(kickOutBean);
        } else if (type == 319) { // 用户被踢出房间
            MessageKickOutBean kickOutBean = (MessageKickOutBean) baseBean;
            if (TextUtils.equals(kickOutBean.getCustomerId(), UserInfoHolder.getCachedChannelId())) {
                chatRoomView.onKickOut(kickOutBean);
            }
        } else if (type == 320) {
            roomInfoView.onSwitchRoomType((MessageSwitchRoomTypeBean) baseBean);
        } else if (type == 321) {
            roomInfoView.onUserMate((MessageUserMateBean) baseBean);
        } else if (type == 322) {
            roomInfoView.onChooseUser((MessageChooseUserBean) baseBean);
        } else if (type == 240) {
            if (!hasGift) {
                giftMerger.dispatchGift(baseBean);
            }
        } else if (type == 66) {
            appendMessage(baseBean);
        } else if (type == 323) {
            roomInfoView.onKickOutMicList((MessageKickOutMicListBean) baseBean);
        } else if (type == 68) {
            appendMessage(baseBean);
        } else if (type == 235) {
            appendMessage(baseBean);
        } else if (type == 403) {
            appendMessage(baseBean);
        } else if (type == 405) {
            if (!hasGift) {
                MessageGiftBoxBean giftBoxBean = (MessageGiftBoxBean) baseBean;
                for (int i = 0; i < giftBoxBean.giftMsgs.size(); i++) {
                    ChatRoomMessageGiftBean singleGiftBean = giftBoxBean.giftMsgs.get(i);
                    singleGiftBean.setType(405);
                    singleGiftBean.giftBoxIcon = giftBoxBean.boxGiftUrl;
                    giftMerger.dispatchGift(singleGiftBean);
                }
                messageList.add(baseBean);
            }
        }
    }

    /**
     * Scans from the newest message backward and needs equal, non-empty timestamps to match. It
     * gives up once times exceeds 300, which is after 302 entries. Example: with 1000 messages it
     * checks indices 999 down to 698.
     */
    private boolean containsLikeValue(List<BaseBean> messages, MessageLikeValueBean messageBean) {
        for (int i = messages.size() - 1, times = 0; i >= 0; i--, times++) {
            if (messages.get(i) != null && messages.get(i).getType() == 317) {
                MessageLikeValueBean liked = (MessageLikeValueBean) messages.get(i);
                if (TextUtils.equals(liked.sendTimestamp, messageBean.sendTimestamp)
                        && !TextUtils.isEmpty(liked.sendTimestamp)
                        && !TextUtils.isEmpty(messageBean.sendTimestamp)) {
                    return true;
                }
            }
            if (times > 300) {
                return false;
            }
        }
        return false;
    }

    /**
     * Used as the callback passed to GiftIconLoadListener in onGiftMerged.
     */
    private void addMessageAsync(BaseBean bean) {
        appendMessage(bean);
    }

    @Override
    public void onGiftMerged(BaseBean duplicated) {
        new GiftIconLoadListener(context, duplicated, this::addMessageAsync);
    }

    @Override
    public void showGiftMessage(BaseBean bean) {
        giftMerger.dispatchGift(bean);
    }

    @Override
    public void onRoomClosed(String closedRoomId) {
    }

    @Override
    public void setAnchorId(String roomId) {
        UserInfoHolder.currentAnchorUid = roomId;
    }

    @Override
    public void setBlocked(boolean blocked) {
        messenger.allowSpeak = !blocked;
    }

    @Override
    public void showError(String imError) {
        ToastHelper.showToast(imError);
    }

    @Override
    public void setEnabled(boolean b) {
        canChat = b;
    }

    @Override
    public void setFollowState(String anchorId, boolean b) {
        attended = b;
    }

    @Override
    public void setVisible(boolean b) {
        recyclerView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(BaseBean baseBean) {
        appendMessage(baseBean);
    }

    @Override
    public void showTip(String tip) {
        ToastHelper.showToast(tip);
    }

    @Override
    public void onSystemNotice(String title, String type, String endTime, int second) {
        messenger.sendSystemNotice(title);
    }

    @Override
    public void onResume() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showInput() {
        if (messenger.allowSpeak && messenger.isReady && canChat) {
            chatContract.showInput();
        } else {
            showBanTip();
        }
    }

    /**
     * Follows through the same request as the room presenter; ON_LIVE_FOLLOW then reaches the
     * fragment, which calls onFollowSuccess.
     */
    @Override
    public void followAnchor(String anchorId) {
        // A new SubscriptionManager is created on each call. Success posts ON_LIVE_FOLLOW, and
        // failure shows the server message as a toast.
        new SubscriptionManager().subscribeUntilDestroy(RetrofitClient.getDefaultApi().follow("1", UserSession.getCustomerId(), anchorId), new ApiSubscriber<FocusBean>() {
            @Override
            protected void onSuccess(FocusBean bean) {
                EventBusUtils.postObjectEvent("ON_LIVE_FOLLOW", 1);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }
        });
    }

    /**
     * Mic seats changed: speaking rights depend on who is on a mic.
     */
    @Override
    public void onMicRefresh() {
        // roomBean must already be set. The stored chat state is reused and only the mic check
        // changes.
        updateChatState(roomBean.chatState);
    }

    @Override
    public void retryOperation() {
        onComplete();
    }
}
