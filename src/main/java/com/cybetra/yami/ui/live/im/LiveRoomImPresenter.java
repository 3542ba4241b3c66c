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
import android.view.MotionEvent;
import android.view.View;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.garrolia.pick.core.json.ToastHelper;
import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.bundle.AltBundleHolder;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.chatroom.view.im.ChatRoomMessageHelper;
import com.cybetra.yami.ui.chatroom.view.im.GiftBannerMerger;
import com.cybetra.yami.ui.chatroom.view.im.MessageDispatcher;
import com.cybetra.yami.ui.live.contract.LiveInfoContract;
import com.cybetra.yami.ui.live.contract.RoomMessageContract;
import com.cybetra.yami.ui.live.im.contract.BalloonListener;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.adapter.ChatRoomAdapter;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageADBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageFansUpgradeBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHotWordBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.live.im.messageview.MessageNobleWelcomeView;
import com.cybetra.yami.ui.live.im.messageview.MessageWelcomeView;
import com.cybetra.yami.ui.live.im.room.LiveRoomPresenter;
import com.cybetra.yami.ui.live.im.utils.AttentionTipTimer;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.GiftIconLoadListener;
import com.cybetra.yami.ui.live.im.utils.MessageCallback;
import com.cybetra.yami.ui.live.im.utils.RapidTapGuard;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.im.view.NewMessageView;
import com.cybetra.yami.ui.live.im.view.ScrollLinearLayoutManager;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.model.LiveHotWordsBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.RefreshBanBean;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;

public class LiveRoomImPresenter implements GiftBannerMerger.GiftMergeCallback, MessageDispatcher.MessageDispatchCallback, ChatRoomContract.LiveInfoContractView, MessageCallback {
    private ChatRoomAdapter adapter;
    private boolean autoScroll = true;
    private AttentionTipTimer attentionHelper;
    private BalloonListener balloonPresenter;
    private Context context;
    private LiveRoomPresenter chatRoomConnector;
    private LiveInfoContract.LiveInfoView chatPanel;
    private ChatRoomContract.AdCallback adListener;
    private GiftBannerMerger giftAnimator;
    private LiveInfoContract.LiveInfoPresenter giftPanel;
    private ChatRoomContract.GiftContractView inputView;
    private boolean inRoom;
    private ChatRoomHelper joinRoomHelper;
    private CurrentLiveInfoBean liveInfo;
    private boolean loadedHistory;
    private MessageDispatcher messageHandler;
    private List<BaseBean> messageCache;
    private MessageListener messageDispatcher;
    private NewMessageView newMessageView;
    private MessageNobleWelcomeView nobleWelcomeView;
    private RapidTapGuard rateLimiter;
    private int refreshInterval = 60000;
    // Periodically trims the message list while the list follows the newest message
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (LiveRoomImPresenter.this.autoScroll) {
                    LiveRoomImPresenter.this.adapter.trimMessages();
                    LiveRoomImPresenter.this.messageList.scrollToPosition(LiveRoomImPresenter.this.adapter.getItemCount() - 1);
                }
                // containsMessage reads no further back than the newest 302 entries
                List<BaseBean> cache = LiveRoomImPresenter.this.messageCache;
                if (cache.size() > 303) {
                    cache.subList(0, cache.size() - 303).clear();
                }
                LiveRoomImPresenter.this.scrollHandler.sendEmptyMessageDelayed(1, LiveRoomImPresenter.this.refreshInterval);
            }
        }
    };
    private ChatRoomContract.TextCallback messageSender;
    private boolean showEggMessages = false;
    private int unreadCount;
    private MessageWelcomeView welcomeView;
    private com.cybetra.yami.ui.live.im.utils.MessageDispatcher historyLoader;
    private RecyclerView messageList;

    public LiveRoomImPresenter(Context context, MessageListener messageDispatcher) {
        this.context = context;
        org.simple.eventbus.EventBus.getDefault().register(this);
        this.chatRoomConnector = new LiveRoomPresenter(this.context, this);
        this.rateLimiter = new RapidTapGuard();
        this.attentionHelper = new AttentionTipTimer();
        this.historyLoader = new com.cybetra.yami.ui.live.im.utils.MessageDispatcher(this);
        this.messageDispatcher = messageDispatcher;
        this.messageHandler = new MessageDispatcher(this);
        this.giftAnimator = new GiftBannerMerger(this);
        this.messageCache = new ArrayList<>();
        this.joinRoomHelper = new ChatRoomHelper();
    }

    public void bindViews(NewMessageView tipView, MessageWelcomeView enterView, MessageNobleWelcomeView nobleView, RecyclerView recyclerView, ChatRoomContract.GiftContractView input, BalloonListener balloon) {
        this.newMessageView = tipView;
        this.welcomeView = enterView;
        this.nobleWelcomeView = nobleView;
        this.messageList = recyclerView;
        this.inputView = input;
        this.balloonPresenter = balloon;
        this.inputView.setImChatContract(this);
        this.adapter = new ChatRoomAdapter(this.context, this);
        this.messageList.setAdapter(this.adapter);
        this.messageList.setLayoutManager(new ScrollLinearLayoutManager(this.context));
        this.messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (LiveRoomImPresenter.this.chatPanel != null) {
                    LiveRoomImPresenter.this.chatPanel.dismissPopupsAndGuide();
                }
                return false;
            }
        });
        this.messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0 && !LiveRoomImPresenter.this.inputView.isInputShowing()) {
                    LiveRoomImPresenter.this.autoScroll = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == 0 && lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
                    LiveRoomImPresenter.this.autoScroll = true;
                    LiveRoomImPresenter.this.newMessageView.setVisibility(View.GONE);
                    LiveRoomImPresenter.this.unreadCount = 0;
                }
            }
        });
        this.newMessageView.setOnClickListener(v -> onNewMessageTipClick(tipView, v));
    }

    private void onNewMessageTipClick(NewMessageView tipView, View v) {
        tipView.setVisibility(View.GONE);
        this.unreadCount = 0;
        if (this.adapter.getItemCount() > 3) {
            this.messageList.scrollToPosition(this.adapter.getItemCount() - 3);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> scrollToLastMessage(), 50);
    }

    private void scrollToLastMessage() {
        this.messageList.smoothScrollToPosition(this.adapter.getItemCount() - 1);
    }

    public void setRoomConfig(RoomMessageContract.RoomMessageCallback sender) {
        this.chatRoomConnector.setChatSession(sender);
    }

    public void setTouchCallback(LiveInfoContract.LiveInfoView l) {
        this.chatPanel = l;
    }

    public void setShowEggs(boolean show) {
        this.showEggMessages = show;
    }

    @Override
    public void setAdCallback(ChatRoomContract.AdCallback adListener2) {
        this.adListener = adListener2;
    }

    @Override
    public void showAd(MessageADBean adMessage) {
        if (this.adListener != null) {
            this.adListener.onAd(adMessage);
        }
    }

    @Override
    public void onMessageReceived(io.rong.imlib.model.Message message) {
        this.messageHandler.dispatch(message, 1, false);
    }

    @Override
    public void onCancel(io.rong.imlib.model.Message message) {
        this.messageHandler.dispatch(message, 1, true);
    }

    @Override
    public void onSendFailed(io.rong.imlib.model.Message message, int errorCode) {
        if (errorCode == RongIMClient.ErrorCode.NOT_IN_CHATROOM.getValue()) {
            onLiveInfo(this.liveInfo, true);
            return;
        }
        BaseBean msg = ChatRoomMessageHelper.parseGiftBean(message);
        if (msg != null) {
            msg.addResendTime();
            ChatRoomMessageHelper.resendMessage(msg);
        }
    }

    @Override
    public void onComplete() {
        onLiveInfo(this.liveInfo, true);
    }

    @Override
    public void appendMessage(BaseBean msg) {
        this.adapter.addMessage(msg);
        if (this.autoScroll) {
            this.messageList.smoothScrollToPosition(this.adapter.getItemCount() - 1);
            this.unreadCount = 0;
            return;
        }
        this.unreadCount++;
        if (!this.inputView.isInputShowing()) {
            this.newMessageView.setVisibility(View.VISIBLE);
        }
        this.newMessageView.setNumber(this.unreadCount);
    }

    @Override
    public void setAutoScroll(boolean autoScroll2) {
        this.autoScroll = autoScroll2;
    }

    @Override
    public void sendText(String message, boolean isRoomService) {
        if (UserSession.getUser() == null) {
            LoginActivity.startLogin(this.context);
        } else if (this.chatRoomConnector.canSpeak && this.chatRoomConnector.canFollow) {
            if (this.rateLimiter.isRapidTap()) {
                ToastHelper.showToast("您的操作过于频繁");
                return;
            }
            this.chatRoomConnector.sendCheckedText(message, isRoomService);
            this.messageSender.onText(message);
            this.inputView.onInputText(message);
            this.autoScroll = true;
        }
    }

    @Override
    public void onKeyboardChanged(boolean sync) {
        if (sync) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> scrollToLastMessageIfAny(), 50);
        }
        this.autoScroll = true;
        this.unreadCount = 0;
    }

    private void scrollToLastMessageIfAny() {
        if (this.adapter.getItemCount() > 1) {
            this.messageList.smoothScrollToPosition(this.adapter.getItemCount() - 1);
        }
    }

    @Override
    public void hideNewMessageTip(boolean force) {
        this.newMessageView.setVisibility(View.GONE);
    }

    @Override
    public void onMessagesRead() {
        if (this.unreadCount > 1) {
            this.unreadCount--;
            this.newMessageView.setNumber(this.unreadCount);
        }
    }

    @Override
    public void removeUser(String sendId) {
        if (ChatRoomMessageHelper.refuseMatchingMessages(this.adapter.getMessages(), sendId)) {
            this.adapter.notifyDataSetChanged();
            this.messageList.scrollToPosition(this.adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onNobleWear(NobleWearInfo nobleInfo) {
        UserInfoHolder.setNobleInfo(nobleInfo.getLevel(), nobleInfo.getIcon(), nobleInfo.getName());
        this.chatRoomConnector.sendEnterMessage(this.liveInfo.continuousDay, nobleInfo.getApproach());
    }

    @Subscriber(tag = "EVENT_NOBLE_LEVEL_CHANGE")
    public void eventNobleLevelChange(String event) {
        if (TextUtils.equals(UserSession.getCustomerId(), event)) {
            this.chatRoomConnector.syncNobleInfo();
            this.chatRoomConnector.refreshUserInfo();
        }
    }

    @Override
    public void followAnchor(String text) {
        if (UserSession.getUser() != null) {
            this.chatRoomConnector.followAnchor("1", UserSession.getUser().customerId, text);
        } else {
            LoginActivity.startLogin(this.context);
        }
    }

    @Override
    public void onFollowSuccess(String channelId) {
        if (!this.loadedHistory) {
            this.loadedHistory = true;
            this.adapter.removeAttentionMessages();
            this.attentionHelper.onFollowed();
        }
    }

    @Override
    public void atUser(String nickName) {
        if (!this.chatRoomConnector.canSpeak || !this.chatRoomConnector.canFollow) {
            showBanTip();
        } else {
            this.inputView.setInputContent("@" + nickName + " ");
            this.inputView.showInput();
        }
    }

    @Subscriber(tag = "live_room_user_card_chat")
    public void atUserOfCard(LiveUserCardBean bean) {
        if (!this.chatRoomConnector.canSpeak || !this.chatRoomConnector.canFollow) {
            showBanTip();
        } else {
            this.inputView.setInputContent("@" + bean.nickName + " ");
            this.inputView.showInput();
        }
    }

    private void showBanTip() {
        if (this.liveInfo != null) {
            String BanTxt = "";
            if (this.liveInfo.banState == 1) {
                BanTxt = "你已经被禁言到" + this.liveInfo.banEndTime;
            } else if (this.liveInfo.banState == 2) {
                BanTxt = "你已经被永久禁言";
            }
            ToastHelper.showToast(BanTxt);
        }
    }

    @Override
    public void onRefreshBan(RefreshBanBean refreshBanBean) {
        this.liveInfo.banEndTime = refreshBanBean.getBanEndTime();
        this.liveInfo.banState = refreshBanBean.banState;
        this.inputView.updateBanState(refreshBanBean.banState, refreshBanBean.getBanEndTime());
    }

    public void setHotWords(List<LiveHotWordsBean> hotWordList) {
        this.inputView.setHotWords(hotWordList);
    }

    @Override
    public void quitRoom() {
        if (this.liveInfo != null && !TextUtils.isEmpty(this.liveInfo.roomId)) {
            this.joinRoomHelper.quitChatRoom(this.liveInfo.roomId, null);
        }
    }

    @Override
    public void onShareSuccess() {
        this.chatRoomConnector.shareRoom();
    }

    @Override
    public void openUserCard(String uid, String channelId, String anchorId, int loginManageLevel) {
        Bundle bundle = new Bundle();
        bundle.putString("view_user_uid", uid);
        bundle.putString("view_customer_id", channelId);
        bundle.putString("room_id", anchorId);
        bundle.putInt("login_manage_level", loginManageLevel);
        AltBundleHolder altBundleHolder = new AltBundleHolder();
        altBundleHolder.setBundle(bundle);
        EventBus.getDefault().post(altBundleHolder);
    }

    @Subscriber(tag = "rc_connect_success")
    public void connectCuccess(String channelId) {
        this.joinRoomHelper.joinChatRoom(UserInfoHolder.currentAnchorUid, -1, new ChatRoomHelper.JoinListener() {
            @Override
            public void onSuccess(String room) {
                EventBusUtils.postObjectEvent("ON_IN_CHATROOM_SUCCEED", Integer.valueOf(1));
                ChatRoomManager.addListener(LiveRoomImPresenter.this);
                LiveRoomImPresenter.this.welcomeView.restartTick();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public void resetRoom() {
        ChatRoomManager.removeListener(this);
        this.adapter.clearMessages();
        this.scrollHandler.removeMessages(1);
        this.unreadCount = 0;
        this.autoScroll = true;
        this.inRoom = false;
        this.newMessageView.setVisibility(View.GONE);
        this.attentionHelper.stopTimer();
        this.welcomeView.reset();
        this.nobleWelcomeView.hide();
        this.balloonPresenter.hide();
        UserInfoHolder.setBubbleColor(0);
        UserInfoHolder.nobleName = "";
        UserInfoHolder.setFansMedal("", "");
        this.historyLoader.clear();
        this.messageCache.clear();
        this.messageHandler.cancelPending();
    }

    public void destroy() {
        resetRoom();
        if (this.messageHandler != null) {
            this.messageHandler.shutdown();
        }
        this.chatRoomConnector.release();
        this.balloonPresenter.release();
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }

    public void setGiftPanel(LiveInfoContract.LiveInfoPresenter panel) {
        this.giftPanel = panel;
    }

    @Override
    public void setTextCallback(ChatRoomContract.TextCallback messageSender2) {
        this.messageSender = messageSender2;
    }

    private void joinChatRoom(String lastUid) {
        EventBusUtils.postObjectEvent("ON_IN_CHATROOM_SUCCEED", Integer.valueOf(1));
        ChatRoomManager.addListener(this);
        String currentUid = UserInfoHolder.currentAnchorUid;
        LogUtil.d("直播间座驾调试", "sendJoinChatRoomMessage: lastRoomId" + currentUid + " roomId " + lastUid);
        if (!currentUid.equals(lastUid)) {
            if (TextUtils.isEmpty(UserInfoHolder.getCachedChannelId())) {
                this.chatRoomConnector.sendEnterMessage(0, "");
            } else {
                this.chatRoomConnector.fetchNobleWear();
            }
        } else {
            NobleWearInfo wearInfo = (NobleWearInfo) Hawk.get("getNobleWear" + UserInfoHolder.getCachedChannelId());
            if (wearInfo != null) {
                UserInfoHolder.setNobleInfo(wearInfo.getLevel(), wearInfo.getIcon(), wearInfo.getName());
            }
        }
        if (!TextUtils.isEmpty(this.liveInfo.systemNotice)) {
            this.chatRoomConnector.sendSystemNotice(this.liveInfo.systemNotice);
        }
        if (!TextUtils.isEmpty(this.liveInfo.roomTopic)) {
            this.chatRoomConnector.sendTopicMessage(this.liveInfo.roomTopic);
        }
        this.balloonPresenter.getBalloonInfoData();
        this.welcomeView.restartTick();
        this.scrollHandler.removeMessages(1);
        this.scrollHandler.sendEmptyMessageDelayed(1, this.refreshInterval);
    }

    @Override
    public void onLiveInfo(CurrentLiveInfoBean roomInfo, boolean quick) {
        ChatRoomManager.clearListeners();
        this.inRoom = true;
        this.historyLoader.clear();
        this.liveInfo = roomInfo;
        UserInfoHolder.defaultChatType = roomInfo.levelThreshold;
        String lastRoomId = UserInfoHolder.currentAnchorUid;
        if (!(TextUtils.isEmpty(lastRoomId) || TextUtils.equals(lastRoomId, roomInfo.roomId))) {
            this.joinRoomHelper.quitChatRoom(lastRoomId, null);
        }
        if (TextUtils.equals(lastRoomId, roomInfo.roomId)) {
            this.joinRoomHelper.quitChatRoom(roomInfo.roomId, new ChatRoomHelper.QuitListener() {
                @Override
                public void onSuccess(String room) {
                    LiveRoomImPresenter.this.enterRoomInternal(roomInfo, quick, lastRoomId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LiveRoomImPresenter.this.enterRoomInternal(roomInfo, quick, lastRoomId);
                }
            });
            return;
        }
        enterRoomInternal(roomInfo, quick, lastRoomId);
    }

    private void enterRoomInternal(CurrentLiveInfoBean roomInfo, boolean quick, String lastRoomId) {
        boolean sameRoom = false;
        if (lastRoomId.equals(roomInfo.roomId)) {
            sameRoom = true;
        }
        this.historyLoader.start(roomInfo.timestamp - 2000, sameRoom);
        int joinDelay = quick ? -1 : 50;
        UserInfoHolder.currentAnchorUid = roomInfo.roomId;
        this.chatRoomConnector.applyLiveInfo(roomInfo);
        this.chatRoomConnector.setLocalUserInfo(roomInfo.loginManageLevel, roomInfo.anchorLevel);
        this.inputView.updateBanState(roomInfo.banState, roomInfo.banEndTime);
        this.loadedHistory = this.liveInfo.attentionStatus == 1;
        this.joinRoomHelper.joinChatRoom(roomInfo.roomId, joinDelay, new ChatRoomHelper.JoinListener() {
            @Override
            public void onSuccess(String room) {
                if (LiveRoomImPresenter.this.inRoom) {
                    if (!quick) {
                        LiveRoomImPresenter.this.attentionHelper.setFollowed(LiveRoomImPresenter.this.liveInfo.attentionStatus == 1);
                    }
                    LiveRoomImPresenter.this.joinChatRoom(lastRoomId);
                    return;
                }
                LiveRoomImPresenter.this.joinRoomHelper.quitChatRoom(roomInfo.roomId, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (LiveRoomImPresenter.this.inRoom) {
                    UserSession.connectRongIM();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> retryEnter(roomInfo), 2000);
                }
            }

            private void retryEnter(CurrentLiveInfoBean liveInfoBean) {
                if (LiveRoomImPresenter.this.inRoom) {
                    LiveRoomImPresenter.this.onLiveInfo(liveInfoBean, false);
                }
            }
        });
    }

    public void enterRoomQuick(CurrentLiveInfoBean roomInfo) {
        this.inRoom = true;
        ChatRoomManager.clearListeners();
        this.historyLoader.clear();
        this.liveInfo = roomInfo;
        this.chatRoomConnector.canSpeak = false;
        String lastRoomId = UserInfoHolder.currentAnchorUid;
        if (!(TextUtils.isEmpty(lastRoomId) || TextUtils.equals(lastRoomId, roomInfo.roomId))) {
            this.joinRoomHelper.quitChatRoom(lastRoomId, null);
        }
        if (TextUtils.equals(lastRoomId, roomInfo.roomId)) {
            this.joinRoomHelper.quitChatRoom(roomInfo.roomId, new ChatRoomHelper.QuitListener() {
                @Override
                public void onSuccess(String room) {
                    LiveRoomImPresenter.this.enterRoomWithToken(roomInfo, lastRoomId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LiveRoomImPresenter.this.enterRoomWithToken(roomInfo, lastRoomId);
                }
            });
            return;
        }
        enterRoomWithToken(roomInfo, lastRoomId);
    }

    private void enterRoomWithToken(CurrentLiveInfoBean roomInfo, String lastRoomId) {
        boolean sameRoom = false;
        UserInfoHolder.currentAnchorUid = roomInfo.roomId;
        this.chatRoomConnector.applyLiveInfo(roomInfo);
        UserInfoHolder.defaultChatType = roomInfo.levelThreshold;
        UserInfoHolder.setCurrentUserBean(null);
        if (lastRoomId.equals(roomInfo.roomId)) {
            sameRoom = true;
        }
        this.historyLoader.start(roomInfo.timestamp - 2000, sameRoom);
        this.joinRoomHelper.connect(roomInfo.rongYunToken, new ChatRoomHelper.ConnectListener() {
            @Override
            public void onSuccess() {
                LiveRoomImPresenter.this.joinRoomHelper.joinChatRoom(roomInfo.roomId, 50, new ChatRoomHelper.JoinListener() {
                    @Override
                    public void onSuccess(String room) {
                        if (LiveRoomImPresenter.this.inRoom) {
                            LiveRoomImPresenter.this.attentionHelper.setFollowed(false);
                            LiveRoomImPresenter.this.joinChatRoom(lastRoomId);
                            return;
                        }
                        LiveRoomImPresenter.this.joinRoomHelper.quitChatRoom(roomInfo.roomId, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (LiveRoomImPresenter.this.inRoom) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> retryEnter(roomInfo), 3000);
                        }
                    }

                    private void retryEnter(CurrentLiveInfoBean liveInfoBean) {
                        if (LiveRoomImPresenter.this.inRoom) {
                            LiveRoomImPresenter.this.enterRoomQuick(liveInfoBean);
                        }
                    }
                });
                LiveRoomImPresenter.this.joinRoomHelper.registerReceiveListener();
            }

            @Override
            public void onError() {
                if (LiveRoomImPresenter.this.inRoom) {
                    Observable.timer(5, TimeUnit.SECONDS).subscribe(aLong -> retryConnect(roomInfo, aLong));
                }
            }

            private void retryConnect(CurrentLiveInfoBean liveInfoBean, Long aLong) {
                if (LiveRoomImPresenter.this.inRoom) {
                    LiveRoomImPresenter.this.enterRoomQuick(liveInfoBean);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void messageCallback(MessageDispatcher.MessageWrapper wrapper) {
        boolean isCached;
        BaseBean messageBean = wrapper.bean;
        io.rong.imlib.model.Message msg = wrapper.rongMessage;
        boolean recover = wrapper.fromCache;
        if (messageBean != null && this.liveInfo != null) {
            if (TextUtils.equals(msg.getTargetId(), this.liveInfo.roomId) && this.historyLoader.dispatchOrQueue(messageBean, msg.getSentTime())) {
                int msgType = messageBean.getType();
                // Gift messages already seen (or gifts without sender) are not forwarded again
                if (ChatRoomMessageHelper.isGiftType(msgType)) {
                    isCached = ChatRoomMessageHelper.containsMessage(this.messageCache, messageBean);
                    if (msgType != 210 || messageBean.getSendUser() != null) {
                        if (!isCached) {
                            BaseBean bean2 = ChatRoomMessageHelper.cloneGiftBean(messageBean);
                            if (bean2 != null) {
                                this.messageDispatcher.onMessage(msgType, bean2);
                            }
                        }
                    } else {
                        isCached = true;
                    }
                } else {
                    isCached = false;
                }
                if (msgType == ChatRoomMessageType.TEXT_TYPE.getType() && !recover) {
                    appendMessage(messageBean);
                } else if (msgType == ChatRoomMessageType.EGG.getType()) {
                    if (this.showEggMessages) {
                        appendMessage(messageBean);
                    }
                } else if (this.chatRoomConnector.isNotifyType(msgType)) {
                    appendMessage(messageBean);
                } else if (msgType == ChatRoomMessageType.ENTER_TYPE.getType()) {
                    this.welcomeView.setContent((MessageWelcomeBean) messageBean);
                    if (!(messageBean.getSendUser() == null || TextUtils.isEmpty(messageBean.getSendUser().getUid()) || messageBean.getSendUser().getNobleLevel() < 5)) {
                        this.nobleWelcomeView.setContent((MessageWelcomeBean) messageBean, "直播间");
                    }
                    EventBusUtils.postObjectEvent("SHOW_VCAR", messageBean);
                } else if (msgType == ChatRoomMessageType.SERVICE_WORDS.getType()) {
                    setHotWords(((MessageHotWordBean) messageBean).getHotWordList());
                } else if (msgType == 204) {
                    MessageGiftBalloonBean balloonBean = (MessageGiftBalloonBean) messageBean;
                    this.balloonPresenter.handleGiftResult(balloonBean);
                    if (balloonBean.success && !TextUtils.isEmpty(balloonBean.giftIcon)) {
                        appendMessage(messageBean);
                    }
                } else if (msgType == ChatRoomMessageType.SERVICE_START_LIVE.getType()) {
                    this.adapter.removeMessagesOfTypes(ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType(), ChatRoomMessageType.LOCAL_TOPIC_TYPE.getType(), ChatRoomMessageType.SERVICE_TOPIC.getType(), ChatRoomMessageType.SERVICE_SYSTEM.getType());
                    this.giftPanel.loadCurrentLiveInfo(UserInfoHolder.currentAnchorUid, true);
                } else if (msgType == 210) {
                    if (!isCached) {
                        MessageGiftBean giftMessage = (MessageGiftBean) messageBean;
                        if (giftMessage.getSendUser() != null) {
                            MessageGiftAnimationBean giftEffect = giftMessage.getGiftMsgVO();
                            if (!(giftEffect == null || giftEffect.receiveNickName == null)) {
                                this.attentionHelper.onSendGift(giftEffect.receiveNickName, ((MessageGiftBean) messageBean).sendUser.getUid());
                            }
                            this.messageCache.add(messageBean);
                            this.giftAnimator.dispatchGift(messageBean);
                        }
                    }
                } else if (msgType == 212) {
                    if (!isCached) {
                        MessageGiftBean giftMessage2 = (MessageGiftBean) messageBean;
                        if (TextUtils.equals(giftMessage2.sendUser.getCustomerId(), UserInfoHolder.getCachedChannelId())) {
                            MessageGiftAnimationBean giftEffect2 = giftMessage2.getGiftMsgVO();
                            if (!(giftEffect2 == null || giftEffect2.receiveNickName == null)) {
                                this.attentionHelper.onSendGift(giftEffect2.receiveNickName, giftMessage2.sendUser.getUid());
                            }
                            this.messageCache.add(messageBean);
                            this.giftAnimator.dispatchGift(messageBean);
                        }
                    }
                } else if (msgType == 203) {
                    if (!isCached) {
                        MessageGiftAnimationBean batchNotify = (MessageGiftAnimationBean) messageBean;
                        this.attentionHelper.onSendGift(batchNotify.receiveNickName, batchNotify.sendUser.getUid());
                        appendMessage(messageBean);
                    }
                } else if (msgType == 27) {
                    this.giftPanel.startMediaEngine();
                } else if (msgType == 330) {
                    MessageFansUpgradeBean vipUpgrade = (MessageFansUpgradeBean) messageBean;
                    appendMessage(messageBean);
                    if (TextUtils.equals(vipUpgrade.getCustomerId(), UserSession.getCustomerId())) {
                        this.chatPanel.showFansUpgrade(vipUpgrade);
                    }
                } else if (msgType != 240) {
                    if (msgType != 235) {
                        if (msgType != 403) {
                            if (msgType != 318) {
                                this.chatRoomConnector.handleMessage(msgType, messageBean);
                            } else {
                                appendMessage(messageBean);
                            }
                        } else {
                            appendMessage(messageBean);
                        }
                    } else {
                        appendMessage(messageBean);
                    }
                } else if (!isCached) {
                    this.giftAnimator.dispatchGift(messageBean);
                }
                this.chatRoomConnector.dispatchLiveMessage(msgType, messageBean);
                return;
            }
        }
    }

    private void dispatchMessage(BaseBean msg) {
        appendMessage(msg);
    }

    @Override
    public void onGiftMerged(BaseBean data) {
        new GiftIconLoadListener(this.context, data, bean1 -> dispatchMessage(bean1));
    }

    @Override
    public void showGiftMessage(BaseBean giftNotify) {
        this.giftAnimator.dispatchGift(giftNotify);
    }

    @Override
    public void setAnchorId(String roomId) {
        UserInfoHolder.currentAnchorUid = roomId;
    }

    @Override
    public void setBlocked(boolean blocked) {
        this.chatRoomConnector.canSpeak = !blocked;
    }

    @Override
    public void showError(String imError) {
        ToastHelper.showToast(imError);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.chatRoomConnector.canFollow = enabled;
    }

    @Override
    public void setFollowState(String anchorId, boolean followed) {
        this.attentionHelper.setFollowed(followed);
    }

    @Override
    public void setVisible(boolean visible) {
        this.messageList.setVisibility(visible ? View.VISIBLE : View.GONE);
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
        this.chatRoomConnector.sendSystemNotice(title);
    }

    @Override
    public void onResume() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showInput() {
        if (!this.chatRoomConnector.canSpeak || !this.chatRoomConnector.canFollow) {
            showBanTip();
        } else {
            this.inputView.showInput();
        }
    }

    @Override
    public void retryOperation() {
        onComplete();
    }
}
