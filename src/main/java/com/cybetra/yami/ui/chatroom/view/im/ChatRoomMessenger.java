/*
 * Sends and shows chat-room messages for a room view and refreshes the current user's profile,
 * noble decorations and ban state from the server. Topics and system notices are built as Message
 * objects and handed straight to ChatRoomManager.receiveListener, so only this client shows them.
 * Enter, share and checked chat messages go out through ChatRoomManager.sendRoomMessage or
 * ChatRoomMessageHelper. Every request is subscribed through one SubscriptionManager, and ban
 * refreshes are posted on a lazily created Handler; release() cancels both. Results reach the view
 * through ChatRoomContract callbacks and the public allowSpeak flag.
 */
package com.cybetra.yami.ui.chatroom.view.im;

import android.os.Handler;
import android.text.TextUtils;

import com.garrolia.pick.core.json.GsonUtil;
import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.messagebean.MessageShutupBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTopicBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.RefreshBanBean;
import com.cybetra.yami.ui.user.bean.User;

import io.rong.imlib.model.Message;

import java.util.HashMap;

public class ChatRoomMessenger {

    /**
     * Receives the removal, noble-wear and ban-state callbacks produced by this class.
     */
    private ChatRoomContract.ImChatContract view;
    /**
     * Every request in this class is subscribed here, so one release() call stops them all.
     */
    private SubscriptionManager requestManager;
    /**
     * Stays null until refreshBanStateDelayed first runs, which is why release() checks it for
     * null.
     */
    private Handler banStateHandler;
    /**
     * Starts true, and is rewritten only when a ban-state response arrives: true when banState is
     * 0 and false for any other value.
     */
    public boolean allowSpeak = true;
    public boolean isReady = true;
    /**
     * Sent as liveTypeId by searchKeyword; if the caller never sets it, the request map carries
     * null.
     */
    public String liveTypeId;


    public ChatRoomMessenger(ChatRoomContract.ImChatContract view) {
        this.view =    view;
        requestManager = new SubscriptionManager();
    }

    /**
     * Users whose current identity is 9 send no enter message; everyone else sends a welcome built
     * from the continuous-day count and the noble approach.
     */
    public void sendUserEnter(int continuousDays, String nobleApproach) {
        if (UserInfoHolder.getCurrentUserBean().getIdentity()!=9){
            MessageTextBean messageBean = ChatRoomMessageBuilder.createWelcomeMessage(continuousDays, ChatRoomMessageType.CHAT_ROOM_USER_ENTER.getType(), nobleApproach);
            ChatRoomManager.sendRoomMessage(messageBean);
        }
    }

    /**
     * Shown only on this client: the message goes to the local receive listener with 0 left and is
     * never sent to the room. A null or empty topic does nothing. Message type 65 is one of the
     * codes that isRoomNoticeType accepts.
     */
    public void sendTopic(String topic, boolean showOption){
        if (!TextUtils.isEmpty(topic)){
            MessageTopicBean messageTopicBean = new MessageTopicBean();
            messageTopicBean.topic = topic;
            messageTopicBean.isNew = showOption;
            messageTopicBean.type = 2;
            MessageTextBean textBean = MessageTextBean.obtain(GsonUtil.toJson(messageTopicBean));
            textBean.setType(65);
            Message message = ChatRoomManager.buildTextMessage(textBean);
            ChatRoomManager.receiveListener.onReceived(message, 0);
        }
    }

    /**
     * Takes the same local-only path as sendTopic, using the system-notice type; null or empty
     * text is ignored.
     */
    public void sendSystemNotice(String mText) {
        if (!TextUtils.isEmpty(mText)){
            MessageTextBean chatBean = ChatRoomMessageBuilder.createTextMessage(mText, ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType());
            Message message = ChatRoomManager.buildTextMessage(chatBean);
            ChatRoomManager.receiveListener.onReceived(message, 0);
        }
    }

    /**
     * The local echo is shown before any check runs. When allow is false, the text is sent
     * unchecked. If the check succeeds, the text is sent. An error whose message is "REVIEW"
     * reports the text through searchKeyword and still sends it. Any other error passes the text
     * to view.removeUser, and it is never sent.
     */
    public void sendCheckedChat(final String mText, boolean allow){
        ChatRoomMessageHelper.sendLocalTextMessage(mText);
        if (allow) {
            RiskManager.getInstance().checkLive(UserSession.getCustomerId(), mText,
                            "ROOM_CHATTING", new ResultCallback() {
                                @Override
                                public void onSuccess() {
                                    ChatRoomMessageHelper.sendTextMessage(mText);

                                }

                                @Override
                                public void onError(int errorCode, String message, String details) {
                                    if (message.equals("REVIEW")) {
                                        searchKeyword(mText);
                                        ChatRoomMessageHelper.sendTextMessage(mText);
                                    } else {
                                        view.removeUser(mText);
                                    }
                                }
                            });

        } else {
            ChatRoomMessageHelper.sendTextMessage(mText);
        }
    }

    /**
     * Does nothing when logged out. The stored customer id must parse as a long, or Long.parseLong
     * throws before any request is made. Failures are ignored, so the session keeps its earlier
     * data.
     */
    public void refreshUserInfo() {
        if (UserSession.isLoggedIn()) {
            requestManager.subscribeUntilDestroy(RetrofitClient.getDefaultApi().getCustomerCenter(
                    Long.parseLong(UserSession.getCustomerId())), new ApiSubscriber<CustomerCenterBean>() {
                @Override
                protected void onSuccess(CustomerCenterBean t) {
                    if (t != null) {
                        UserSession.saveCustomerCenter(t);
                        UserSession.updateUserFromCenter(t);
                        // A null head frame leaves the frame already in the current user bean in
                        // place instead of clearing it.
                        if (t.headFrameUrl!=null) {
                            UserInfoHolder.getCurrentUserBean().setHeadFrameUrl(t.headFrameUrl);
                        }
                    }
                }

                @Override
                protected void onFailure(String message) {

                }


                @Override
                public void onStartRequest() {

                }

                @Override
                protected void onRequestFinished() {

                }
            });
        }
    }
    /**
     * Copies only the noble level, icon and name into UserInfoHolder; unlike
     * refreshNobleWearCached, it neither tells the view nor caches. Failures are ignored.
     */
    public void refreshNobleWear() {
        HashMap<String, String> map = new HashMap<>();
        // The customerId value comes from UserInfoHolder.getCachedChannelId(), the same id that
        // refreshNobleWearCached uses in its cache key.
        map.put("customerId",UserInfoHolder.getCachedChannelId());
        okhttp3.RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        requestManager.subscribeUntilDestroy( RetrofitClient.getQuaternaryApi().getNobleWear(requestBody), new ApiSubscriber<NobleWearInfo>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(NobleWearInfo nobleWearInfo) {
                if (nobleWearInfo!=null){
                    // A previous noble level, when present, replaces the current data
                    NobleWearInfo oldNobleInfo = nobleWearInfo.getOldNobleInfo();
                    // The old data takes effect only when its level is above zero. For example,
                    // old level 0 and current level 3 leave level 3 and its current icon and name.
                    if (oldNobleInfo!=null&&oldNobleInfo.getLevel()>0) {
                        nobleWearInfo.setLevel(oldNobleInfo.getLevel());
                        nobleWearInfo.setApproach(oldNobleInfo.getApproach());
                        nobleWearInfo.setCard(oldNobleInfo.getCard());
                        nobleWearInfo.setCrown(oldNobleInfo.getCrown());
                        nobleWearInfo.setIcon(oldNobleInfo.getIcon());
                        nobleWearInfo.setName(oldNobleInfo.getName());
                    }
                    UserInfoHolder.setNobleInfo(nobleWearInfo.getLevel(), nobleWearInfo.getIcon(), nobleWearInfo.getName());
                }

            }


            @Override
            protected void onFailure(String message) {

            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }
    private void sendTextMessage(String mText) {

        MessageTextBean shownBean = ChatRoomMessageBuilder.createTextMessage(mText, ChatRoomMessageType.TEXT_TYPE.getType());
        ChatRoomManager.receiveListener.onReceived(ChatRoomManager.buildTextMessage(shownBean), 0);
        MessageTextBean messageBean = ChatRoomMessageBuilder.createTextMessage(mText, ChatRoomMessageType.TEXT_TYPE.getType());
        ChatRoomManager.sendRoomMessage(messageBean);
    }
    /**
     * Logged-out users send nothing. The text is the user's name followed by a fixed "shared this
     * room!" phrase, sent as the share type.
     */
    public void sendShareRoom(){
        if(UserSession.isLoggedIn()){
            String content = UserInfoHolder.getCurrentUserBean().getName()+" 分享了本房间!";
            MessageTextBean messageBean = ChatRoomMessageBuilder.createTextMessage(content, ChatRoomMessageType.SHARE_TYPE.getType());
            ChatRoomManager.sendRoomMessage(messageBean);
        }
    }
    /**
     * Stores the session user as the current message user bean, which sendUserEnter, sendShareRoom
     * and refreshBanStateDelayed read later. Identity 5 is stored as 0 and any other value is
     * kept, so 5 becomes 0 and 3 stays 3. authorKey becomes the grade and the anchor level is
     * always 0. With no session user the previous bean stays.
     */
    public void sendUserIdentity(int identity, int authorKey) {
        identity = identity != 5 ? identity : 0;
        User user = UserSession.getUser();
        if (user != null) {
            MessageUserBean currentUserBean = new MessageUserBean();
            currentUserBean.setName(user.nickName);
            currentUserBean.setUid(user.uid);
            currentUserBean.setCustomerId(user.customerId);
            currentUserBean.setPortrait(user.headPortraitUrl);
            currentUserBean.setGrade(authorKey);

            currentUserBean.setIdentity(identity);
            currentUserBean.setAnchorLevel(0);
            currentUserBean.setHeadFrameUrl(user.headFrameUrl);
            currentUserBean.setSex(user.sex);
            currentUserBean.setAppId(user.appId);
            UserInfoHolder.setCurrentUserBean(currentUserBean);
        }
    }

    /**
     * On success the view gets the data and Hawk stores it. On failure the last stored value for
     * the same id is passed to the view instead, and if nothing was stored the view is not called.
     */
    public void refreshNobleWearCached() {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId",UserInfoHolder.getCachedChannelId());
        okhttp3.RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        requestManager.subscribeUntilDestroy( RetrofitClient.getQuaternaryApi().getNobleWear(requestBody), new ApiSubscriber<NobleWearInfo>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(NobleWearInfo nobleWearInfo) {
                if (nobleWearInfo!=null){
                    // A previous noble level, when present, replaces the current data
                    NobleWearInfo oldNobleInfo = nobleWearInfo.getOldNobleInfo();
                    if (oldNobleInfo!=null&&oldNobleInfo.getLevel()>0) {
                        nobleWearInfo.setLevel(oldNobleInfo.getLevel());
                        nobleWearInfo.setApproach(oldNobleInfo.getApproach());
                        nobleWearInfo.setCard(oldNobleInfo.getCard());
                        nobleWearInfo.setCrown(oldNobleInfo.getCrown());
                        nobleWearInfo.setIcon(oldNobleInfo.getIcon());
                        nobleWearInfo.setName(oldNobleInfo.getName());
                    }
                    view.onNobleWear(nobleWearInfo);
                    // The key includes the cached channel id, so each id keeps its own stored
                    // copy, and the failure branch reads only the copy for the current id.
                    Hawk.put("getNobleWear" + UserInfoHolder.getCachedChannelId(),nobleWearInfo);
                }

            }


            @Override
            protected void onFailure(String message) {
                NobleWearInfo nobleWearInfo  = Hawk.get("getNobleWear" + UserInfoHolder.getCachedChannelId());
                if (nobleWearInfo!=null) {
                    view.onNobleWear(nobleWearInfo);
                }
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * Reports the keyword together with the current anchor uid as roomId and liveTypeId. Every
     * outcome is ignored. sendCheckedChat calls it when the risk check answers with REVIEW.
     */
    public void searchKeyword(String keyword){
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", UserInfoHolder.currentAnchorUid);
        map.put("liveTypeId", liveTypeId);
        map.put("keyword", keyword);
        okhttp3.RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        requestManager.subscribeUntilDestroy( RetrofitClient.getQuaternaryApi().reportKeyword(requestBody), new ApiSubscriber<BaseResponse>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(BaseResponse baseResponse) {

            }

            @Override
            protected void onFailure(String message) {

            }

            @Override
            protected void onFailureWithCode(String message, int code) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * The request body is built from the current state at call time, but it is sent one second
     * later. The no-argument Handler binds to the Looper of the thread that first calls this method,
     * so it must be called on a thread that has one.
     */
    public void refreshBanStateDelayed() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", UserInfoHolder.currentAnchorUid);
        map.put("loginUid", UserInfoHolder.getCurrentUserBean().getUid());
        map.put("loginCustomerId", UserInfoHolder.getCurrentUserBean().getCustomerId());
        okhttp3.RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        // Built on the first call only; the lambda posted below runs on that Handler's Looper.
        if (banStateHandler == null)
            banStateHandler = new Handler();
        // Each call posts its own runnable, so two calls less than a second apart send two
        // requests, each with the state captured at its own call.
        banStateHandler.postDelayed(() -> {
            requestManager.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getBanInfo(requestBody), new ApiSubscriber<RefreshBanBean>() {
                @Override
                public void onStartRequest() {
                }

                @Override
                protected void onSuccess(RefreshBanBean refreshBanBean) {
                    if (refreshBanBean.banState==0){
                        allowSpeak = true;
                    }else {
                        allowSpeak = false;
                    }
                    // allowSpeak is updated before the view is told, so the view already reads the
                    // new value inside onRefreshBan.
                    view.onRefreshBan(refreshBanBean);
                }

                @Override
                protected void onFailure(String message) {

                }

                @Override
                protected void onFailureWithCode(String message, int code) {

                }

                @Override
                protected void onRequestFinished() {

                }
            });
        }, 1000);
    }

    /**
     * Each of the four ban-related types does the same thing: when the user is logged in and the
     * message's customerId matches the session user, a ban refresh is scheduled. Messages about
     * other users are ignored. allowSpeak is not changed from the message itself; it waits for the
     * server answer one second later.
     */
    public void onShutupMessage(int type, MessageShutupBean shutupBean) {
        //自己禁言
        if (type == ChatRoomMessageType.SERVICE_SHUT_UP.getType()
                || type == ChatRoomMessageType.SERVICE_ALL_UNABLE_SPEAK.getType()) {
            if (UserSession.isLoggedIn() && shutupBean.customerId.equals(UserSession.getUser().customerId))
                refreshBanStateDelayed();
        } else if (type == ChatRoomMessageType.SERVICE_RELIEVE.getType()
                || type == ChatRoomMessageType.SERVICE_ALL_ABLE_SPEAK.getType()) {
            if (UserSession.isLoggedIn() && shutupBean.customerId.equals(UserSession.getUser().customerId))
                refreshBanStateDelayed();
        }
    }

    /**
     * Drops ban refreshes that are still waiting for their delay, then releases every subscription
     * made through requestManager.
     */
    public void release() {
        if (banStateHandler != null)
            banStateHandler.removeCallbacksAndMessages(null);
        if (requestManager != null)
            requestManager.release();
    }

    /**
     * Tests the type against a fixed set of 17 codes, including 65, the type sendTopic uses. 205
     * and 206 are also accepted by isDisplayType, so one type can pass both checks.
     */
    public boolean isRoomNoticeType(int type){
        return type == 60 ||
                type == 62 ||
                type == 61 ||
                type == 22 ||
                type == 23 ||
                type == 24 ||
                type == 25 ||
                type == 110 ||
                type == 205 ||
                type == 206 ||
                type == 54 ||
                type == 55 ||
                type == 63 ||
                type == 64 ||
                type == 107 ||
                type == 65 ||
                type == 305;
    }

    /**
     * Tests the type against a fixed set of 9 codes. 210 and 308 are also gift types that
     * GiftBannerMerger turns into banners.
     */
    public boolean isDisplayType(int type){
        return type == 211 ||
                type == 201 ||
                type == 202 ||
                type == 203 ||
                type == 205 ||
                type == 206 ||
                type == 208 ||
                type == 210 ||
                type == 308;
    }

}
