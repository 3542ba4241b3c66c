/*
 * Runs a one-to-one chat screen. It pages stored and then remote history into the view, and sends
 * text, image and voice messages through a content risk check and, for media, an upload step. It
 * also reacts to incoming messages, order notices and read receipts that arrive as event bus
 * posts, and runs the blacklist, relation, order-wait and ban queries the screen needs.
 * initConversation must set the target id before any paging, sending or filtering, because each of
 * these uses it. attachView registers the bus subscriber, and onViewDestroyed undoes that and
 * clears the read-receipt listener. Callbacks share the paging anchors, the two end flags, the
 * loaded profile and the pending order wait.
 */
package com.cybetra.yami.ui.msg.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.MessageFactory;
import com.garrolia.pick.im.PickMessage;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageReadReceiptEntity;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.model.MsgImageEntity;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.garrolia.pick.im.model.MsgOrderStateEntity;
import com.garrolia.pick.im.model.UserEntity;
import com.quatatec.mediaEngine.MediaEngine;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseCenterDialog;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.ChatOrderCache;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.MessageProcessor;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.activity.CategaryListActivity;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.msg.activity.PreviewImageActivity;
import com.cybetra.yami.ui.msg.adapter.ConversationAdapter;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.msg.bean.EvOrderBean;
import com.cybetra.yami.ui.msg.bean.Image;
import com.cybetra.yami.ui.msg.bean.RelationBean;
import com.cybetra.yami.ui.msg.bean.WindowVOBean;
import com.cybetra.yami.ui.msg.plugins.media.callkit.RongCallAction;
import com.cybetra.yami.ui.msg.plugins.media.callkit.RongCallKit;
import com.cybetra.yami.ui.msg.view.ConversationContract;
import com.cybetra.yami.ui.msg.widget.MessageOrderListView;
import com.cybetra.yami.ui.payorder.activity.CommentActivity;
import com.cybetra.yami.ui.payorder.bean.OrderWaitBean;
import com.cybetra.yami.ui.user.utils.PictureUploader;

import io.reactivex.annotations.Nullable;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@com.jess.arms.di.scope.ActivityScope
public class ConversationPresenter extends BasePresenter<ConversationContract.View2> implements ConversationContract.Listener {

    /**
     * 2 × 60 × 1000 = 120000 milliseconds, that is two minutes.
     */
    public static final int TIMEOUT_MS = 2 * 60 * 1000;

    /**
     * Raw page from the most recent history load. It is copied before that page is reversed and is
     * replaced on every load; the by-id callback reads its size to tell an empty page apart.
     */
    List<Message> messages;
    /**
     * Order strip set through setOrderListView. Incoming notices and the subscribe click call into
     * it, so it has to be set before those can arrive.
     */
    private MessageOrderListView orderListView;
    /**
     * Pending wait result from queryOrderWait. It is set only when the server reports status 888
     * and is cleared on any other status; the wait dialog reads its order id, service id and skill
     * fields.
     */
    OrderWaitBean orderWait;
    /**
     * Built on the first showWaitDialog and reused afterwards, so repeated calls work on the same
     * dialog instance.
     */
    private Dialog waitDialog;

    @Override
    public void onTargetChanged(String id) {
    }

    public void onSelectedTab(int id) {

    }

    /**
     * Profile of the chat target from loadCustomerInfo. It stays null until that request succeeds,
     * and onPluginClick does nothing while it is null.
     */
    CustomerHomeBean customerInfo;

    /**
     * Paging anchors taken from the first row of the last page shown. -1 and 0 are the values
     * before any page has arrived.
     */
    private int lastMessageId = -1;
    private long lastSentTime = 0;

    private boolean blockedByCustomer = false; // 对方是否在当前用户的黑名单中

    // 聊天目标 id
    private String targetId;

    /**
     * Set when the by-time load returns null. From then on showMessages turns up-fetch off instead
     * of moving the anchors.
     */
    boolean historyEnded = false;

    /**
     * Set when a by-id page comes back empty; loadMoreMessages then switches from local paging by
     * id to remote paging by time.
     */
    boolean reachedEnd = false;

    /**
     * Processor for by-id pages only; the by-time callback keeps its own instance.
     */
    MessageProcessor messageAssembler = new MessageProcessor();

    /**
     * Keeps the blacklist notice row to a single appearance: it is added on the first by-id page
     * loaded while blockedByCustomer is set, and this flag is then cleared for good.
     */
    private boolean blacklistNoticePending = true;

    /**
     * Context used for dialogs, layout inflation, the order cache and screen launches; setActivity
     * has to run before any of those.
     */
    Activity hostActivity;

    /**
     * 按消息 id 加载历史消息的回调
     */
    final RongIMClient.ResultCallback<List<Message>> historyByIdCallback = new RongIMClient.ResultCallback<List<Message>>() {

        // Starts false for this callback instance, so only the first non-empty page gives a latest
        // row.
        private boolean latestTaken;

        @Override
        public void onSuccess(List<Message> list) {
            // A null page returns without touching the view, so the up-fetch indicator is not
            // stopped on this path.
            if (list == null) {
                return;
            }
            // The messages field keeps the order as returned by the client; only list is reversed
            // for display.
            messages = new ArrayList<>();
            messages.addAll(list);
            Collections.reverse(list);
            messageAssembler.filterMessages(list, false);
            ArrayList<ConversationMessage> converted = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Message message = list.get(i);
                MessageContent content = message.getContent();
                try {
                    // PickMessage is assignable to TextMessage, so either cast yields a
                    // TextMessage. Content of neither type fails the second cast too, and the
                    // outer catch skips that message after printing the error.
                    TextMessage textMessage;
                    // 先按 PickMessage 解析，失败再按 TextMessage 解析
                    try {
                        textMessage = (PickMessage) content;
                    } catch (Exception e) {
                        textMessage = (TextMessage) content;
                    }
                    // Messages with null or empty text content produce no row.
                    if (textMessage != null && !TextUtils.isEmpty(textMessage.getContent())) {
                        ConversationMessage msg = new ConversationMessage(message);
                        // Grouping compares with the last row kept, not the previous raw message,
                        // so skipped messages do not split a time group.
                        if (i > 0 && converted.size() > 0) {
                            markSameReceiveTime(msg, converted.get(converted.size() - 1));
                        }
                        // Rows whose entity carries a non-empty match marker are left out, the
                        // same filter receiveContentMessage applies to live messages.
                        if (msg.getEntity() != null && TextUtils.isEmpty(msg.getEntity().getIsMatchMsg())) {
                            converted.add(msg);
                        }
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
            // The notice is built locally and never sent. It is added after the loop, so it always
            // ends the page it is shown with.
            if (blacklistNoticePending && blockedByCustomer) {
                MsgNotifyEntity entity = new MsgNotifyEntity();
                entity.content = "Ta还在你的黑名单中，不能回复你的消息哦~";
                entity.type = "20";
                PickMessage notice = MessageFactory.createNotifyMessage(targetId, entity);
                Message noticeMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, notice);
                converted.add(new ConversationMessage(noticeMessage));
                blacklistNoticePending = false;
            }
            showMessages(converted);
            // Only the first non-empty page sets the read time from its last row. Later pages and
            // empty pages use the current time, so a read receipt is sent on every load.
            ConversationMessage latest = takeLatestOnce(converted);
            updateReadTime(latest != null ? latest.getEntity().getSendTime() : System.currentTimeMillis());
            // An empty but non-null page means local history is used up, which makes the next
            // loadMoreMessages ask for remote history instead.
            if (messages.size() == 0) {
                reachedEnd = true;
            }
        }

        /**
         * 仅在首次加载时返回最新一条消息
         */
        private ConversationMessage takeLatestOnce(ArrayList<ConversationMessage> list) {
            if (!latestTaken && !list.isEmpty()) {
                latestTaken = true;
                return list.get(list.size() - 1);
            }
            return null;
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            // Stops the up-fetch indicator and shows nothing; the anchors keep their values, so
            // the next pull repeats the same request.
            showMessages(null);
        }
    };

    /**
     * 按发送时间加载历史消息的回调
     */
    final RongIMClient.ResultCallback<List<Message>> historyByTimeCallback = new RongIMClient.ResultCallback<List<Message>>() {

        // This callback has its own latestTaken flag and processor, independent of the by-id
        // callback.
        private boolean latestTaken;
        MessageProcessor assembler = new MessageProcessor();

        @Override
        public void onSuccess(List<Message> list) {
            // A null page ends remote history: historyEnded makes later showMessages calls disable
            // up-fetch. The view is not updated here, so the indicator is not stopped on this
            // path.
            if (list == null) {
                historyEnded = true;
                return;
            }
            messages = new ArrayList<>();
            messages.addAll(list);
            Collections.reverse(list);
            // Unlike the by-id path, rows with a match marker are kept, no blacklist notice is
            // added and reachedEnd is not touched; the processor is given true instead of false.
            assembler.filterMessages(list, true);
            ArrayList<ConversationMessage> converted = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Message message = list.get(i);
                MessageContent content = message.getContent();
                try {
                    TextMessage textMessage;
                    // 先按 PickMessage 解析，失败再按 TextMessage 解析
                    try {
                        textMessage = (PickMessage) content;
                    } catch (Exception e) {
                        textMessage = (TextMessage) content;
                    }
                    if (textMessage != null && !TextUtils.isEmpty(textMessage.getContent())) {
                        ConversationMessage msg = new ConversationMessage(message);
                        if (i > 0 && converted.size() > 0) {
                            markSameReceiveTime(msg, converted.get(converted.size() - 1));
                        }
                        converted.add(msg);
                    }
                } catch (Exception ignored) {
                }
            }
            showMessages(converted);
            ConversationMessage latest = takeLatestOnce(converted);
            updateReadTime(latest != null ? latest.getEntity().getSendTime() : System.currentTimeMillis());
        }

        /**
         * 仅在首次加载时返回最新一条消息
         */
        private ConversationMessage takeLatestOnce(ArrayList<ConversationMessage> list) {
            if (!latestTaken && !list.isEmpty()) {
                latestTaken = true;
                return list.get(list.size() - 1);
            }
            return null;
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            showMessages(null);
        }
    };

    public ConversationContract.View2 getView() {
        return view;
    }

    /**
     * Must be called before any notice, receipt or subscribe click that reads orderListView.
     */
    public void setOrderListView(MessageOrderListView orderListView) {
        this.orderListView = orderListView;
    }

    @Override
    public void attachView(ConversationContract.View2 view) {
        super.attachView(view);
        // Subscriber methods receive events only after this. onViewDestroyed unregisters.
        EventBus.getDefault().register(this);
    }

    public void registerReadReceiptListener() {
        // The listener is process-wide and replaced on each call. onViewDestroyed clears it.
        ImMessageManager.setReadReceiptListener(createReadReceiptListener());
    }

    /**
     * 初始化会话
     */
    public void initConversation(String targetId) {
        // The id is stored before the profile request because that request reads it.
        this.targetId = targetId;
        loadCustomerInfo();
    }

    /**
     * 查询对方是否在当前用户的黑名单中
     */
    public void queryBlacklist(String customerId, String blackCustomerId) {
        // The result only arrives asynchronously, so blockedByCustomer keeps its previous value
        // until onSuccess runs.
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("blackCustomerId", blackCustomerId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getDefaultApi().checkBlacklist(body), new ApiSubscriber<String>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String code) {
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
            }

            @Override
            protected void onRequestFinished() {
                // Runs after success or failure and passes the current blacklist flag to the view;
                // after a failure that is whatever value it held before.
                if (view != null) {
                    view.setRefreshing(blockedByCustomer);
                }
            }

            @Override
            protected void onSuccess(String code) {
                handleBlacklistResult(code);
            }

            protected void handleBlacklistResult(String code) {
                // Only the code "1" counts as blocked; any other value, null included, clears the
                // flag.
                blockedByCustomer = TextUtils.equals("1", code);
            }
        });
    }

    private void loadCustomerInfo() {
        // Empty strings are sent when the session id or target id is empty, or when reading them
        // throws.
        String viewerId = "";
        String viewedId = "";
        try {
            if (!TextUtils.isEmpty(UserSession.getCustomerId()))
                viewerId = UserSession.getCustomerId();
            if (!TextUtils.isEmpty(this.targetId))
                viewedId = this.targetId;
        } catch (Exception ignored) {
        }
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerHome(viewedId, viewerId, 1), new ApiSubscriber<CustomerHomeBean>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String code) {
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onSuccess(CustomerHomeBean data) {
                if (null != data) {
                    customerInfo = data;
                    // The target's id, nickname, avatar, frame, sex and age are saved as a user
                    // entity through ImMessageManager; the empty string fills the third argument.
                    ImMessageManager.saveUserEntity(new UserEntity(
                            customerInfo.viewCustomerId + "", customerInfo.nickName, "",
                            customerInfo.headPortraitUrl, customerInfo.headFrameUrl,
                            customerInfo.sex, customerInfo.age));
                }
                // Reads the field, not data, so a null response still loads noble info when an
                // earlier request had already stored a profile.
                if (customerInfo != null) loadNobleInfo(customerInfo);
            }
        });
    }

    /**
     * 刷新贵族信息
     */
    public void loadNobleInfo(final CustomerHomeBean data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", data.viewCustomerId + "");
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getNobleWearInfo(body), new ApiSubscriber<NobleWearInfo>() {

            @Override
            public void onNext(NobleWearInfo dataBean) {
                super.onNext(dataBean);
                if (null != dataBean){
                    // When an old noble level above 0 exists, its level, approach, card, crown,
                    // icon and name overwrite the current values before display. Example: current
                    // level 2 with old level 5 shows 5, while old level 0 keeps 2.
                    NobleWearInfo oldNobleInfo = dataBean.getOldNobleInfo();
                    if (oldNobleInfo != null && oldNobleInfo.getLevel() > 0) { // 有老贵族，使用老贵族信息
                        dataBean.setLevel(oldNobleInfo.getLevel());
                        dataBean.setApproach(oldNobleInfo.getApproach());
                        dataBean.setCard(oldNobleInfo.getCard());
                        dataBean.setCrown(oldNobleInfo.getCrown());
                        dataBean.setIcon(oldNobleInfo.getIcon());
                        dataBean.setName(oldNobleInfo.getName());
                    }
                    // A live state of 1 counts as live; the room id and the noble level are passed
                    // as strings.
                    view.showStatus((data.liveState == 1), data.roomId + "", data.viewUid, data.headFrameUrl, data.nickName, dataBean.getLevel() + "");
                }
            }
        });
    }

    /**
     * 加载更多
     */
    public BaseQuickAdapter.UpFetchListener getUpFetchListener() {
        // The adapter calls this when up-fetch is triggered; each call requests one more page.
        return () -> {
            loadMoreMessages();
        };
    }

    /**
     * The view starts up-fetching before each page of 40 is requested. The callback puts the page
     * above the rows already shown.
     */
    private void loadMoreMessages() {
        // With no view attached nothing is requested, so neither callback runs.
        if (view == null) return;
        view.startUpFetching();
        // Local pages are read by message id until one comes back empty; after that, remote pages
        // are read from lastSentTime. Both requests ask for 40 messages.
        if (reachedEnd) {
            ImMessageManager.getRemoteHistoryMessages(targetId, lastSentTime, 40, historyByTimeCallback);
        } else {
            ImMessageManager.getHistoryMessages(targetId, lastMessageId, 40, historyByIdCallback);
        }
    }

    public void updateReadTime(long readTime) {
        // Sends the receipt first and then clears the unread count of this conversation.
        ImMessageManager.sendReadReceipt(targetId, readTime);
        ImMessageManager.clearUnreadStatus(this.targetId);
    }

    public void setActivity(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Groups a message with the one before it when their send times, counted in whole minutes,
     * differ by 0 to 2. Examples: 10:05 after 10:03 gives 2, so they are grouped. 10:01 after 9:59
     * gives 2, so they are grouped. 11:04 after 10:03 gives 61, so they are not. A null
     * lastMessage leaves the flag untouched.
     */
    public void markSameReceiveTime(ConversationMessage message, ConversationMessage lastMessage) {
        if (lastMessage == null) {
            return;
        }
        long msgTime = message.getSentTime();
        // Whole-minute buckets are compared rather than raw milliseconds. A message that falls in
        // an earlier minute than the previous row gives a negative value and is not grouped.
        long minute = msgTime / 60000 - lastMessage.getSentTime() / 60000;
        message.setSameReceiveTimeWithBefore(minute >= 0 && minute <= 2);
    }

    private void showMessages(List<ConversationMessage> messages) {
        // Returning early here with no view also leaves the anchors unchanged.
        if (view == null) return;
        view.stopUpFetching();
        // A null list comes from a load error: the indicator is stopped and nothing is shown.
        if (messages == null) {
            return;
        }
        // While history continues, the first row becomes the anchor for the next request. Example:
        // a page whose first row has id 120 makes the next by-id request pass 120.
        if (!historyEnded) {
            int size = messages.size();
            if (size > 0) {
                lastMessageId = messages.get(0).getMessageId();
                lastSentTime = messages.get(0).getSentTime();
            }
        } else {
            // Once remote history has ended, the anchors stay frozen and up-fetch is turned off,
            // but the rows of this page are still shown.
            view.disableUpFetch();
        }
        view.showMessages(messages);
    }

    public void deleteMessage(int adapterPosition, int messageId) {
        // Storage deletion comes first; the row at adapterPosition leaves the list only once that
        // succeeds, and an error shows the client's error message as a toast.
        ImMessageManager.deleteMessageById(messageId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to Boolean, but its value is not read; any success removes
                // the row.
                onDeleted((Boolean) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastHelper.showToast(errorCode.getMessage());
            }

            public void onDeleted(Boolean data) {
                view.removeMessageAt(adapterPosition);
            }
        });
    }

    public void recallMessage(int position, Message message) {
        // Example: a message sent 2 minutes ago passes, 120000 being under 180000; one sent 4
        // minutes ago gives 240000 and is refused with a toast.
        long now = System.currentTimeMillis();
        // 三分钟之前发送的消息不能撤回
        if (now - message.getSentTime() > 3 * 60 * 1000) {
            ToastHelper.showToast("不能撤回超过3分钟的消息");
            return;
        }
        // Messages whose sender is the chat target stop here, so only messages the user sent go
        // further.
        if (TextUtils.equals(targetId, message.getSenderUserId())) {
            return;
        }
        // The message is handed to the IM manager's resend call; on success the row at position is
        // replaced by the returned message.
        ImMessageManager.resendFailedMessage(message, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (view != null) {
                    view.updateMessageAt(position, new ConversationMessage(message));
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastHelper.showToast(errorCode.getMessage());
            }
        });
    }

    /**
     * 接收私聊消息回调
     */
    @Subscriber(tag = "im_receive_message")
    public void receiveContentMessage(Message message) {
        if (!TextUtils.equals(targetId, message.getTargetId())) return; // 如果当前会话是别人的，就不要收他的消息
        ConversationMessage msg = new ConversationMessage(message);
        MessageEntity msgEntity = msg.getEntity();
        // Rows with a match marker are dropped before any view work, so they never reach the list.
        if (!TextUtils.isEmpty(msgEntity.getIsMatchMsg())) {
            return;
        }
        // A send status of 70 replaces the listed message instead of adding it.
        if (msgEntity.getSendStatus() == 70) {
            view.replaceMessage(msg);
            return;
        }

        // Notice type "1" changes nothing, "2" marks the order strip as selected and any other
        // notice type reloads its orders; evaluation notices reload the orders too.
        int msgType = msgEntity.getType();
        if (msgType == MessageType.TYPE_NOTIFY.getValue()) {
            MsgNotifyEntity content = (MsgNotifyEntity) msgEntity.getMsgContent();
            if (!TextUtils.equals(content.type, "1")) {
                if (TextUtils.equals(content.type, "2")) {
                    orderListView.hasSelected = true;
                } else {
                    orderListView.loadOrders();
                }
            }
        } else if (msgType == MessageType.TYPE_NOTIFY_EVALUATE.getValue()) {
            orderListView.loadOrders();
        }
        // Grouping uses the last row in the list before this one is added.
        ConversationMessage lastMessage = view.getLastMessage();
        if (lastMessage != null) {
            markSameReceiveTime(msg, lastMessage);
        }

        // 当前在会话页面时，标记已读并发送已读回执
        if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof ConversationActivity) {
            // Runs only when the chat screen is on top; otherwise the message stays unread and no
            // receipt is sent.
            markAsRead(message);
            ImMessageManager.sendReadReceipt(targetId, msgEntity.getSendTime());
            ImMessageManager.clearUnreadStatus(targetId);
        }
        // The row is added and scrolled into view whether or not it was marked read.
        view.addMessage(msg);
        view.scrollToBottom();

        // Only received text, voice, media and image rows can report orders; sent rows and notices
        // skip this block.
        if(msg.getItemType() == ConversationMessage.TEXT_RECEIVE_TYPE
                ||msg.getItemType() == ConversationMessage.VOICE_RECEIVE_TYPE
                ||msg.getItemType() == ConversationMessage.MEDIA_RECEIVE_TYPE
                ||msg.getItemType() == ConversationMessage.IMAGE_RECEIVE_TYPE){

            // The cache maps order ids to peer ids, as the loop below reads it, and is loaded from
            // hostActivity before the lookup.
            ChatOrderCache.loadCache(hostActivity);
            if(ChatOrderCache.getOrders().containsValue(targetId)){
                ChatOrderCache.loadCache(hostActivity);
                HashMap<String, String> orderList = ChatOrderCache.getOrders();
                ArrayList<HashMap<String,String>> list=new ArrayList<>();
                // Each order linked to this peer that still has a non-empty cached value adds one
                // entry with the current user as receiver, the peer as sender and the order id.
                // Example: orders A and B mapped to this peer and C to another, with A's value
                // empty, yield one entry, for B.
                for(Map.Entry<String,String> entry:orderList.entrySet()){
                    if(entry.getValue().equals(targetId)){
                        String key=entry.getKey();
                        if(! TextUtils.isEmpty(ChatOrderCache.loadCache(hostActivity).getOrderValue(key))){
                            HashMap<String,String> map=new LinkedHashMap<>();
                            map.put("receiveId", UserSession.getCustomerId());
                            map.put("sendId",targetId);
                            map.put("orderId",key);
                            list.add(map);
                        }
                    }
                }
                uploadMessageList(list);
            }
        }
    }

    private void uploadMessageList(ArrayList<HashMap<String, String>> list) {
        // An empty list sends nothing. Otherwise the body is JSON of the form
        // {"msgVOList":[{...},...]} with the UTF-8 JSON media type, and the reply is ignored.
        if(list.size()>0){
            HashMap<String,Object> params=new HashMap();
            params.put("msgVOList",list);
            String json= GsonUtil.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            bindLifecycle(RetrofitClient.getTertiaryApi().reportOrderMessages(body), new ApiSubscriber<Integer>() {
                @Override
                public void onNext(Integer integer) {
                }
            });
        }
    }

    @Subscriber(tag = "im_notify_receive_message")
    public void receiveNotifyMessage(Bundle bundle) {
        // Only a Message parcel under this key is handled; anything else is ignored.
        Parcelable entity = bundle.getParcelable("im_notify_message_key");
        if (entity instanceof Message) {
            Message msg = (Message) entity;
            if (!TextUtils.equals(targetId, msg.getTargetId())) return; // 如果当前会话是别人的，就不要收他的消息
            ConversationMessage message = new ConversationMessage(msg);
            MessageEntity msgEntity = message.getEntity();
            if (msgEntity.getType() == MessageType.TYPE_ORDER_STATE.getValue()) {
                MsgOrderStateEntity stateEntity = (MsgOrderStateEntity) msgEntity.getMsgContent();
                // Order status 2 puts the order id in the title and status 3 dismisses the menu;
                // other statuses and other message types change nothing.
                if (stateEntity.status == 0x02) {
                    view.setTitle(stateEntity.orderId);
                } else if (stateEntity.status == 0x03) {
                    view.dismissMenu();
                }
            }
        }
    }

    @Subscriber(tag = "single_pic_url")
    public void onPicReturn(String url) {
        // An image path posted on this tag is sent into the current chat; sendPicture ignores
        // empty paths.
        sendPicture(url);
    }

    /**
     * 标记当前聊天页面该条消息为已读消息
     */
    public void markAsRead(Message message) {
        // Messages marked intercept, on the message or on its PickMessage content, were held back
        // by the risk check and are never marked read.
        if(!TextUtils.isEmpty(message.getExtra()) && message.getExtra().equals("intercept")){
            return;
        }
        if(message.getContent()instanceof PickMessage){
            PickMessage pickMessage = (PickMessage) message.getContent();
            if(!TextUtils.isEmpty(pickMessage.getExtra()) && pickMessage.getExtra().equals("intercept")){
                return;
            }
        }
        // Both the received status and the sent status are written to storage; null callbacks are
        // passed, so their results are not observed.
        message.getReceivedStatus().setRead();
        ImMessageManager.setReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
        message.setSentStatus(Message.SentStatus.READ);
        RongIMClient.getInstance().setMessageSentStatus(message, null);
    }

    /**
     * 已读回执接收监听
     */
    private ImMessageManager.ReadReceiptAdapter createReadReceiptListener() {
        return new ImMessageManager.ReadReceiptAdapter() {
            @Override
            public void onReadReceiptReceived(Message message) {
                if (!TextUtils.equals(targetId, message.getTargetId())) return;  // 只处理当前对话的 read receipt
                ReadReceiptMessage readReceiptMessage = (ReadReceiptMessage) message.getContent();
                long lastReadTime = readReceiptMessage.getLastMessageSendTime(); // 接收方实际阅读的到的最后一条消息的发送时间

                // The receipt is saved with the sender, the read time and the current user before
                // the rows are updated.
                MessageReadReceiptEntity entity = new MessageReadReceiptEntity();
                entity.setSendId(message.getSenderUserId());
                entity.setReadTime(lastReadTime);
                entity.setBelongs(UserSession.getCustomerId());
                ImMessageManager.saveReadReceipt(entity);


                ConversationAdapter adapter = view.getAdapter();
                // Rows are walked from the bottom up until the first row already READ. Rows sent
                // at or before the read time are marked read unless they failed; highestEnd is the
                // lowest such row and highestStart the row just after the READ one, or 0. Example:
                // five rows, row 1 READ, rows 2 and 3 in time, row 4 later gives a refresh of rows
                // 2 and 3.
                int position = adapter.getData().size() - 1;
                int highestEnd = -1;    // 需要刷新的最后一条消息位置
                int highestStart = 0;
                for (; position >= 0; position--) {
                    ConversationMessage e = (ConversationMessage) adapter.getItem(position);
                    if (e != null) {
                        if (e.getSentStatus() != null && e.getSentStatus().getValue() == Message.SentStatus.READ.getValue())
                            break;  // 到此已被标记已读

                        if (e.getEntity() != null && e.getEntity().getSendTime() - lastReadTime <= 0) {
                            if (highestEnd == -1) highestEnd = position;
                            if (e.getSentStatus() != null && e.getSentStatus().getValue() != Message.SentStatus.FAILED.getValue()) {
                                // 失败消息不要自动更新状态
                                markAsRead((Message) e);
                            }
                        }
                    }
                    highestStart = position;
                }
                // No refresh is requested when no row qualified.
                if (highestEnd != -1) {
                    view.notifyRangeChanged(highestStart, highestEnd - highestStart + 1);
                }
            }
        };
    }

    /**
     * TYPE_TEXT 消息重新发送，需要重新填充内容
     */
    private void resendTextMessage(ConversationMessage message, MessageEntity entity) {
        // The text is taken from the entity and sent again through the risk check, with the old
        // row passed along so it can be removed or reset afterwards.
        sendTextChecked(message, entity.getContent());
    }

    /**
     * 发送消息给指定用户
     */
    public void sendText(String content) {
        // A null resend row marks a fresh message.
        sendTextChecked(null, content);
    }

    private void sendTextChecked(@Nullable final ConversationMessage resend, String content) {
        // The message is built before the check, so both outcomes act on the same object.
        final Message message = ImMessageManager.createTextMessage(targetId, content);
        RiskManager.getInstance().checkWithRole(UserSession.getCustomerId(),
                UserSession.getUserRole(), content, "PRIVATE_CHAT", new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        // Content that passes the check is sent through the IM manager.
                        sendMessageWithCallback(message, resend);
                    }

                    @Override
                    public void onError(int platformCode, String code, String msg) {
                        // A rejected text is not sent. It is shown as sent now and tagged
                        // intercept on both the message and its content, which keeps markAsRead
                        // from marking it read later.
                        message.setMessageDirection(Message.MessageDirection.SEND);
                        message.setSentStatus(Message.SentStatus.SENT);
                        message.setSentTime(System.currentTimeMillis());
                        message.setExtra("intercept");
                        PickMessage pickMessage = (PickMessage) message.getContent();
                        pickMessage.setExtra("intercept");
                        message.setContent(pickMessage);
                        insertMessage(message, true);
                        ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.SENT);
                        // When a failed message was being resent, the original row is handed to
                        // removeResentMessage and the original is deleted from storage.
                        if(resend != null){
                            if(view != null){
                                view.removeResentMessage(resend);
                            }
                            ImMessageManager.deleteMessageById(resend.getMessageId(), null);
                        }
                        System.out.println("发送失败："+msg);
                        // The intercepted content is also stored locally for the target, as an
                        // outgoing message.
                        ImMessageManager.insertMessage(message.getTargetId(), true, message.getContent(), null);
                    }
                });
    }

    private void sendMessageWithCallback(Message message, ConversationMessage resend) {
        ImMessageManager.sendMessage(message, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The sent message is added as a new row and marked SENT in storage; for a resend,
                // the old failed row and its stored copy are then removed.
                insertMessage(message, true);
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.SENT);

                if (null != resend) {
                    if (view != null)
                        view.removeResentMessage(resend);
                    ImMessageManager.deleteMessageById(resend.getMessageId(), null);  // 原消息重发成功，需要删除
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                // A fresh message is first shown without status; handleSendError may then add it
                // again with status through onFailed.
                if (resend == null) {
                    insertMessage(message, false);
                    ImMessageManager.handleSendError(message.getTargetId(), e, new ImMessageManager.MessageErrorCallback() {
                        @Override
                        public void onFailed(Message message, RongIMClient.ErrorCode errorCode) {
                            insertMessage(message, true);
                        }
                    });
                } else {  // 原消息重发失败
                    // For a resend, the old row is set back to FAILED, the copy stored by this
                    // attempt is deleted and the old row is redrawn.
                    resend.setSentStatus(Message.SentStatus.FAILED);
                    ImMessageManager.deleteMessageById(message.getMessageId(), null); // 删除本次重发入库的消息
                    if (view != null) view.replaceMessage(resend);
                }
                // Both branches end by writing FAILED under the id of the message this attempt
                // produced.
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
            }
        });
    }

    @Subscriber(tag = "msg_order_state_changed")
    public void insertOrderStatus(Message message) {
        // Order state messages posted on this tag are appended as rows with their status shown.
        insertMessage(message, true);
    }

    @Subscriber(tag = "EVENT_READ_RECEIP")
    public void eventReadReceip(Message message) {
        // The same bottom-up walk as the receipt listener, but without the target check, without
        // saving the receipt, without skipping failed rows and without null checks on a row's
        // status or entity.
        ReadReceiptMessage readReceiptMessage = (ReadReceiptMessage) message.getContent();
        long lastReadTime = readReceiptMessage.getLastMessageSendTime(); // 接收方实际阅读的到的最后一条消息的发送时间
        ConversationAdapter adapter = view.getAdapter();
        int position = adapter.getData().size() - 1;
        int highestEnd = -1;    // 需要刷新的最后一条消息位置
        int highestStart = 0;
        for (; position >= 0; position--) {
            ConversationMessage e = (ConversationMessage) adapter.getItem(position);
            if (e != null) {
                if (e.getSentStatus().getValue() == Message.SentStatus.READ.getValue()) break;  // 到此已被标记已读
                if (e.getEntity().getSendTime() - lastReadTime <= 0) {
                    if (highestEnd == -1) highestEnd = position;
                    markAsRead((Message) e);
                }
            }
            highestStart = position;
        }
        if (highestEnd != -1) {
            view.notifyRangeChanged(highestStart, highestEnd - highestStart + 1);
        }
    }

    /**
     * 填充消息到展示列表
     */
    public void insertMessage(Message message, boolean showStatus) {
        // The row is grouped with the current last row, then shown with or without its status and
        // scrolled into view.
        if (view == null) return;
        ConversationMessage msg = new ConversationMessage(message);
        markSameReceiveTime(msg, view.getLastMessage());
        view.showMessageStatus(showStatus, msg);
        view.scrollToBottom();
    }

    @Override
    public void onViewDestroyed() {
        // Undoes the registration from attachView and clears the process-wide receipt listener, so
        // neither delivers to this presenter any more.
        super.onViewDestroyed();
        EventBus.getDefault().unregister(this);
        ImMessageManager.setReadReceiptListener(null);
    }

    private void sendImageMessage(ConversationMessage resend, MessageEntity msgContent) {
        // Resending an image: a URI that already starts with http was uploaded before, so only the
        // risk check and the send run; otherwise the local file is uploaded first.
        MsgImageEntity entity = (MsgImageEntity) msgContent.getMsgContent();
        final String localPath = entity.getImageUri();
        if (!TextUtils.isEmpty(localPath) && localPath.startsWith("http")) {
            RiskManager.getInstance().checkRoleSimple(UserSession.getCustomerId(),
                    UserSession.getUserRole(), entity.getImageUri(), new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            sendImageAsync(resend, true);
                        }

                        @Override
                        public void onError(int platformCode, String code, String msg) {
                            System.out.println("发送失败："+msg);
                            // A rejected image is stored again as an intercepted, sent message,
                            // and its row replaces the failed one.
                            resend.setSentStatus(Message.SentStatus.SENT);
                            resend.setExtra("intercept");
                            resend.setSentTime(System.currentTimeMillis());
                            PickMessage pickMessage = (PickMessage) resend.getContent();
                            pickMessage.setExtra("intercept");
                            resend.setContent(pickMessage);
                            ImMessageManager.setMessageSentStatus(resend.getMessageId(), Message.SentStatus.SENT);
                            ImMessageManager.insertMessage(resend.getTargetId(), true, resend.getContent(), null);
                            if (view != null) {
                                view.replaceMessage(new ConversationMessage(resend));
                            }
                        }
                    });
        } else {
            uploadAndSendImage(entity.getImageUri(), resend, true);
        }
    }

    /**
     * 向当前对话发送一条图片
     */
    public void sendPicture(String path) {
        if(TextUtils.isEmpty(path)){
            return;
        }
        // The content is stored first and the newest stored message for the target is read back,
        // so the row shown and sent carries a stored id. If nothing is read back, no row is shown
        // and no upload starts.
        final Message message = ImMessageManager.createImageMessage(targetId, path, false);

        ImMessageManager.insertMessage(targetId, true, message.getContent(), null);

        List<Message> latestMessages=RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE,targetId,1);
        if(latestMessages!=null&&latestMessages.size()>0){

            Message sendingMsg=latestMessages.get(0);
            // The time is reset to now, and the row shows as sending until the upload and the send
            // finish.
            sendingMsg.setSentTime(System.currentTimeMillis());
            sendingMsg.setSentStatus(Message.SentStatus.SENDING);
            insertMessage(sendingMsg, false);
            uploadAndSendImage(path, sendingMsg, false);
        }
    }

    private void uploadAndSendImage(String path, final Message message, final boolean updateExisting) {
        PictureUploader uploader = PictureUploader.newInstance();
        uploader.setListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(final List<String> list) {
                // The first uploaded URL is written into the content before the check, so a later
                // resend sees an http URI and skips the upload.
                updateMessageContent("img", list.get(0), message);
                RiskManager.getInstance().checkRoleSimple(UserSession.getCustomerId(),
                        UserSession.getUserRole(), list.get(0), new ResultCallback() {
                            @Override
                            public void onSuccess() {
                                sendImageAsync(message, updateExisting);
                            }

                            @Override
                            public void onError(int platformCode, String code, String msg) {
                                // On rejection the stored placeholder is deleted, an intercepted
                                // copy is stored in its place, and the row is redrawn as sent.
                                ImMessageManager.deleteMessageById(message.getMessageId(), null);

                                System.out.println("发送失败："+msg);
                                message.setSentStatus(Message.SentStatus.SENT);
                                message.setExtra("intercept");
                                message.setSentTime(System.currentTimeMillis());
                                PickMessage pickMessage = (PickMessage) message.getContent();
                                pickMessage.setExtra("intercept");
                                message.setContent(pickMessage);
                                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.SENT);
                                ImMessageManager.insertMessage(message.getTargetId(), true, message.getContent(), null);
                                if (view != null) {
                                    view.replaceMessage(new ConversationMessage(message));
                                }
                            }
                        });
            }

            @Override
            public void onFailure() {
                // A failed upload leaves the message FAILED both in storage and in the list, so
                // tapping its fail icon runs resendMessage.
                message.setSentStatus(Message.SentStatus.FAILED);
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
                if (view != null) view.replaceMessage(new ConversationMessage(message));
            }
        });
        List<String> source = new ArrayList<>();
        source.add(path);
        // Uploads a one-element list; only the first returned URL is used on success.
        uploader.uploadPictures(source, "1");
    }

    private void sendImageAsync(final Message message, final boolean updateExisting) {
        ImMessageManager.retrySend(message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message attachedMessage) {
                // When the send attaches, the stored copy under the message's id is deleted.
                ImMessageManager.deleteMessageById(message.getMessageId(), null);
            }

            @Override
            public void onSuccess(Message message) {
                if (view == null) return;
                // A resend updates its existing row; a fresh send replaces the sending
                // placeholder.
                if (updateExisting) {
                    ConversationMessage converted = new ConversationMessage(message);
                    markSameReceiveTime(converted, view.getLastMessage());
                    view.updateMessage(converted);
                } else {
                    view.replaceMessage(new ConversationMessage(message));
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // With no view attached, the error is neither shown nor passed to handleSendError.
                if (view != null) {
                    view.replaceMessage(new ConversationMessage(message));
                    ImMessageManager.handleSendError(message.getTargetId(), errorCode, new ImMessageManager.MessageErrorCallback() {
                        @Override
                        public void onFailed(Message message, RongIMClient.ErrorCode errorCode) {
                            insertMessage(message, true);
                        }
                    });
                }
            }
        });
    }


    /**
     * 向当前对话发送一条语音
     */
    public void sendVoice(String path, int duration) {
        // Follows the same store, read back and show steps as sendPicture; with nothing read back,
        // no row is shown and no upload starts.
        Message message=ImMessageManager.createVoiceMessage(targetId, path, duration);

        ImMessageManager.insertMessage(targetId, true, message.getContent(), null);

        List<Message> latestMessages=RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE,targetId,1);
        if(latestMessages!=null&&latestMessages.size()>0) {
            Message sendingMsg=latestMessages.get(0);
            sendingMsg.setSentTime(System.currentTimeMillis());
            sendingMsg.setSentStatus(Message.SentStatus.SENDING);

            insertMessage(sendingMsg, false);

            uploadAndSendVoice(path, sendingMsg, false);
        }
    }

    private void uploadAndSendVoice(String path, final Message message, final boolean updateExisting) {
        PictureUploader uploader = PictureUploader.newInstance();
        uploader.setListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> clientCodes) {
                // A null or empty result list sends nothing and leaves the row in its sending
                // state.
                if (clientCodes != null && clientCodes.size() > 0) {
                    String voiceUri = clientCodes.get(0);
                    updateMessageContent("voice", voiceUri, message);
                    // The voice URL is only reported for review; the send goes ahead without
                    // waiting for any verdict.
                    RiskManager.getInstance().reportRole(UserSession.getCustomerId(),
                            UserSession.getUserRole(), voiceUri);
                    sendVoiceMessage(message, updateExisting);
                }
            }

            @Override
            public void onFailure() {
                message.setSentStatus(Message.SentStatus.FAILED);
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
                if (view != null) view.replaceMessage(new ConversationMessage(message));
            }
        });
        List<String> source = new ArrayList<>();
        source.add(path);
        uploader.uploadPictures(source, "1");
    }

    private void sendVoiceMessage(final Message message, final boolean updateExisting) {
        ImMessageManager.sendVoiceMessage(message, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message attachedMessage) {
                // When the send attaches, the stored copy under the original message's id is
                // deleted.
                ImMessageManager.deleteMessageById(message.getMessageId(), null);
            }

            @Override
            public void onSuccess(Message sent) {
                if (view == null) return;
                // The original send time is copied onto the sent message, so the row keeps the
                // time it showed while sending.
                sent.setSentTime(message.getSentTime());
                ConversationMessage converted = new ConversationMessage(sent);
                markSameReceiveTime(converted, view.getLastMessage());
                // A resend updates its existing row; a fresh send replaces the sending
                // placeholder.
                if (updateExisting) view.updateMessage(converted);
                else view.replaceMessage(converted);
            }

            @Override
            public void onError(Message failed, RongIMClient.ErrorCode errorCode) {
                if (view != null) {
                    // The original message object, not the one passed to this callback, is marked
                    // FAILED and redrawn.
                    message.setSentStatus(Message.SentStatus.FAILED);
                    view.replaceMessage(new ConversationMessage(message));
                    ImMessageManager.handleSendError(failed.getTargetId(), errorCode, new ImMessageManager.MessageErrorCallback() {
                        @Override
                        public void onFailed(Message message, RongIMClient.ErrorCode errorCode) {
                            insertMessage(message, true);
                        }
                    });
                }
            }
        });
    }

    private void sendVoiceEntity(ConversationMessage resend, MessageEntity msgContent) {
        String path = msgContent.getContent();
        // A content that is already a remote URL was written by a previous upload, so the message
        // is sent without uploading again.
        if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
            // Resends go through updateMessage rather than replaceMessage on success.
            sendVoiceMessage(resend, true);
        } else {
            uploadAndSendVoice(path, resend, true);
        }
    }

    private void resendMessage(@NonNull ConversationMessage message) {
        // The row shows as sending before the type branch runs; types other than voice, image and
        // text stay in that state.
        message.setSentStatus(Message.SentStatus.SENDING);
        view.replaceMessage(message);
        MessageEntity msgEntity = message.getEntity();
        if (msgEntity.getType() == MessageType.TYPE_VOICE.getValue()) {
            sendVoiceEntity(message, msgEntity);
        } else if (msgEntity.getType() == MessageType.TYPE_PIC.getValue()) {
            sendImageMessage(message, msgEntity);
        } else if (msgEntity.getType() == MessageType.TYPE_TEXT.getValue()) {
            resendTextMessage(message, msgEntity);
        }
    }

    public void startCall(int mediaType) {
        // Mode 4 runs the relation and live checks and then starts a call of the given media type.
        checkAndStartCall(4, mediaType);
    }

    @Subscriber(tag = "VoicePlugin")
    public void onClickVoicePlugin(String id) {
        // Mode 0 opens the recording panel after the checks.
        checkAndStartCall(0, 0);
    }

    @Subscriber(tag = "PluginClick")
    public void onPluginClick(String id) {
        // Nothing is tracked until the profile has loaded. Each known id maps to one tracking
        // event carrying the peer's id and nickname plus the page source; other ids are ignored.
        if (customerInfo == null) return;
        if (TextUtils.equals(id, "0")) {
            StatisticsUtils.trackClickWithPages("recording_button_chat_voice_actor_click", "录音按钮",
                    "chat_voice_actor_page", getPageSource(),
                    NSMap.create().put("voice_actor_id", customerInfo.viewCustomerId + "")
                            .put("voice_actor_nickname", customerInfo.nickName)
                            .get());
        } else if (TextUtils.equals(id, "1")) {
            StatisticsUtils.trackClickWithPages("send_picture_button_chat_voice_actor_click", "发送图片按钮",
                    "chat_voice_actor_page", getPageSource(),
                    NSMap.create().put("voice_actor_id", customerInfo.viewCustomerId + "")
                            .put("voice_actor_nickname", customerInfo.nickName)
                            .get());
        } else if (TextUtils.equals(id, "2")) {
            StatisticsUtils.trackClickWithPages("camera_button_chat_voice_actor_click", "摄像按钮",
                    "chat_voice_actor_page", getPageSource(),
                    NSMap.create().put("voice_actor_id", customerInfo.viewCustomerId + "")
                            .put("voice_actor_nickname", customerInfo.nickName)
                            .get());
        } else if (TextUtils.equals(id, "3")) {
            StatisticsUtils.trackClickWithPages("emoji_button_chat_voice_actor_click", "表情按钮",
                    "chat_voice_actor_page", getPageSource(),
                    NSMap.create().put("voice_actor_id", customerInfo.viewCustomerId + "")
                            .put("voice_actor_nickname", customerInfo.nickName)
                            .get());
        } else if (TextUtils.equals(id, "4")) {
            StatisticsUtils.trackClickWithPages("VOIP_button_chat_voice_actor_click", "通话按钮",
                    "chat_voice_actor_page", getPageSource(),
                    NSMap.create().put("voice_actor_id", customerInfo.viewCustomerId + "")
                            .put("voice_actor_nickname", customerInfo.nickName)
                            .get());
        } else if (TextUtils.equals(id, "input_words_chat_voice_actor_click")) {
            StatisticsUtils.trackClickWithPages("input_words_chat_voice_actor_click", "输入框键入",
                    "chat_voice_actor_page", getPageSource(),
                    NSMap.create().put("voice_actor_id", customerInfo.viewCustomerId + "")
                            .put("voice_actor_nickname", customerInfo.nickName)
                            .get());
        }
    }

    public void checkAndStartCall(int mode, final int mediaType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("anchorId", targetId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        // The relation between the current user and the target decides which action is allowed;
        // the handler below applies the checks.
        bindLifecycle(RetrofitClient.getDefaultApi().getRelation(body), new ApiSubscriber<RelationBean>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String code) {
            }

            @Override
            protected void onRequestFinished() {
            }

            // The checks run in order. Mutual follow is required, then the user must not be live,
            // then for mode 4 there must be no open stream and the peer must not be live or on
            // mic. Mode 4 starts an audio call when mediaType is 1 and a video call otherwise.
            // Mode 0 only opens the recording panel once the first two checks pass. A failed request
            // does nothing.
            @Override
            protected void onSuccess(RelationBean bean) {
                if(bean == null) return;
                // attenFlag 0 also closes the plugin panel, for any mode.
                if (bean.attenFlag == 0) {
                    ToastHelper.showToast("互相关注后，才可使用该功能");
                    view.getInputComponent().closePlugins();
                    return;
                }

                if (LiveActivity.isLiving) {
                    ToastHelper.showToast("暂时无法通话，请先退出直播间或派对吧");
                    return;
                }
                if (mode == 4 && MediaEngine.getInstance().getMediaInfo().isOpenStream()) {
                    ToastHelper.showToast("暂时无法通话，请先退出直播间或派对吧");
                    return;
                }
                if (bean.liveFlag == 1 && mode == 4) {
                    view.getInputComponent().closePlugins();
                    ToastHelper.showToast("对方正在直播间\\派对哦，给Ta留个言吧");
                    return;
                }

                if (bean.onMacFlag == 1 && mode == 4) {
                    view.getInputComponent().closePlugins();
                    ToastHelper.showToast("对方正在直播间\\派对哦，给Ta留个言吧");
                    return;
                }

                // Reached only when every earlier check passed, so any mode 4 request that gets
                // here starts a call.
                if (bean.attenFlag == 1 && bean.liveFlag == 0 && bean.onMacFlag == 0 && mode == 4) {
                    if (mediaType == 1) {
                        RongCallKit.startCall(view.getContainer().getContext(), targetId, RongCallAction.ACTION_OUTGOING_CALL.getName(), RongCallCommon.CallMediaType.AUDIO);
                    } else {
                        RongCallKit.startCall(view.getContainer().getContext(), targetId, RongCallAction.ACTION_OUTGOING_CALL.getName(), RongCallCommon.CallMediaType.VIDEO);
                    }
                    return;
                }

                if (mode == 0) {
                    view.getInputComponent().clickFirstPluginSilently();
                }
            }
        });
    }

    /**
     * Each call builds a new listener with its own playing drawable and order id, so two listeners
     * do not stop each other's animations.
     */
    public BaseQuickAdapter.OnItemChildClickListener getItemChildClickListener() {
        return new BaseQuickAdapter.OnItemChildClickListener() {

            // Per-listener state. orderId is cleared before each extraction, so if extraction
            // throws, no id is used.
            private AnimationDrawable playingDrawable; // 当前正在播放的录音 drawable
            String orderId = null;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks at a position with no item are ignored.
                ConversationMessage item = (ConversationMessage) adapter.getItem(position);
                if (item == null) return;
                switch (view.getId()) {
                    case R.id.msg_iv_send_fail:
                        // The failed-send icon resends the row according to its message type.
                        resendMessage(item);
                        break;
                    case R.id.main_iv_conversation_avatar:
                        // Opens the sender's home page.
                        PersonalHomePageActivity.start(view.getContext(), item.getSenderUserId(), 2, new String[]{"3"});
                        break;
                    case R.id.tv_EvaluateOrder:
                        // The notice content is JSON holding a further JSON string; the order id
                        // comes from that inner object's extra.
                        MsgNotifyEntity entity = GsonUtil.fromJsonToClass(((PickMessage) (item.getContent())).getContent(), MsgNotifyEntity.class);
                        EvOrderBean orderBean = GsonUtil.fromJsonToClass(entity.content, EvOrderBean.class);
                        orderId = null;
                        try {
                            orderId = orderBean.getContentExtra().getOrderId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(orderId)) return;
                        HashMap<String,String> paramss=new HashMap<>();
                        paramss.put("orderId",orderId);
                        RequestBody body=RetrofitClient.toStringJsonBody(paramss);
                        bindLifecycle(RetrofitClient.getTertiaryApi().checkOrderEvaluated(body),new ApiSubscriber<Integer>(){

                            @Override
                            public void onNext(Integer integer){
                                if(integer==null){
                                    return;
                                }
                                // 0 opens the comment screen for the order; any other value shows
                                // the already-evaluated dialog, and null does nothing.
                                if(integer==0){
                                    Intent intent = new Intent(ConversationPresenter.this.view.getContainer().getContext(), CommentActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    ConversationPresenter.this.view.getContainer().getContext().startActivity(intent);
                                }else{
                                    showEvaluateDialog();
                                }
                            }
                        });
                        break;
                    case R.id.tv_subscribe:
                        // The subscribe button stops the order strip's countdowns.
                        orderListView.stopCountDowns();
                        break;
                    case R.id.msg_tv_refuse:
                    case R.id.msg_tv_accept:
                    case R.id.msg_click_to_view:
                        // These buttons do nothing in this listener.
                        break;
                    default:
                        int msgType = item.getEntity().getType();
                        if (msgType == MessageType.TYPE_PIC.getValue()) {
                            showPreview(item.getEntity());
                            return;
                        } else if (msgType == MessageType.TYPE_VOICE.getValue()) {
                            // Voice playback is skipped entirely while a phone call is active.
                            if (DeviceUtils.isBusyInCall()) return;
                            // A still-running animation from an earlier voice row is stopped and
                            // reset to its first frame.
                            if (playingDrawable != null && playingDrawable.isRunning()) {
                                playingDrawable.stop();
                                playingDrawable.selectDrawable(0);
                            }
                            boolean isMe = item.getMessageDirection() == Message.MessageDirection.SEND;
                            // Relative compound drawables: index 2 is the end drawable, used on
                            // sent rows, and index 0 the start drawable, used on received rows.
                            Drawable drawable = ((TextView) view).getCompoundDrawablesRelative()[isMe ? 2 : 0];
                            AnimationDrawable animationDrawable = null;
                            if (drawable instanceof AnimationDrawable) {
                                animationDrawable = (AnimationDrawable) drawable;
                                animationDrawable.start();
                            }
                            String uri = item.getEntity().getContent();
                            if (!TextUtils.isEmpty(uri)) {
                                // A mute event is posted before playback, and the animation stops
                                // when the player calls back.
                                EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
                                AnimationDrawable finalAnimationDrawable = animationDrawable;
                                AudioPlayer.getInstance().play(uri, () -> {
                                    stopDrawable(finalAnimationDrawable);
                                });
                            }
                            // Remembered even when null, so the next voice click only stops this
                            // row's animation.
                            playingDrawable = animationDrawable;
                        } else if (msgType == MessageType.TYPE_VIDEO.getValue()) {
                            // Video rows trigger the fifth input plugin when an input component
                            // exists.
                            if (ConversationPresenter.this.view.getInputComponent() != null) ConversationPresenter.this.view.getInputComponent().clickFifthPlugin();
                        }
                        break;
                }
            }

            private void stopDrawable(AnimationDrawable drawable) {
                if (drawable != null) {
                    drawable.stop();
                    drawable.selectDrawable(0);
                }
            }

            private void showPreview(MessageEntity entity) {
                // A one-image list at position 0 is passed to the preview screen.
                Intent intent = new Intent(view.getContainer().getContext(), PreviewImageActivity.class);
                List<Image> images = new ArrayList<>();
                Image image = new Image();
                image.setPath(((MsgImageEntity) entity.getMsgContent()).getImageUri());
                images.add(image);
                intent.putExtra("preview_image_position", 0);
                intent.putParcelableArrayListExtra("preview_image_data", (ArrayList<? extends Parcelable>) images);
                view.getContainer().getContext().startActivity(intent);
            }
        };
    }

    private void showEvaluateDialog() {
        // The dialog cannot be cancelled by back or an outside touch; only its button closes it.
        BaseCenterDialog centerDialog = new BaseCenterDialog(hostActivity);
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_evaluate_after, null);
        view.findViewById(R.id.center_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                centerDialog.dismiss();
            }
        });
        centerDialog.setContentView(view);
        centerDialog.show();
        centerDialog.setCancelable(false);
        centerDialog.setCanceledOnTouchOutside(false);
    }

    public void stopPlayingVoice() {
        // Stops the shared audio player.
        AudioPlayer.getInstance().stop();
    }

    /**
     * Page source sent with each tracking event in onPluginClick; null until setPageSource runs.
     */
    private String pageSource;

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getPageSource() {
        return pageSource;
    }

    private void updateMessageContent(String category, String content, Message message) {
        // The content is JSON. For img, its msgContent object gets the new imageUri and is stored
        // back as text under content; for voice, content is set to the URL. Example:
        // {"msgContent":{"imageUri":"a"}} gains the new imageUri plus a content field holding that
        // object's text. Parse errors or other categories leave the content unchanged.
        PickMessage pickMessage = (PickMessage) message.getContent();
        String oldContent = pickMessage.getContent();
        String newContent = null;
        switch (category) {
            case "img":  // image uri 填充到 content 里面
                try {
                    JSONObject nsResponse = new JSONObject(oldContent);
                    JSONObject msgContent = nsResponse.getJSONObject("msgContent");
                    msgContent.put("imageUri", content);
                    nsResponse.put("content", msgContent.toString());
                    newContent = nsResponse.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "voice":
                try {
                    JSONObject nsResponse = new JSONObject(oldContent);
                    nsResponse.put("content", content);
                    newContent = nsResponse.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        if (newContent != null) pickMessage.setContent(newContent);
    }

    /**
     * 查询全局禁言
     */
    public void queryGlobalBan() {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", UserSession.getUid());
        params.put("loginCustomerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getGlobalBanStatus(body), new ApiSubscriber<String>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String code) {
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onSuccess(String code) {
                handleGlobalBan(code);
            }

            protected void handleGlobalBan(String code) {
                // Code "1" stores true under LIVE_IS_GLOBE_BAN and any other code stores false; a
                // failed request stores nothing.
                SharedPrefs.getInstance().putBoolean("LIVE_IS_GLOBE_BAN", TextUtils.equals("1", code));
            }
        });
    }

    /**
     * 查询订单等待
     */
    public void queryOrderWait(final int waitType, final String orderId, final String serviceId) {
        // waitType is sent as text; the dialog buttons re-query with 2 and 3.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("customerId", UserSession.getCustomerId());
        params.put("customerUid", UserSession.getUser().uid);
        params.put("serviceId", serviceId);
        params.put("waitType", waitType + "");
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getTertiaryApi().getOrderWait(body), new ApiSubscriber<OrderWaitBean>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String code) {
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onSuccess(OrderWaitBean orderWaitBean) {
                // Status 888 keeps the result together with the ids from this call and shows the
                // wait dialog; any other status clears it and tells the view the input is ready.
                if (orderWaitBean.orderStatus == 888) {
                    orderWaitBean.orderId = orderId;
                    orderWaitBean.serviceId = serviceId;
                    orderWait = orderWaitBean;
                    showOrderWaitDialog();
                } else {
                    orderWait = null;
                    view.onInputReady();
                }
            }
        });
    }

    public void showOrderWaitDialog() {
        showWaitDialog((WindowVOBean) null);
    }

    public void showWaitDialog(WindowVOBean windowVOBean) {
        // Built with hostActivity, so setActivity has to run first.
        if (waitDialog == null) {
            waitDialog = new Dialog(hostActivity, R.style.custom_dialog);
        }
        // A dialog already showing, or no pending wait, leaves things as they are.
        if (waitDialog.isShowing()) {
            return;
        }
        if (orderWait == null) return;
        View dialogView = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_order_wait_long, null);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            onWaitDialogCancel(v);
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm re-queries with waitType 2 for the same order.
                waitDialog.dismiss();
                if (orderWait != null && orderWait.orderId != null) {
                    queryOrderWait(2, orderWait.orderId, orderWait.serviceId);
                }
            }
        });
        waitDialog.setCancelable(false);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setContentView(dialogView);
        waitDialog.show();
    }

    private void onWaitDialogCancel(View v) {
        // Cancel opens the category list for the wait's skill when its id is non-empty, then
        // re-queries with waitType 3.
        waitDialog.dismiss();
        if(orderWait != null) {
            Intent intent = new Intent(hostActivity, CategaryListActivity.class);
            String skillItemId = orderWait.skillItemId;
            if(!TextUtils.isEmpty(skillItemId)) {
                intent.putExtra("category_id", skillItemId);
                intent.putExtra("category_name", orderWait.skillName);
                hostActivity.startActivity(intent);
            }
        }
        if (orderWait != null && orderWait.orderId != null) {
            queryOrderWait(3, orderWait.orderId, orderWait.serviceId);
        }
    }

}
