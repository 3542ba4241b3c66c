/*
 * Runs a one-to-one chat screen: it pages conversation history into the view, sends text, image
 * and voice messages, reacts to IM events and read receipts, and makes the screen's network calls
 * for profiles, calls and order waits. History runs from loadMessages through one of two result
 * callbacks into showMessages, which moves the paging anchor kept in lastMessageId and
 * lastSentTime. Outgoing text must pass a RiskManager check before it is sent. Images and voice
 * are first stored locally, then uploaded, and their JSON content is rewritten with the remote URL
 * before sending. The view must be attached, loadTargetUser must set targetId, and setActivity
 * must supply the host activity before dialogs or order features are used.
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

import com.blankj.utilcode.util.ToastUtils;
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
import com.cybetra.yami.common.utils.MessageProcessor;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.activity.CategaryListActivity;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.home.bean.MatchingTopicBean;
import com.cybetra.yami.ui.home.bean.UserCardBean;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.msg.activity.PreviewImageActivity;
import com.cybetra.yami.ui.msg.adapter.MatchConversationAdapter;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.msg.bean.EvOrderBean;
import com.cybetra.yami.ui.msg.bean.Image;
import com.cybetra.yami.ui.msg.bean.MatchOrderStatusBean;
import com.cybetra.yami.ui.msg.bean.RelationBean;
import com.cybetra.yami.ui.msg.bean.WindowVOBean;
import com.cybetra.yami.ui.msg.plugins.media.callkit.RongCallAction;
import com.cybetra.yami.ui.msg.plugins.media.callkit.RongCallKit;
import com.cybetra.yami.ui.msg.view.MatchConversationContract;
import com.cybetra.yami.ui.payorder.activity.CommentActivity;
import com.cybetra.yami.ui.payorder.bean.OrderWaitBean;
import com.cybetra.yami.ui.user.utils.PictureUploader;

import io.reactivex.annotations.Nullable;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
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
public class ConversationPresenter2 extends BasePresenter<MatchConversationContract.View2> implements MatchConversationContract.Listener {

    /**
     * Peer id of this conversation, set by loadTargetUser. IM event handlers compare incoming
     * messages with it and ignore those for other targets.
     */
    private String targetId;
    //消息列表定位起点
    private int lastMessageId = -1;
    //消息列表定位起点时间戳值
    private long lastSentTime = 0L;
    //是否已到头
    boolean historyExhausted = false;
    //拉取远程历史消息使用
    boolean historyEmpty = false;

    /**
     * Created by showWaitDialog on first use and reused after that, so a second call while it is
     * showing returns early.
     */
    private Dialog waitDialog;
    /**
     * Last order-wait response whose orderStatus was 888, with orderId and serviceId copied in
     * from the request; any other status sets it to null. The wait dialog will not open while it
     * is null, and the dialog's buttons read orderId and serviceId from it.
     */
    OrderWaitBean orderWaitInfo;

    /**
     * Copy of the latest raw history batch, taken before reversing and filtering. An empty copy
     * from the local fetch switches paging to remote history.
     */
    List<Message> latestMessages;

    /**
     * Filter used by the local-history callback; the remote callback keeps its own
     * MessageProcessor.
     */
    MessageProcessor messageSorter = new MessageProcessor();

    //黑名单通知是否待发送（只有第一次进入时才需要）
    private boolean blacklistNoticePending = true;

    /**
     * 120000 milliseconds, that is two minutes.
     */
    public static final int REQUEST_TIMEOUT_MS = 120000;

    /**
     * Host activity given by setActivity. Dialogs, the order cache and updateOrderStatus's failure
     * path use it, so it must be set before any of them runs.
     */
    Activity hostActivity;

    @Override
    public void attachView(MatchConversationContract.View2 view) {
        super.attachView(view);
        // Registered after super.attachView so subscriber methods run with a view attached. It is
        // paired with the unregister in onViewDestroyed.
        EventBus.getDefault().register(this);
    }


    public void registerReadReceiptListener() {
        // Replaces any listener already set. onViewDestroyed resets it to null.
        ImMessageManager.setReadReceiptListener(createReadReceiptListener());
    }

    /**
     * Stores the target id, then loads the target's home profile. A successful response is saved
     * as the IM user entity for this peer and then passed on to loadNobleInfo. Empty session or
     * target ids are sent as empty strings, and a failed request changes nothing.
     */
    public void loadTargetUser(String targetId) {
        this.targetId = targetId;
        String currentCustomerId = "";
        String anchorId = "";
        // Any exception while reading the session is swallowed, and the empty defaults stay in
        // place.
        try {
            if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
                currentCustomerId = UserSession.getCustomerId();
            }
            if (!TextUtils.isEmpty(this.targetId)) {
                anchorId = this.targetId;
            }
        } catch (Exception ignored) {

        }
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerHome(anchorId, currentCustomerId, 1),
                new ApiSubscriber<CustomerHomeBean>() {
                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onSuccess(CustomerHomeBean homeBean) {
                        if (homeBean != null) {
                            // viewCustomerId is turned into a string by concatenation, so a
                            // numeric id 42 becomes "42".
                            UserEntity userEntity = new UserEntity(""+homeBean.viewCustomerId, homeBean.nickName, "", homeBean.headPortraitUrl, homeBean.headFrameUrl, homeBean.sex, homeBean.age);
                            ImMessageManager.saveUserEntity(userEntity);
                            loadNobleInfo(homeBean);
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }


    /**
     * Requests the noble-wear info for the profile's customer. It then passes the live state, head
     * frame and level to the view's showStatus.
     */
    public void loadNobleInfo(CustomerHomeBean homeBean) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("customerId", homeBean.viewCustomerId + "");
        RequestBody requestBody = RetrofitClient.toStringJsonBody(parameter);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getNobleWearInfo(requestBody), new ApiSubscriber<NobleWearInfo>() {

            @Override
            public void onNext(NobleWearInfo item) {
                super.onNext(item);
                if (item != null) {
                    // When an old noble record has a positive level, its level, approach, card,
                    // crown, icon and name overwrite the new record before display. For example,
                    // old level 3 with new level 0 shows "3".
                    NobleWearInfo oldNobel = item.getOldNobleInfo();
                    if (oldNobel != null && oldNobel.getLevel() > 0) {
                        item.setLevel(oldNobel.getLevel());
                        item.setApproach(oldNobel.getApproach());
                        item.setCard(oldNobel.getCard());
                        item.setCrown(oldNobel.getCrown());
                        item.setIcon(oldNobel.getIcon());
                        item.setName(oldNobel.getName());
                    }
                    // A null head frame URL reaches the view as an empty string.
                    getConversationView().showStatus(homeBean.liveState == 1, homeBean.headFrameUrl == null ? "" : "" + homeBean.headFrameUrl,
                            "" + item.getLevel());
                }
            }

        });


    }

    /**
     * Each up-fetch gesture from the adapter calls loadMessages, which requests the next page of
     * older messages.
     */
    public BaseQuickAdapter.UpFetchListener getUpFetchListener() {
        return () -> loadMessages();
    }

    /**
     * Fetches the next page of 40 messages. Local history is read by message id until a local
     * fetch returns nothing; historyEmpty is then set. After that, remote history is read by send
     * time, using the anchor that showMessages stored from the oldest shown message.
     */
    private void loadMessages() {
        if (view == null) {
            return;
        }
        // The view starts fetching before the request; showMessages stops it again.
        view.startUpFetching();
        if (historyEmpty) {
            ImMessageManager.getRemoteHistoryMessages(targetId, lastSentTime, 40, olderMessagesCallback);
        } else {
            ImMessageManager.getHistoryMessages(targetId, lastMessageId, 40, messageLoadCallback);
        }
    }

    /**
     * Handles local history pages. Its firstMarked flag lives in this one callback instance, so
     * only the first non-empty page is read-marked up to a real message time.
     */
    final RongIMClient.ResultCallback<List<Message>> messageLoadCallback = new RongIMClient.ResultCallback<List<Message>>() {
        private boolean firstMarked;

        @Override
        public void onSuccess(List<Message> messages) {
            processHistory(messages);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            // On error, null goes to showMessages, which stops the view's fetching indicator and
            // shows nothing.
            showMessages(null);
        }

        // Turns a raw batch into view items. It copies, reverses and filters the batch, then keeps
        // only text-like messages with non-empty content. Each kept item is linked to the one
        // before it for time grouping. Finally it appends the one-time blacklist notice, shows the
        // list and sends a read receipt.
        public void processHistory(List<Message> messages) {
            if (messages == null) {
                return;
            }
            latestMessages = new ArrayList<>();
            latestMessages.addAll(messages);
            // Reversing turns the fetched order around. Afterwards showMessages takes element 0 as
            // the paging anchor, and each later item is compared with the item just before it.
            Collections.reverse(messages);
            messageSorter.filterMessages(messages, false);
            ArrayList<ConversationMessage> conversationMessages = new ArrayList<>();
            //依次加入对应消息实体中
            for (int i = 0; i < messages.size(); i++) {
                Message it = messages.get(i);
                MessageContent message = it.getContent();
                TextMessage imMessage = null;
                // The content is first cast to PickMessage, and if that throws, to TextMessage. If
                // both fail, imMessage stays null and the message is skipped. A TextMessage with
                // empty content is skipped too.
                try {
                    imMessage = (PickMessage) message;
                } catch (Exception ignored) {
                    try {
                        imMessage = (TextMessage) message;
                    } catch (Exception ignored2) {
                    }
                }

                try {
                    if (imMessage == null || TextUtils.isEmpty(imMessage.getContent())) {
                        continue;
                    }
                    ConversationMessage elm = new ConversationMessage(it);
                    // The first kept message has no predecessor and keeps its default flag. For
                    // example, kept messages at 10:00, 10:01 and 10:30 give true for the second (1
                    // minute) and false for the third (29 minutes).
                    if (!conversationMessages.isEmpty()) {
                        updateReceiveTimeFlag(elm, conversationMessages.get(conversationMessages.size() - 1));
                    }
                    conversationMessages.add(elm);
                } catch (Exception ignored) {

                }
            }

            //首次加载时追加一条黑名单提示
            if (blacklistNoticePending) {
                // The notice is built locally with Message.obtain for targetId and added after the
                // loop. It therefore sits last in the list and is never time-linked to the
                // messages before it. The pending flag then stays false for the rest of the
                // presenter's life.
                MsgNotifyEntity notifyEntity = new MsgNotifyEntity();
                notifyEntity.content = "Ta还在你的黑名单中，不能回复你的消息哦~";
                notifyEntity.type = "20";

                PickMessage msgNotify = MessageFactory.createNotifyMessage(targetId, notifyEntity);
                Message noticeMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, msgNotify);
                conversationMessages.add(new ConversationMessage(noticeMessage));
                blacklistNoticePending = false;
            }

            ConversationPresenter2.this.showMessages(conversationMessages);

            // Only the first non-empty page sends a receipt up to its last item's send time. Later
            // pages, and empty ones, send a receipt stamped with the current clock before the
            // unread status is cleared.
            ConversationMessage conversationMessage = pickLatestUnmarked(conversationMessages);
            long sendTime = conversationMessage == null ? System.currentTimeMillis() : conversationMessage.getEntity().getSendTime();
            markReadUntil(sendTime);
            // This is judged on the unfiltered copy, so a page whose messages were all skipped
            // above still counts as non-empty.
            if (latestMessages.size() == 0) {
                historyEmpty = true;
            }
        }

        // Returns the last item once per callback instance, then null on every later call. An
        // empty list returns null without using up that one call.
        private ConversationMessage pickLatestUnmarked(ArrayList<ConversationMessage> msgs) {
            if (firstMarked || msgs.isEmpty()) {
                return null;
            }
            firstMarked = true;
            return msgs.get(msgs.size() - 1);
        }
    };

    //拉取远程历史消息
    final RongIMClient.ResultCallback<List<Message>> olderMessagesCallback = new RongIMClient.ResultCallback<List<Message>>() {
        MessageProcessor processor = new MessageProcessor();
        private boolean flag;

        @Override
        public void onSuccess(List<Message> messages) {
            processHistory(messages);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            showMessages(null);
        }

        public void processHistory(List<Message> messages) {
            // A null remote result sets historyExhausted. From then on, showMessages stops moving
            // the anchor and disables up-fetch on the view.
            if (messages == null) {
                historyExhausted = true;
                return;
            }
            latestMessages = new ArrayList<>();
            latestMessages.addAll(messages);
            Collections.reverse(messages);
            processor.filterMessages(messages, true);
            ArrayList<ConversationMessage> conversationMessages = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                Message it = messages.get(i);
                MessageContent message = it.getContent();
                TextMessage imMessage = null;
                try {
                    imMessage = (PickMessage) message;
                } catch (Exception ignored) {
                    try {
                        imMessage = (TextMessage) message;
                    } catch (Exception ignored2) {
                    }
                }

                try {
                    if (imMessage == null || TextUtils.isEmpty(imMessage.getContent())) {
                        continue;
                    }
                    ConversationMessage elm = new ConversationMessage(it);
                    if (!conversationMessages.isEmpty()) {
                        updateReceiveTimeFlag(elm, conversationMessages.get(conversationMessages.size() - 1));
                    }
                    conversationMessages.add(elm);
                } catch (Exception e) {

                }
            }
            ConversationPresenter2.this.showMessages(conversationMessages);
            ConversationMessage conversationMessage = pickLatestUnmarked(conversationMessages);
            long sendTime = conversationMessage == null ? System.currentTimeMillis() : conversationMessage.getEntity().getSendTime();
            markReadUntil(sendTime);
        }

        private ConversationMessage pickLatestUnmarked(ArrayList<ConversationMessage> msgs) {
            if (flag || msgs.isEmpty()) {
                return null;
            }
            flag = true;
            return msgs.get(msgs.size() - 1);
        }
    };


    /**
     * Sends a read receipt for targetId up to timeStamp, then clears the local unread count for
     * the conversation.
     */
    public void markReadUntil(long timeStamp) {
        ImMessageManager.sendReadReceipt(targetId, timeStamp);
        ImMessageManager.clearUnreadStatus(targetId);
    }


    public void setActivity(Activity act) {
        this.hostActivity = act;
    }

    /**
     * Whole minutes since the epoch are compared. The flag is true when the later minute minus
     * the earlier one is 0 to 2. For example, 10:05 then 10:07 gives 2, so true. 10:59 then 11:01
     * gives 2, so true. 10:05 then 11:06 gives 61, so false.
     */
    public void updateReceiveTimeFlag(ConversationMessage last, ConversationMessage before) {
        if (before == null) {
            return;
        }
        // This local lastSentTime shadows the paging field of the same name; the field is not
        // changed here.
        long lastSentTime = last.getSentTime();
        long elapsedMinutes = lastSentTime / 60000 - before.getSentTime() / 60000;
        last.setSameReceiveTimeWithBefore(elapsedMinutes >= 0 && elapsedMinutes <= 2);
    }


    /**
     * Stops the view's up-fetch indicator. Unless history is exhausted, it then saves the first
     * item's id and send time as the anchor for the next older page. After exhaustion the anchor
     * stays put and up-fetch is disabled. For example, a page whose first item has id 120 makes
     * the next local fetch pass 120.
     */
    private void showMessages(List<ConversationMessage> messages) {
        if (view == null) {
            return;
        }
        // Stops fetching even when messages is null, as on an error, and then stops there.
        view.stopUpFetching();
        if (messages == null) {
            return;
        }
        List<ConversationMessage> corrects = messages;
        if (!historyExhausted) {
            // An empty list leaves the previous anchor unchanged.
            if (corrects.size() > 0) {
                lastMessageId = corrects.get(0).getMessageId();
                lastSentTime = corrects.get(0).getSentTime();
            }
        } else {
            view.disableUpFetch();
        }
        view.showMessages(corrects);
    }


    /**
     * 接收到消息
     */
    @Subscriber(tag = "im_receive_message")
    public void receiveContentMessage(Message message) {
        //如果是和此聊天同一个conversation就更新
        if (!TextUtils.equals(targetId, message.getTargetId())) {
            return;
        }
        // Wraps a message posted under im_receive_message. Messages for other targets have already
        // returned above. A wrapper whose send status is 70 is removed from the view instead of
        // being added.
        ConversationMessage msg = new ConversationMessage(message);
        MessageEntity entity = msg.getEntity();
        if (entity.getSendStatus() == 70) {
            view.removeMessage(msg);
            return;
        }
        // The new message is time-linked to whatever the view shows last; in an empty view its
        // flag keeps the default.
        ConversationMessage lastMessage = view.getLastMessage();
        if (lastMessage != null) {
            updateReceiveTimeFlag(msg, lastMessage);
        }
        // Read-marking and the receipt happen only when the conversation screen is the top
        // activity. Otherwise the message is only added and stays unread.
        if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof ConversationActivity) {
            markMessageRead(message);
            ImMessageManager.sendReadReceipt(targetId, entity.getSendTime());
            //清除未读消息消息
            ImMessageManager.clearUnreadStatus(targetId);
        }
        view.addMessage(msg);
        view.scrollToBottom();

        // For the four received content types, any cached orders mapped to this peer are reported.
        // The cache maps an order id to a peer id, and each order whose stored value is non-empty
        // becomes one entry. Example: with cache {A: t, B: t, C: u}, targetId t and an empty value
        // for B, only A is reported.
        if (msg.getItemType() == ConversationMessage.TEXT_RECEIVE_TYPE || msg.getItemType() == ConversationMessage.VOICE_RECEIVE_TYPE
                || msg.getItemType() == ConversationMessage.MEDIA_RECEIVE_TYPE || msg.getItemType() == ConversationMessage.IMAGE_RECEIVE_TYPE) {

            ChatOrderCache cache = ChatOrderCache.getInstance(hostActivity);
            Boolean refID = cache.getOrders().containsValue(targetId);
            if (refID) {
                HashMap<String, String> hashMap = ChatOrderCache.getInstance(hostActivity).getOrders();
                ArrayList<HashMap<String, String>> listMap = new ArrayList<>();
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    if (entry.getValue().equals(targetId)) {
                        String key = entry.getKey();
                        String urlTime = ChatOrderCache.getInstance(hostActivity).getOrderValue(key);
                        if (!TextUtils.isEmpty(urlTime)) {
                            // LinkedHashMap keeps the keys in insertion order, so each entry
                            // serializes as receiveId, sendId, orderId.
                            HashMap<String, String> map = new LinkedHashMap<>();
                            map.put("receiveId", UserSession.getCustomerId());
                            map.put("sendId", targetId);
                            map.put("orderId", key);
                            listMap.add(map);
                        }
                    }
                }
                reportOrderMessages(listMap);
            }

        }
    }


    /**
     * Posts the order entries as JSON under msgVOList with a UTF-8 JSON media type; an empty list
     * sends nothing. The returned integer goes to handleResult, which does not act on it.
     */
    private void reportOrderMessages(ArrayList<HashMap<String, String>> listMap) {
        if (listMap.size() > 0) {
            HashMap<String, Object> parameter = new HashMap<>();
            parameter.put("msgVOList", listMap);

            String requestJson = GsonUtil.toJson(parameter);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), requestJson);
            bindLifecycle(RetrofitClient.getTertiaryApi().uploadOrderMessages(requestBody), new ApiSubscriber<Integer>() {
                @Override
                public void onNext(Integer model) {
                    handleResult(model);
                }

                public void handleResult(Integer model) {
                }

            });
        }
    }


    /**
     * Handles notify events whose bundle holds a Message under im_notify_message_key and belongs
     * to this conversation. For an order-state message, status 2 puts the order id in the title
     * and status 3 dismisses the menu. Other statuses and other message types change nothing.
     */
    @Subscriber(tag = "im_notify_receive_message")
    public void receiveNotifyMessage(Bundle bundle) {
        Parcelable args = bundle.getParcelable("im_notify_message_key");
        if (!(args instanceof Message)) {
            return;
        }
        Message message = (Message) args;
        if (TextUtils.equals(targetId, message.getTargetId())) {
            ConversationMessage entityWrapper = new ConversationMessage(message);
            MessageEntity entity = entityWrapper.getEntity();
            if (entity.getType() == MessageType.TYPE_ORDER_STATE.getValue()) {
                // The cast assumes order-state messages carry MsgOrderStateEntity content.
                MsgOrderStateEntity body = (MsgOrderStateEntity) entity.getMsgContent();

                if (body.status == 2) {
                    view.setTitle(body.orderId);
                } else if (body.status == 3) {
                    view.dismissMenu();
                }

            }
        }
    }

    /**
     * Each picture URL posted under single_pic_url is sent as an image message; sendPicture
     * ignores empty ones.
     */
    @Subscriber(tag = "single_pic_url")
    public void onPicReturn(String picUrl) {
        sendPicture(picUrl);
    }

    /**
     * Marks a message read on both sides of its state: the received status becomes read and the
     * sent status becomes READ, each saved through the IM client. Messages tagged "intercept" on
     * the Message or on its PickMessage content are left alone, so blocked messages kept locally
     * keep their sent state.
     */
    public void markMessageRead(Message message) {
        if (!TextUtils.isEmpty(message.getExtra()) && message.getExtra().equals("intercept")) {
            return;
        }

        if (message.getContent() instanceof PickMessage) {
            PickMessage imMessage = (PickMessage) message.getContent();
            if (!TextUtils.isEmpty(imMessage.getExtra()) && imMessage.getExtra().equals("intercept")) {
                return;
            }
        }

        message.getReceivedStatus().setRead();
        ImMessageManager.setReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
        message.setSentStatus(Message.SentStatus.READ);
        RongIMClient.getInstance().setMessageSentStatus(message, null);
    }


    /**
     * Builds the listener that registerReadReceiptListener installs. For a receipt from this peer
     * it saves a MessageReadReceiptEntity, then walks the adapter from the bottom up. Every item
     * sent at or before the receipt time is marked read, except FAILED ones, until the walk meets
     * an item already READ.
     */
    private ImMessageManager.ReadReceiptAdapter createReadReceiptListener() {
        return new ImMessageManager.ReadReceiptAdapter() {
            @Override
            public void onReadReceiptReceived(Message message) {
                if (!TextUtils.equals(targetId, message.getTargetId())) {
                    return;
                }
                ReadReceiptMessage readReceiptMessage = (ReadReceiptMessage) message.getContent();
                long lastMessageSendTime = readReceiptMessage.getLastMessageSendTime();
                MessageReadReceiptEntity messageReadReceiptEntity = new MessageReadReceiptEntity();
                messageReadReceiptEntity.setSendId(message.getSenderUserId());
                messageReadReceiptEntity.setReadTime(lastMessageSendTime);
                messageReadReceiptEntity.setBelongs(UserSession.getCustomerId());
                ImMessageManager.saveReadReceipt(messageReadReceiptEntity);

                MatchConversationAdapter adapter = view.getAdapter();
                // minPos ends as the highest index at or before the receipt time, and max as the
                // lowest index scanned. Example: 10 items, item 4 already READ, items 7 to 9 newer
                // than the receipt. minPos is 6, the walk stops at 4 with max 5, and
                // notifyRangeChanged(5, 2) refreshes items 5 and 6.
                int minPos = -1;
                int max = 0;
                for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                    ConversationMessage messageWrapper = (ConversationMessage) adapter.getItem(i);
                    if (messageWrapper != null) {
                        if (messageWrapper.getSentStatus() != null && messageWrapper.getSentStatus().getValue() == Message.SentStatus.READ.getValue()) {
                            break;
                        }
                        if (messageWrapper.getEntity() != null && (messageWrapper.getEntity().getSendTime() - lastMessageSendTime <= 0)) {
                            if (minPos == -1) {
                                minPos = i;
                            }
                            if (messageWrapper.getSentStatus() != null && messageWrapper.getSentStatus().getValue() != Message.SentStatus.FAILED.getValue()) {
                                markMessageRead((Message) messageWrapper);
                            }
                        }
                    }
                    max = i;
                }
                // If no item is at or before the receipt time, nothing was marked and no refresh
                // is requested.
                if (minPos == -1) {
                    return;
                }
                view.notifyRangeChanged(max, minPos - max + 1);
            }
        };
    }

    /**
     * Retry path for a failed text entry: it resends the stored text and passes the old entry
     * along, so success or interception removes it.
     */
    private void sendTextMessage(ConversationMessage message, MessageEntity entity) {
        String textBody = entity.getContent();
        sendTextWithCheck(message, textBody);
    }

    /**
     * New text from the input box; there is no earlier entry to replace.
     */
    public void sendText(String textBody) {
        sendTextWithCheck(null, textBody);
    }

    /**
     * Creates the outgoing text message with extra "yes", runs the risk check on the text in the
     * private-chat scene, and on success hands the message to sendMessage. On rejection the
     * message is never sent. Instead it is shown as a sent, successful outgoing message tagged
     * "intercept", so the sender sees it while markMessageRead leaves it untouched.
     */
    private void sendTextWithCheck(@Nullable ConversationMessage failedMessage, String textBody) {
        Message textMessage = ImMessageManager.createTextMessageWithExtra(targetId, textBody, "yes");
        RiskManager.getInstance().checkWithRole(
                UserSession.getCustomerId(),
                UserSession.getUserRole(),
                textBody,
                "PRIVATE_CHAT",
                new ResultCallback() {
                    @Override
                    public void onSuccess(){
                        sendMessage(textMessage, failedMessage);
                    }
                @Override
                public void onError(int code, String message,String riskMessage) {
                    //拦截消息前添加extra属性intercept
                    textMessage.setMessageDirection(Message.MessageDirection.SEND);
                    textMessage.setSentStatus(Message.SentStatus.SENT);
                    textMessage.setSentTime(System.currentTimeMillis());
                    textMessage.setExtra("intercept");

                    // The cast assumes createTextMessageWithExtra builds PickMessage content. The
                    // extra is set on both the Message and its content because markMessageRead
                    // checks both.
                    PickMessage imMessage = (PickMessage) textMessage.getContent();
                    imMessage.setExtra("intercept");
                    textMessage.setContent(imMessage);

                    //将本地消息也提示成功
                    addMessage(textMessage, true);
                    ImMessageManager.setMessageSentStatus(textMessage.getMessageId(), Message.SentStatus.SENT);
                    // On a retry, the old failed entry goes to view.removeResentMessage and is deleted
                    // from local storage by its id.
                    if (failedMessage != null) {
                        if (view != null) {
                            view.removeResentMessage(failedMessage);
                        }
                        ImMessageManager.deleteMessageById(failedMessage.getMessageId(), null);
                    }
                    System.out.println("发送失败：" + riskMessage);
                }
            });
    }

    /**
     * Sends through the IM manager. On success, the returned message is shown as sent, and for a
     * retry the old failed entry is dropped. On failure during a retry, the old entry is marked
     * FAILED, the new record deleted and the entry removed from the view. On failure of a first
     * send, the message is shown as failed and handleSendError gets a callback that can re-add it
     * as successful. In every failure the new record is stored as FAILED.
     */
    private void sendMessage(Message textMessage, ConversationMessage failedMessage) {
        ImMessageManager.sendMessage(textMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                addMessage(message, true);
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.SENT);
                if (failedMessage != null) {
                    if (view != null) {
                        view.removeResentMessage(failedMessage);
                    }
                    ImMessageManager.deleteMessageById(failedMessage.getMessageId(), null);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (failedMessage != null){
                    failedMessage.setSentStatus(Message.SentStatus.FAILED);
                    ImMessageManager.deleteMessageById(message.getMessageId(), null);
                    if (view != null) {
                        view.removeMessage(failedMessage);
                    }
                }else {
                    addMessage(message, false);
                    ImMessageManager.handleSendError(message.getTargetId(), errorCode, new ImMessageManager.MessageErrorCallback() {
                        @Override
                        public void onFailed(Message message, RongIMClient.ErrorCode errorCode) {
                            addMessage(message, true);
                        }
                    });
                }
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
            }

        });
    }


    /**
     * Each message posted under msg_order_state_changed is appended to the list as successful.
     */
    @Subscriber(tag = "msg_order_state_changed")
    public void insertOrderStatus(final Message message) {
        addMessage(message, true);
    }

    /**
     * Does the same bottom-up marking as the read-receipt listener, for receipts posted under
     * EVENT_READ_RECEIP. Unlike the listener, it does not filter by target, save the receipt or
     * skip FAILED items.
     */
    @Subscriber(tag = "EVENT_READ_RECEIP")
    public void eventReadReceip(Message message) {
        ReadReceiptMessage readReceiptMessage = (ReadReceiptMessage) message.getContent();
        long lastMessageSendTime = readReceiptMessage.getLastMessageSendTime();

        MatchConversationAdapter adapter = view.getAdapter();
        int minPos = -1;
        int max = 0;
        for (int i = adapter.getData().size() - 1; i >= 0; i--) {
            ConversationMessage messageWrapper = (ConversationMessage) adapter.getItem(i);
            if (messageWrapper != null) {
                if (messageWrapper.getSentStatus().getValue() == Message.SentStatus.READ.getValue()) {
                    break;
                }
                if (messageWrapper.getEntity().getSendTime() - lastMessageSendTime <= 0) {
                    if (minPos == -1) {
                        minPos = i;
                    }
                    markMessageRead((Message) messageWrapper);
                }
            }
            max = i;
        }
        if (minPos == -1) {
            return;
        }
        view.notifyRangeChanged(max, minPos - max + 1);
    }

    public MatchConversationContract.View2 getConversationView() {
        return view;
    }

    /**
     * Shows one message at the bottom of the list, time-linked to the current last item. isSuccess
     * goes to the view's showMessageStatus. Callers pass false for pending sends and failed first
     * sends, and true for sent or intercepted messages.
     */
    public void addMessage(Message newMessage, boolean isSuccess) {
        if (view == null) {
            return;
        }
        ConversationMessage elm = new ConversationMessage(newMessage);
        updateReceiveTimeFlag(elm, view.getLastMessage());
        view.showMessageStatus(isSuccess, elm);
        view.scrollToBottom();
    }

    /**
     * Unregisters from EventBus and clears the read-receipt listener, the counterparts of
     * attachView and registerReadReceiptListener.
     */
    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        EventBus.getDefault().unregister(this);
        ImMessageManager.setReadReceiptListener(null);
    }


    /**
     * Retry path for an image. A URI starting with "http" has already been uploaded, so it is only
     * risk-checked and resent; otherwise the local file is uploaded first. Both paths pass true,
     * so a successful resend updates the entry in place.
     */
    private void sendImageMessage(ConversationMessage conversationMessage, MessageEntity entity) {
        MsgImageEntity imageEntity = (MsgImageEntity) entity.getMsgContent();
        String uri = imageEntity.getImageUri();
        if (!TextUtils.isEmpty(uri) && uri.startsWith("http")) {
            // 发送风控审核

            RiskManager.getInstance().checkRoleSimple(UserSession.getCustomerId(), UserSession.getUserRole(), imageEntity.getImageUri(), new ResultCallback() {
                @Override
                public void onSuccess() {
                    resendMessage(conversationMessage, true);
                }

                @Override
                public void onError(int code, String message ,String riskMessage) {
                    System.out.println("发送失败：" + riskMessage);

                    // On rejection the entry is marked sent and tagged "intercept" like a blocked
                    // text, then removed from the view through a fresh wrapper.
                    conversationMessage.setSentStatus(Message.SentStatus.SENT);
                    //拦截消息前添加extra属性intercept
                    conversationMessage.setExtra("intercept");
                    conversationMessage.setSentTime(System.currentTimeMillis());
                    PickMessage imMessage = (PickMessage) conversationMessage.getContent();
                    imMessage.setExtra("intercept");
                    conversationMessage.setContent(imMessage);

                    //将本地消息也提示成功
                    ImMessageManager.setMessageSentStatus(conversationMessage.getMessageId(), Message.SentStatus.SENT);
                    if (view != null) {
                        view.removeMessage(new ConversationMessage(conversationMessage));
                    }
                }
            });

        } else {
            uploadAndSendImage(imageEntity.getImageUri(), conversationMessage, true);
        }
    }


    /**
     * Sends a new image. The message is inserted into local storage, then the newest stored
     * message of the conversation is read back as the one to show and upload. It is shown as
     * pending with the current time. false is carried through, so a successful send removes that
     * pending entry from the view.
     */
    public void sendPicture(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Message picMessage = ImMessageManager.createImageMessage(targetId, uri, false);
        ImMessageManager.insertMessage(targetId, true, picMessage.getContent(), null);
        // Reading back the single latest message depends on the insert above having become the
        // newest stored message. If nothing comes back, no upload starts.
        List<Message> messages = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 1);
        if (messages != null && messages.size() > 0) {
            Message message = messages.get(0);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.SENDING);
            addMessage(message, false);
            uploadAndSendImage(uri, message, false);
        }
    }

    /**
     * Uploads one file and then continues the send. If the upload fails, the message is marked
     * FAILED and removed from the view. If it succeeds, the first returned URL is written into the
     * image JSON and risk-checked. A pass resends the message; a rejection deletes the stored
     * record and shows the message as intercepted.
     */
    private void uploadAndSendImage(String uri, Message message, boolean isSuccess) {
        PictureUploader pictureUploader = PictureUploader.newInstance();
        pictureUploader.setListener(new PictureUploader.UploadListener() {

            @Override
            public void onFailure() {
                message.setSentStatus(Message.SentStatus.FAILED);
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
                if (view != null) {
                    view.removeMessage(new ConversationMessage(message));
                }
            }

            @Override
            public void onSuccess(List<String> urls) {
                // Only the first URL is used, since only one path was uploaded.
                updateMessageContent("img", urls.get(0), message);
                RiskManager.getInstance().checkRoleSimple(UserSession.getCustomerId(), UserSession.getUserRole(), urls.get(0), new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        resendMessage(message, isSuccess);
                    }

                    @Override
                    public void onError(int code, String errorMessage ,String riskMessage) {
                        ImMessageManager.deleteMessageById(message.getMessageId(), null);
                        System.out.println("发送失败：" + riskMessage);

                        message.setSentStatus(Message.SentStatus.SENT);
                        //拦截消息前添加extra属性intercept
                        message.setExtra("intercept");
                        message.setSentTime(System.currentTimeMillis());
                        PickMessage imMessage = (PickMessage) message.getContent();
                        imMessage.setExtra("intercept");
                        message.setContent(imMessage);

                        //将本地消息也提示成功
                        ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.SENT);
                        if (view != null) {
                            view.removeMessage(new ConversationMessage(message));
                        }
                    }
                });
            }
        });
        List<String> paths = new ArrayList<>();
        paths.add(uri);
        pictureUploader.uploadPictures(paths, "1");
    }

    /**
     * Retries message1 through retrySend; once the retried message is attached, the record under
     * message1's id is deleted. On success, the view entry is time-linked and updated when
     * isSuccess is true, or removed when it is false. On error, the entry is removed and
     * handleSendError may re-add it as successful.
     */
    private void resendMessage(Message message1, final boolean isSuccess) {
        ImMessageManager.retrySend(message1, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                ImMessageManager.deleteMessageById(message1.getMessageId(), null);
            }

            @Override
            public void onSuccess(Message message) {
                if (view == null) {
                    return;
                }

                if (isSuccess) {
                    ConversationMessage messageWrapper = new ConversationMessage(message);
                    updateReceiveTimeFlag(messageWrapper, view.getLastMessage());
                    view.updateMessage(messageWrapper);
                } else {
                    view.removeMessage(new ConversationMessage(message));
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (view != null) {
                    view.removeMessage(new ConversationMessage(message));
                    ImMessageManager.handleSendError(message.getTargetId(), errorCode, new ImMessageManager.MessageErrorCallback() {
                        @Override
                        public void onFailed(Message message, RongIMClient.ErrorCode errorCode) {
                            addMessage(message, true);
                        }
                    });
                }
            }
        });
    }

    //发送定制消息
    public void sendVoice(String path, int duration) {
        // Sends a new voice note the same way sendPicture sends an image. The message is inserted
        // locally, the latest stored message read back and shown as pending, and the file at path
        // uploaded. The send then uses false, so success removes the pending entry.
        Message voiceMessage = ImMessageManager.createVoiceMessage(targetId, path, duration);
        ImMessageManager.insertMessage(targetId, true, voiceMessage.getContent(), null);
        List<Message> messages = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 1);
        if (messages != null && messages.size() > 0) {
            Message message = messages.get(0);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.SENDING);
            addMessage(message, false);
            uploadAndSendVoice(path, message, false);
        }
    }

    /**
     * Voice counterpart of uploadAndSendImage, without a risk gate. After the upload, the URL
     * replaces the JSON content and reportRole is called with it. The message is then sent at
     * once, without waiting for any result. A null or empty URL list does nothing further.
     */
    private void uploadAndSendVoice(String url, Message message, boolean isSuccess) {
        PictureUploader pictureUploader = PictureUploader.newInstance();
        pictureUploader.setListener(new PictureUploader.UploadListener() {

            @Override
            public void onFailure() {
                message.setSentStatus(Message.SentStatus.FAILED);
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
                if (view != null) {
                    view.removeMessage(new ConversationMessage(message));
                }
            }

            @Override
            public void onSuccess(List<String> urls) {
                if (urls != null && urls.size() > 0) {
                    updateMessageContent("voice", urls.get(0), message);
                    RiskManager.getInstance().reportRole(UserSession.getCustomerId(), UserSession.getUserRole(), urls.get(0));
                    sendWithCallback(message, isSuccess);
                }
            }
        });
        List<String> paths = new ArrayList<>();
        paths.add(url);
        pictureUploader.uploadPictures(paths, "1");
    }

    /**
     * Sends through resendMessage, and the record under the original id is deleted once the new
     * one is attached. On success, the original send time is copied onto the result so the entry
     * keeps the time it was shown with. The result is then time-linked and either updated
     * (isSending true) or removed (false). On error, the original is marked FAILED and removed,
     * and handleSendError may re-add it.
     */
    private void sendWithCallback(Message message, final boolean isSending) {
        ImMessageManager.resendMessage(message, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message1) {

                ImMessageManager.deleteMessageById(message.getMessageId(), null);

            }

            @Override
            public void onSuccess(Message message2) {
                if (view != null) {
                    message2.setSentTime(message.getSentTime());
                    ConversationMessage messageWrapper = new ConversationMessage(message2);
                    updateReceiveTimeFlag(messageWrapper, view.getLastMessage());
                    if (isSending) {
                        view.updateMessage(messageWrapper);
                    } else {
                        view.removeMessage(messageWrapper);
                    }
                }
            }

            @Override
            public void onError(final Message message2, RongIMClient.ErrorCode errorCode) {
                if (view != null) {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    view.removeMessage(new ConversationMessage(message));
                    ImMessageManager.handleSendError(message2.getTargetId(), errorCode, new ImMessageManager.MessageErrorCallback() {
                        @Override
                        public void onFailed(Message message, RongIMClient.ErrorCode errorCode) {
                            addMessage(message, true);
                        }
                    });
                }
            }
        });
    }

    private void sendVoiceMessage(ConversationMessage conversationMessage, MessageEntity entity) {
        String voiceUrl = entity.getContent();
        // A stored voice message that already has a remote URL is resent without uploading.
        if (!TextUtils.isEmpty(voiceUrl) && voiceUrl.startsWith("http")) {
            sendWithCallback(conversationMessage, true);
        } else {
            uploadAndSendVoice(voiceUrl, conversationMessage, true);
        }
    }


    /**
     * Retry entry point for the failed-send icon. The entry is set to SENDING and removed from the
     * view, then routed by entity type to the voice, image or text path. Other types stop after
     * the removal.
     */
    private void dispatchSend(@NonNull ConversationMessage conversationMessage) {
        conversationMessage.setSentStatus(Message.SentStatus.SENDING);
        view.removeMessage(conversationMessage);
        MessageEntity entity = conversationMessage.getEntity();

        if (entity.getType() == MessageType.TYPE_VOICE.getValue()) {//发送语音
            sendVoiceMessage(conversationMessage, entity);
        } else if (entity.getType() == MessageType.TYPE_PIC.getValue()) {//发送图片
            sendImageMessage(conversationMessage, entity);
        } else if (entity.getType() == MessageType.TYPE_TEXT.getValue()) {
            sendTextMessage(conversationMessage, entity);
        }
    }

    /**
     * Call modes for startCall's type. MODE_AUDIO starts an audio call; any other value,
     * MODE_PHOTO included, starts a video call.
     */
    public static final int MODE_AUDIO = 1;
    public static final int MODE_VIDEO = 2;
    public static final int MODE_PHOTO = 3;

    /**
     * Requests an outgoing call with model 4. That is the only model for which checkAndStartCall
     * can reach the peer-busy toasts or the call branch.
     */
    public void startCall(int type) {
        checkAndStartCall(4, type);
    }

    /**
     * Starts an audio call to conversationId directly, without the relation check. The call extra
     * is a JSON string with the current user entity under sendUser and type voiceActorMatch. The
     * local targetId shadows the field.
     */
    public void startVoiceCall(String conversationId) {
        RongCallCommon.CallMediaType type = RongCallCommon.CallMediaType.AUDIO;
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        String targetId = conversationId;
        List<String> userIds = new ArrayList<>();
        userIds.add(targetId);

        String json = "{\"sendUser\":" + GsonUtil.toJson(ImMessageManager.currentUserEntity) + ",\"type\":\"voiceActorMatch\"}";
        if (RongCallClient.getInstance() != null)
            RongCallClient.getInstance().startCall(conversationType, targetId, userIds, null, type, json);
    }

    /**
     * Accepts the current incoming call by its call id; does nothing when there is no session.
     */
    public void acceptCall() {
        RongCallSession targetSession = RongCallClient.getInstance().getCallSession();
        if (targetSession == null) {
            return;
        }
        targetSession.getCallerUserId();
        RongCallClient.getInstance().acceptCall(targetSession.getCallId());
    }

    /**
     * Voice plugin clicks run checkAndStartCall with model 0. This shows the relation and
     * live-room toasts but never starts a call.
     */
    @Subscriber(tag = "VoicePlugin")
    public void onClickVoicePlugin(String msg) {
        checkAndStartCall(0, 0);
    }


    /**
     * Loads the relation between the user and targetId, then applies checks in order. attenFlag 0,
     * the user being in a live room, or the media engine having an open stream each end with a
     * toast. Only model 4 goes on to check the peer's live and mic flags. A call starts only with
     * attenFlag 1 and both flags 0; for example, attenFlag 1, liveFlag 0 and onMacFlag 1 gives the
     * busy toast.
     */
    public void checkAndStartCall(int models, int type) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("customerId", UserSession.getCustomerId());
        parameter.put("anchorId", targetId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(parameter);
        bindLifecycle(RetrofitClient.getDefaultApi().getRelation(requestBody), new ApiSubscriber<RelationBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(RelationBean result) {
                if (result == null) {
                    return;
                }

                if (result.attenFlag == 0) {
                    ToastHelper.showToast("互相关注后，才可使用该功能");
                    view.getInputComponent().closeEmojiPanel();
                    return;
                }

                if (LiveActivity.isLiving) {
                    ToastHelper.showToast("暂时无法通话，请先退出直播间或派对吧");
                    return;
                }
                if (MediaEngine.getInstance().getMediaInfo().isOpenStream()) {
                    ToastHelper.showToast("暂时无法通话，请先退出直播间或派对吧");
                    return;
                }

                if (result.liveFlag == 1 && models == 4) {
                    view.getInputComponent().closeEmojiPanel();
                    ToastHelper.showToast("对方正在直播间\\派对哦，给Ta留个言吧");

                } else if (result.onMacFlag == 1 && models == 4) {
                    view.getInputComponent().closeEmojiPanel();
                    ToastHelper.showToast("对方正在直播间\\派对哦，给Ta留个言吧");

                } else if (result.attenFlag == 1 && result.liveFlag == 0 && result.onMacFlag == 0 && models == 4) {
                    if (type == MODE_AUDIO) {
                        RongCallKit.startCall(view.getContainer().getContext(), targetId, RongCallAction.ACTION_OUTGOING_CALL.getName(), RongCallCommon.CallMediaType.AUDIO);

                    } else {
                        RongCallKit.startCall(view.getContainer().getContext(), targetId, RongCallAction.ACTION_OUTGOING_CALL.getName(), RongCallCommon.CallMediaType.VIDEO);
                    }
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });

    }


    /**
     * Builds the child-click listener for list items. It keeps the voice animation now playing and
     * the last evaluated order id across clicks. Button ids in the switch are handled there and
     * return. Any other child click falls through to handling by message type.
     */
    public BaseQuickAdapter.OnItemChildClickListener getItemChildClickListener() {
        return new BaseQuickAdapter.OnItemChildClickListener() {

            private AnimationDrawable playingDrawable;
            String orderId = null;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The parameter view is the clicked child and shadows the presenter's view, which
                // is reached through ConversationPresenter2.this.
                ConversationMessage msg = (ConversationMessage) adapter.getItem(position);
                if (msg == null) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.main_iv_conversation_avatar:
                        ConversationPresenter2.this.view.showUserCardDialog();
                        return;
                    case R.id.msg_iv_send_fail:
                        dispatchSend(msg);
                        return;
                    // The order id sits two JSON layers deep: the PickMessage content is parsed as
                    // MsgNotifyEntity, and that entity's content as EvOrderBean. Any failure
                    // leaves orderId null, and the click is dropped.
                    case R.id.tv_EvaluateOrder: {
                        EvOrderBean evOrderBean = GsonUtil.fromJsonToClass(GsonUtil.fromJsonToClass(((PickMessage) msg.getContent()).getContent(),
                                MsgNotifyEntity.class).content,
                                EvOrderBean.class);
                        orderId = null;
                        try {
                            orderId = evOrderBean.getContentExtra().getOrderId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(orderId)) {
                            return;
                        }
                        HashMap<String, String> parameter = new HashMap<>();
                        parameter.put("orderId", orderId);
                        RequestBody requestBody = RetrofitClient.toStringJsonBody(parameter);
                        bindLifecycle(RetrofitClient.getTertiaryApi().getEvaluateStatus(requestBody), new ApiSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer model) {
                                handleResult(model);
                            }

                            // Status 0 opens the comment screen for the order. Any other status
                            // shows the already-evaluated dialog, and null does nothing.
                            public void handleResult(Integer model) {
                                if (model == null) {
                                    return;
                                }

                                //0 没有评价过
                                if (model == 0) {
                                    //去评价
                                    Intent intent = new Intent(ConversationPresenter2.this.view.getContainer().getContext(), CommentActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    ConversationPresenter2.this.view.getContainer().getContext().startActivity(intent);
                                } else {
                                    //不能再评价
                                    showEvaluateDialog();
                                }
                            }

                        });
                    }
                    return;

                    // These ids are consumed here with no action, so they do not fall through to
                    // the type handling below.
                    case R.id.msg_tv_accept:
                        return;
                    case R.id.msg_tv_refuse:
                        return;
                    case R.id.msg_click_to_view:
                        return;
                    case R.id.tv_subscribe:
                        return;


                }
                int itemType = msg.getEntity().getType();
                if (itemType == MessageType.TYPE_PIC.getValue()) {
                    previewImage(msg.getEntity());
                } else if (itemType == MessageType.TYPE_VOICE.getValue()) {
                    // Voice playback is skipped while the device is in a call. Before the new
                    // animation starts, one still playing from an earlier click is stopped and
                    // reset to frame 0.
                    if (DeviceUtils.isBusyInCall()) {
                        return;
                    }
                    if (playingDrawable != null && playingDrawable.isRunning()) {
                        playingDrawable.stop();
                        playingDrawable.selectDrawable(0);
                    }
                    AnimationDrawable drawable = null;
                    TextView tv = (TextView) view;
                    Drawable[] compoundDrawables = tv.getCompoundDrawablesRelative();
                    Drawable drawableRight;
                    // getCompoundDrawablesRelative returns start, top, end, bottom. Sent bubbles
                    // animate the end drawable (index 2) and received bubbles the start drawable
                    // (index 0). Only an AnimationDrawable is started.
                    if (msg.getMessageDirection() == Message.MessageDirection.SEND) {
                        drawableRight = compoundDrawables[2];
                    } else {
                        drawableRight = compoundDrawables[0];
                    }

                    if (drawableRight instanceof AnimationDrawable) {
                        drawable = (AnimationDrawable) drawableRight;
                        drawable.start();
                    }

                    String url = msg.getEntity().getContent();
                    if (!TextUtils.isEmpty(url)) {
                        AnimationDrawable finalDrawable = drawable;
                        // The completion callback stops only this click's animation. With an empty
                        // URL nothing plays, and a later voice click stops the animation.
                        AudioPlayer.getInstance().play(url, () -> stopAnimation(finalDrawable));
                    }
                    playingDrawable = drawable;

                } else if (itemType == MessageType.TYPE_VIDEO.getValue()) {
                }
            }

            // Stops the animation and shows its first frame; null is ignored.
            private void stopAnimation(AnimationDrawable finalDrawable) {
                if (finalDrawable != null) {
                    finalDrawable.stop();
                    finalDrawable.selectDrawable(0);
                }
            }

            // Here view is not shadowed, so it is the presenter's view. Opens the image preview at
            // position 0 with a one-item list holding the image URI.
            private void previewImage(MessageEntity entity) {
                Intent i = new Intent(view.getContainer().getContext(), PreviewImageActivity.class);
                List<Image> images = new ArrayList<>();
                MsgImageEntity msgImageEntity = (MsgImageEntity) entity.getMsgContent();
                Image image = new Image();
                image.setPath(msgImageEntity.getImageUri());
                images.add(image);
                i.putExtra("preview_image_position", 0);
                i.putParcelableArrayListExtra("preview_image_data", (ArrayList<? extends Parcelable>) images);
                view.getContainer().getContext().startActivity(i);
            }

        };
    }


    /**
     * Shows the after-evaluation dialog on the host activity. Back presses and outside taps cannot
     * cancel it; only the center button dismisses it, through a debounced listener.
     */
    private void showEvaluateDialog() {
        BaseCenterDialog dialog = new BaseCenterDialog(hostActivity);
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View contentView = inflater.inflate(R.layout.dialog_evaluate_after, null);
        contentView.findViewById(R.id.center_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void stopVoicePlayback() {
        // Stops whatever the shared AudioPlayer is playing.
        AudioPlayer.getInstance().stop();
    }

    /**
     * 替换消息某一type处的值
     */
    private void updateMessageContent(String type, String value, Message message) {
        // For "img", the new imageUri goes into the msgContent object, which is also written back
        // as a string under content. Example: {"msgContent":{"imageUri":"a"}} with value "b" ends
        // with msgContent.imageUri "b" and content "{\"imageUri\":\"b\"}". For "voice", the
        // top-level content field is replaced by the value. On a JSON error or any other type, the
        // message content is left unchanged.
        PickMessage textMessage = (PickMessage) message.getContent();
        String content = textMessage.getContent();
        JSONObject content2Json = null;
        switch (type) {
            case "img":
                try {
                    content2Json = new JSONObject(content);
                    JSONObject contentJson = content2Json.getJSONObject("msgContent");
                    contentJson.put("imageUri", value);
                    content2Json.put("content", contentJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    content2Json = null;
                }
                break;
            case "voice":
                try {
                    JSONObject contentJson = new JSONObject(content);
                    contentJson.put("content", value);
                    content2Json = contentJson;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        if (content2Json != null){
            String result = content2Json.toString();
            textMessage.setContent(result);
        }
    }

    //获取全局禁言状态
    public void loadGlobalBanStatus() {
        // Loads the global ban status and stores true under LIVE_IS_GLOBE_BAN only when the server
        // returns "1". Any other string stores false, and a failure stores nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", UserSession.getUid());
        params.put("loginCustomerId", UserSession.getCustomerId());
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getGlobalBanStatus(requestBody), new ApiSubscriber<String>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(String result) {
                String banType = result;
                SharedPrefs.getInstance().putBoolean("LIVE_IS_GLOBE_BAN", TextUtils.equals("1", banType));
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    //向服务器请求订单等待信息
    public void requestOrderWait(int state, String orderId, String serviceId) {
        // Posts an order-wait update with waitType set to state. A response with orderStatus 888
        // is kept, with the request's order and service ids, and opens the wait dialog. Any other
        // status clears the kept info. The dialog's buttons call back here with state 3 or 2, so a
        // further 888 reply can show the dialog again.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("orderId", orderId);
        parameter.put("customerId", UserSession.getCustomerId());
        parameter.put("customerUid", UserSession.getUser().uid);
        parameter.put("serviceId", serviceId);
        parameter.put("waitType", state + "");
        RequestBody requestBody = RetrofitClient.toStringJsonBody(parameter);
        bindLifecycle(RetrofitClient.getTertiaryApi().getOrderWait(requestBody), new ApiSubscriber<OrderWaitBean>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(OrderWaitBean result) {
                if (result.orderStatus == 888) {
                    result.orderId = orderId;
                    result.serviceId = serviceId;
                    orderWaitInfo = result;
                    showDefaultWaitDialog();
                } else {
                    orderWaitInfo = null;
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    //显示默认的等待窗口
    public void showDefaultWaitDialog() {
        // Opens the wait dialog without window data.
        showWaitDialog(null);
    }

    //显示等待弹窗
    public void showWaitDialog(WindowVOBean window) {
        // Opens the non-cancelable wait dialog for the kept order-wait info. The dialog is created
        // once. A call while it is showing, or while no info is kept, does nothing. Its layout is
        // inflated again on each opening.
        if (waitDialog == null) {
            waitDialog = new Dialog(hostActivity, R.style.custom_dialog);
        }
        if (waitDialog.isShowing()) {
            return;
        }
        if (orderWaitInfo == null) {
            return;
        }
        LayoutInflater inflater;
        View contentView;
        inflater = LayoutInflater.from(hostActivity);
        contentView = inflater.inflate(R.layout.dialog_order_wait_long, null);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            onChooseCategory(v);
        });
        tvConfirm.setOnClickListener(v -> {
            onWaitDialogConfirm(v);
        });
        waitDialog.setCancelable(false);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setContentView(contentView);
        waitDialog.show();
    }

    /**
     * 点击取消：打开分类列表并更新等待状态
     * skillItemId  分类id
     */
    private void onChooseCategory(View view) {
        // The dialog is dismissed first. The category list opens only when the kept info has a
        // skill item id. The wait-state 3 update is sent whenever an order id is kept.
        waitDialog.dismiss();
        String skillItemId = orderWaitInfo.skillItemId;
        Intent intent = new Intent(hostActivity, CategaryListActivity.class);
        if (!TextUtils.isEmpty(skillItemId)) {
            intent.putExtra("category_id", skillItemId);
            intent.putExtra("category_name", orderWaitInfo.skillName);
            hostActivity.startActivity(intent);
        }
        if (orderWaitInfo != null && orderWaitInfo.orderId != null) {
            requestOrderWait(3, orderWaitInfo.orderId, orderWaitInfo.serviceId);
        }
    }

    /**
     * 点击确认：更新等待状态
     */
    private void onWaitDialogConfirm(View view) {
        // Dismisses the dialog, then sends wait state 2 for the kept order if it has an order id.
        waitDialog.dismiss();
        if (orderWaitInfo != null && orderWaitInfo.orderId != null) {
            requestOrderWait(2, orderWaitInfo.orderId, orderWaitInfo.serviceId);
        }
    }

    /**
     * Posts a new status for a match order. Success does nothing further; failure shows the error
     * text and finishes the host activity.
     */
    public void updateOrderStatus(String orderId, int status) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        hashMap.put("status", String.valueOf(status));
        RequestBody requestBody = RetrofitClient.toStringJsonBody(hashMap);
        bindLifecycle(RetrofitClient.getGatewayApi().updateMatchOrderStatus(requestBody),
                new ApiSubscriber<MatchOrderStatusBean>() {
                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onSuccess(MatchOrderStatusBean matchOrderStatusBean) {
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        hostActivity.finish();
                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }

    @Override
    public void loadUserCard(String uid) {
        // Loads the user card for uid, sending empty strings for a missing uid or session id, and
        // hands the result to the view's showUserCard.
        String currentCustomerId = !TextUtils.isEmpty(UserSession.getCustomerId()) ? UserSession.getCustomerId() : "";
        String anchorId = TextUtils.isEmpty(uid) ? "" : uid;
        bindLifecycle(RetrofitClient.getDefaultApi().getUserCard(anchorId, currentCustomerId),
                new ApiSubscriber<UserCardBean>() {
                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onSuccess(UserCardBean userCardBean) {
                        view.showUserCard(userCardBean);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }

    @Override
    public void notifyMatchRequest(String requestId) {
        // Reports a match request id for the current customer. The returned string goes to
        // handleNotifyResult, which takes no action.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("notifyRequestId", requestId);
        paramMap.put("customerId", UserSession.getCustomerId());
        RequestBody requestBody = RetrofitClient.toStringJsonBody(paramMap);
        bindLifecycle(RetrofitClient.getGatewayApi().notifyMatchRequest(requestBody),
                new ApiSubscriber<String>() {
                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onSuccess(String s) {
                        handleNotifyResult(s);
                    }

                    protected void handleNotifyResult(String resultId) {
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }

    @Override
    public void loadMatchingTopic(int type, int baseline) {
        // Loads a matching topic of the given type. A baseline of -1 leaves the baseline key out
        // of the body; any other value is sent. The result is shown with the type it was requested
        // for.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", type);
        if (baseline != -1) {
            paramMap.put("baseline", baseline);
        }
        RequestBody requestBody = RetrofitClient.toObjectJsonBody(paramMap);
        bindLifecycle(RetrofitClient.getGatewayApi().getMatchingTopic(requestBody),
                new ApiSubscriber<MatchingTopicBean>() {
                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onSuccess(MatchingTopicBean matchingTopicBean) {
                        view.showTopic(type, matchingTopicBean);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }
                });
    }

}
