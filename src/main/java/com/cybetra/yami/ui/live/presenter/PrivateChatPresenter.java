/*
 * Drives a one-to-one chat screen: it loads the peer's profile and badge, pages message history,
 * sends text, image and voice messages, and keeps read state in step with the peer. History pages
 * arrive through historyCallback or timeCallback. Each page is reversed to oldest-first, filtered,
 * given time-grouping flags and handed to the view, and lastMessageId and lastSentTime keep the
 * oldest row as the cursor for the next page. Outgoing text is checked by RiskManager before
 * sending, while images and voice are first stored locally as sending rows, then uploaded and
 * sent; a rejected item stays on the device as a message marked "intercept". openChat must run
 * first, because most methods return early while targetId is empty, and onViewDestroyed removes
 * the read-receipt listener that openChat installs.
 */
package com.cybetra.yami.ui.live.presenter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.pick.im.MessageFactory;
import com.garrolia.pick.im.PickMessage;
import com.garrolia.pick.im.SimpleSendCallback;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageReadReceiptEntity;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.model.MsgImageEntity;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.garrolia.pick.im.model.UserEntity;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseCenterDialog;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.MessageProcessor;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.live.contract.PrivateMsgContract;
import com.cybetra.yami.ui.live.privatechat.PrivateConversationAdapter;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.activity.PreviewImageActivity;
import com.cybetra.yami.ui.msg.bean.AttentionStatus;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.msg.bean.EvOrderBean;
import com.cybetra.yami.ui.msg.bean.Image;
import com.cybetra.yami.ui.payorder.activity.CommentActivity;
import com.cybetra.yami.ui.user.utils.PictureUploader;

import io.reactivex.annotations.Nullable;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the private chat view; it reads and mutates the view's adapter rows through the
 * contract methods and keeps the paging and blacklist state below.
 */
public class PrivateChatPresenter extends BasePresenter<PrivateMsgContract.PrivateMsgView> implements PrivateMsgContract.PrivateMsgPresenter {

    public static final int MESSAGE_TIMEOUT = 2 * 60 * 1000;

    private String targetId; //私聊目标用户Id

    /**
     * Local paging cursor: the id of the oldest message shown so far. It is updated from the first
     * row of each page and starts at -1 before any page has loaded.
     */
    private int lastMessageId = -1;

    /**
     * Remote paging cursor: the send time of the oldest message shown so far, used once
     * useTimeCursor is on.
     */
    private long lastSentTime = 0;

    /**
     * Raw copy of the last history page, kept in the order the client returned it, before reversal
     * and filtering.
     */
    List<Message> messages;//查询的历史消息对象

    /**
     * Set when the remote history call returns null; showMessages then disables further
     * pull-to-load instead of moving the cursors.
     */
    boolean reachedEnd = false;

    /**
     * Switched on when a local history page comes back empty, so later pulls ask the server by
     * send time instead of the local store by message id.
     */
    boolean useTimeCursor = false;

    private boolean blacklisted = false; // 黑名单状态

    /**
     * Filter used by historyCallback; timeCallback keeps its own instance.
     */
    MessageProcessor orderHelper = new MessageProcessor();

    /**
     * Cleared after the blacklist notice row has been added once, so later history pages do not
     * repeat it.
     */
    private boolean needBlacklistNotice = true; // 是否需要显示黑名单的提示

    /**
     * targetId is assigned before loadCustomerInfo and the listener are set up, since both read
     * it.
     */
    public void openChat(String chatId) {
        this.targetId = chatId;
        loadCustomerInfo();
        // The read-receipt listener is held by ImMessageManager for the whole app and is cleared
        // in onViewDestroyed.
        ImMessageManager.setReadReceiptListener(createReadReceiptListener());
    }

    /**
     * Fetches the peer's home data, caches it as a UserEntity for message rendering and then
     * chains into loadNobleWear; request errors and exceptions are ignored.
     */
    private void loadCustomerInfo() {
        if (TextUtils.isEmpty(targetId)) return;
        String viewCustomerId = "";
        try {
            String customerId;
            try {
                viewCustomerId = targetId;
                customerId = UserSession.getCustomerId();
            } catch (Exception e) {
                // If the session lookup throws, the request still goes out with an empty viewer id
                // instead of being abandoned.
                customerId = "";
            }
            bindLifecycle(
                    RetrofitClient.getDefaultApi().getCustomerHome(viewCustomerId, customerId, 1),
                    new ApiSubscriber<CustomerHomeBean>() {
                        @Override
                        public void onStartRequest() {
                        }

                        @Override
                        protected void onFailure(String msg) {
                        }

                        @Override
                        protected void onSuccess(CustomerHomeBean bean) {
                            if (bean != null) {
                                //缓存私聊用户信息
                                ImMessageManager.saveUserEntity(new UserEntity("" + bean.viewCustomerId, bean.nickName, "", bean.headPortraitUrl, bean.headFrameUrl, bean.sex, bean.age));
                                loadNobleWear(bean);
                            }
                        }

                        @Override
                        protected void onRequestFinished() {
                        }
                    });
        } catch (Exception e) {
            // 请求失败时不做处理
        }
    }

    /**
     * Asks for the peer's noble badge and pushes the combined live-state and badge data to the
     * view header.
     */
    public void loadNobleWear(CustomerHomeBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", "" + bean.viewCustomerId);
        bindLifecycle(
                RetrofitClient.getQuaternaryApi().getNobleWearInfo(RetrofitClient.toStringJsonBody(params)),
                new ApiSubscriber<NobleWearInfo>() {
                    @Override
                    public void onNext(NobleWearInfo nobleWearInfo) {
                        super.onNext(nobleWearInfo);
                        if (nobleWearInfo != null) {
                            NobleWearInfo tempNobleWearInfo = nobleWearInfo.getOldNobleInfo();
                            // When the older noble record has a level above zero, all six of its
                            // display fields overwrite the current ones, so that record's level
                            // and icons are what the header shows.
                            if (tempNobleWearInfo != null && tempNobleWearInfo.getLevel() > 0) {
                                nobleWearInfo.setLevel(tempNobleWearInfo.getLevel());
                                nobleWearInfo.setApproach(tempNobleWearInfo.getApproach());
                                nobleWearInfo.setCard(tempNobleWearInfo.getCard());
                                nobleWearInfo.setCrown(tempNobleWearInfo.getCrown());
                                nobleWearInfo.setIcon(tempNobleWearInfo.getIcon());
                                nobleWearInfo.setName(tempNobleWearInfo.getName());
                            }
                            // liveState equal to 1 is passed as the live flag; roomId and the
                            // level are sent as strings.
                            view.showStatus(bean.liveState == 1, bean.roomId + "", bean.headFrameUrl, bean.nickName, nobleWearInfo.getLevel() + "");
                        }
                    }
                }
        );
    }

    /**
     * Each pull at the top of the list runs loadHistory for the next older page.
     */
    public BaseQuickAdapter.UpFetchListener getUpFetchListener() {
        return () -> loadHistory();
    }

    /**
     * Loads one page of 40 messages older than the current cursor. Results come back
     * asynchronously through timeCallback or historyCallback, which then call showMessages.
     */
    private void loadHistory() {
        if (view == null) return;
        // startUpFetching runs even when targetId is empty.
        view.startUpFetching();

        if (TextUtils.isEmpty(targetId)) return;

        if (useTimeCursor) {
            ImMessageManager.getRemoteHistoryMessages(targetId, lastSentTime, 40, timeCallback);
        } else {
            ImMessageManager.getHistoryMessages(targetId, lastMessageId, 40, historyCallback);
        }
    }

    /**
     * Checks whether friendId is on the blacklist of belongs; the result sets blacklisted, which
     * historyCallback reads when it decides whether to add the notice row.
     */
    public void queryBlacklist(String belongs, String friendId) {
        HashMap<String, String> body = new HashMap<>();
        body.put("customerId", belongs);
        body.put("blackCustomerId", friendId);
        bindLifecycle(
                RetrofitClient.getDefaultApi().checkBlacklist(RetrofitClient.toStringJsonBody(body)),
                new ApiSubscriber<String>() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onFailure(String msg) {
                    }

                    @Override
                    protected void onFailureWithCode(String msg, int code) {
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // Only the exact string "1" means blacklisted; any other payload clears
                        // the flag, while a failed request leaves the previous value.
                        blacklisted = TextUtils.equals("1", data);
                    }

                    @Override
                    protected void onRequestFinished() {
                        if (view != null) {
                            // The current blacklist flag is passed to view.setLoading when the
                            // request ends.
                            view.setLoading(blacklisted);
                        }
                    }
                });
    }

    /**
     * Sends the peer a read receipt up to sendTime, then clears the local unread badge for this
     * conversation.
     */
    public void markRead(long sendTime) {
        ImMessageManager.sendReadReceipt(targetId, sendTime);
        ImMessageManager.clearUnreadStatus(targetId);
    }

    /**
     * Sets the flag that tells the row whether it belongs to the same time group as the row above
     * it. With a null previous row nothing is set.
     */
    public void updateReceiveTimeFlag(ConversationMessage conversationMessage, ConversationMessage lastMessage) {
        if (lastMessage == null) return;
        long currentTimeMillis = conversationMessage.getSentTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(currentTimeMillis));
        // Whole minutes since the epoch are compared, so hour and date count too. Example: 10:03
        // then 10:05 gives 2 and counts as the same time, while 10:03 then 11:04 gives 61 and
        // does not.
        long currentMinute = currentTimeMillis / 60000L;

        calendar.setTime(new Date(lastMessage.getSentTime()));
        long lastMinute = lastMessage.getSentTime() / 60000L;
        long i = currentMinute - lastMinute;
        // The gap has to be from 0 to 2 minutes inclusive; a negative gap, where the previous row
        // is newer, counts as a different time.
        conversationMessage.setSameReceiveTimeWithBefore(i >= 0 && i <= 2);//判断当前消息上一条消息的接收时间是否相同
    }

    /**
     * Ends the loading spinner even for an error (null list), then moves the cursors to the first
     * row of the page, which is the oldest because pages are reversed before they get here.
     */
    private void showMessages(List<ConversationMessage> messages) {
        if (TextUtils.isEmpty(targetId)) return;
        if (view == null) {
            return;
        }
        view.stopUpFetching();
        if (messages == null) return;
        if (!reachedEnd) {
            if (messages.size() > 0) {
                // Example: a page with ids 120 to 159 in oldest-first order leaves lastMessageId
                // at 120, so the next local page is read from there.
                lastMessageId = messages.get(0).getMessageId();// 更新本地messages 的第一条消息
                lastSentTime = messages.get(0).getSentTime();
            }
        } else {
            // After the remote history has run out, pulling is turned off, but this last page is
            // still added below.
            view.disableUpFetch();
        }
        view.addMessages(messages);
    }

    /**
     * Deletes from the local store first and removes the adapter row only when the delete
     * succeeds; position is the index captured when the call was made.
     */
    public void removeMessage(final int position, int msgId) {
        if (TextUtils.isEmpty(targetId)) return;
        ImMessageManager.deleteMessageById(msgId, new RongIMClient.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean success) {
                view.removeMessageAt(position);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastHelper.showToast(errorCode.getMessage());
            }
        });
    }

    public void recallMessage(final int position, final Message message) {
        if (TextUtils.isEmpty(targetId)) return;
        // 180000 ms is 3 minutes; older messages get the toast and nothing else happens.
        if (System.currentTimeMillis() - message.getSentTime() > 180000L) {
            ToastHelper.showToast("不能撤回超过3分钟的消息");
            return;
        }

        // Messages sent by the peer are ignored here; only the user's own messages continue.
        if (TextUtils.equals(targetId, message.getSenderUserId())) {
            return;
        }

        ImMessageManager.resendFailedMessage(message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                if (view != null) {
                    view.setMessageAt(position, new ConversationMessage(message));
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastHelper.showToast(errorCode.getMessage());
            }
        });
    }

    /**
     * Posts the selected messages as JSON under the key "msgVOList"; an empty list sends nothing
     * and the server's integer reply is not used.
     */
    public void reportMessages(ArrayList<HashMap<String, String>> msgVOList) {
        if (TextUtils.isEmpty(targetId)) return;
        if (msgVOList.size() > 0) {
            HashMap<String, ArrayList<HashMap<String, String>>> params = new HashMap<>();
            params.put("msgVOList", msgVOList);
            String jsonStr = GsonUtil.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
            bindLifecycle(
                    RetrofitClient.getTertiaryApi().reportMessages(body),
                    new ApiSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer result) {
                        }
                    });
        }
    }

    /**
     * Marks a message as read both as received and as sent, in the local store and on the object.
     * Locally intercepted messages are skipped at both the message and content level, so they keep
     * the SENT state their rows were given.
     */
    public void markMessageRead(Message message) {
        if (TextUtils.isEmpty(targetId)) return;
        if (!TextUtils.isEmpty(message.getExtra()) && message.getExtra().equals("intercept")) {
            return;
        }
        if (message.getContent() instanceof PickMessage) {
            PickMessage pickMessage = (PickMessage) message.getContent();
            if (!TextUtils.isEmpty(pickMessage.getExtra()) && pickMessage.getExtra().equals("intercept")) {
                return;
            }
        }
        message.getReceivedStatus().setRead();
        ImMessageManager.setReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
        message.setSentStatus(Message.SentStatus.READ);
        RongIMClient.getInstance().setMessageSentStatus(message, null);
    }

    /**
     * Builds the listener for read receipts from the peer, which marks this user's sent rows as
     * read up to the time in the receipt.
     */
    private ImMessageManager.ReadReceiptAdapter createReadReceiptListener() {
        ImMessageManager.ReadReceiptAdapter receiptAdapter = new ImMessageManager.ReadReceiptAdapter() {
            @Override
            public void onReadReceiptReceived(Message message) {

                if (TextUtils.isEmpty(targetId)) return;

                // 目标会话的消息是否已经读取
                if (TextUtils.equals(targetId, message.getTargetId())) {
                    // The receipt's last-send-time is the cut-off: rows sent at or before it count
                    // as read.
                    ReadReceiptMessage readReceiptInfo = (ReadReceiptMessage) message.getContent();
                    long readMessageTime = readReceiptInfo.getLastMessageSendTime();

                    MessageReadReceiptEntity entity = new MessageReadReceiptEntity();
                    entity.setSendId(message.getSenderUserId());
                    entity.setReadTime(readMessageTime);
                    entity.setBelongs(UserSession.getCustomerId());
                    // The receipt is saved under the current user so the read time is kept for
                    // this conversation.
                    ImMessageManager.saveReadReceipt(entity);

                    PrivateConversationAdapter adapter = view.getAdapter();
                    List<ConversationMessage> data = adapter.getData();

                    int rangeEnd = 0;

                    int rangeStart = -1;

                    // The adapter is walked from the newest row backwards and stops at the first
                    // row already READ, since older rows were handled by an earlier receipt.
                    // rangeStart is the newest row marked, and rangeEnd is the oldest row visited.
                    for (int i = data.size() - 1; i >= 0; i--) {
                        ConversationMessage item = adapter.getItem(i);
                        if (item != null) {
                            if (item.getSentStatus() != null && item.getSentStatus().getValue() == Message.SentStatus.READ.getValue()) {
                                break;
                            }

                            if (item.getEntity() != null && item.getEntity().getSendTime() - readMessageTime <= 0) {
                                if (rangeStart == -1) {
                                    rangeStart = i;
                                }
                                if (item.getSentStatus() != null && item.getSentStatus().getValue() != Message.SentStatus.FAILED.getValue()) {
                                    // FAILED rows fall inside the refreshed range but keep their
                                    // failed state.
                                    markMessageRead(item);
                                }
                            }
                        }
                        rangeEnd = i;
                    }
                    if (rangeStart != -1) {
                        // Example: ten rows, row 6 already READ and rows 7 to 9 sent before the
                        // cut-off, gives rangeStart 9 and rangeEnd 7, so rows 7 to 9 (3 rows) are
                        // refreshed.
                        view.notifyRangeChanged(rangeEnd, rangeStart - rangeEnd + 1);
                    }
                }
            }
        };
        return receiptAdapter;
    }

    /**
     * Retry path for a failed text row: the stored text is sent again and the old row is passed
     * along so it can be replaced.
     */
    private void sendTextEntity(ConversationMessage conversationMessage, final MessageEntity message) {
        sendTextMessage(conversationMessage, message.getContent());
    }

    public void sendText(String text) {
        sendTextMessage(null, text);
    }

    /**
     * Sends text after a risk check. conversationMessage is null for a new message and is the
     * failed row on a retry, which is removed once the new message has been appended.
     */
    private void sendTextMessage(@Nullable final ConversationMessage conversationMessage, final String text) {
        if (TextUtils.isEmpty(targetId)) return;
        final Message pickMessage = ImMessageManager.createTextMessage(targetId,  text);
        RiskManager.getInstance().checkWithRole(UserSession.getCustomerId(), UserSession.getUserRole(), text, "PRIVATE_CHAT", new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        sendPickMessage(pickMessage,conversationMessage);
                    }

                    @Override
                    public void onError(int code, String message, String msg) {
                        // On rejection the message is not sent to the peer. It is shown as a sent
                        // row marked "intercept" on both the Message and its content, which makes
                        // markMessageRead skip it, and it is stored only locally through
                        // insertMessage.
                        pickMessage.setMessageDirection(Message.MessageDirection.SEND);
                        pickMessage.setSentStatus(Message.SentStatus.SENT);
                        pickMessage.setSentTime(System.currentTimeMillis());
                        pickMessage.setExtra("intercept");
                        PickMessage pickMessage1 = (PickMessage) pickMessage.getContent();
                        pickMessage1.setExtra("intercept");
                        pickMessage.setContent(pickMessage1);

                        appendMessage(pickMessage, true);
                        ImMessageManager.setMessageSentStatus(pickMessage.getMessageId(), Message.SentStatus.SENT);
                        if (conversationMessage!=null){
                            if (view != null) {
                                view.removeMessage(conversationMessage);
                            }
                            ImMessageManager.deleteMessageById(conversationMessage.getMessageId(), null);
                        }

                        ImMessageManager.insertMessage(pickMessage.getTargetId(), true, pickMessage.getContent(), null);
                    }
                });
    }

    /**
     * Sends a prepared message. On success the row is appended and, on a retry, the old failed row
     * is dropped from the view and the store.
     */
    private void sendPickMessage(Message pickMessage,final ConversationMessage conversationMessage) {
        ImMessageManager.sendMessage(pickMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                appendMessage(message, true);
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.SENT);

                if (conversationMessage!=null){
                    if (view != null) {
                        view.removeMessage(conversationMessage);
                    }
                    ImMessageManager.deleteMessageById(conversationMessage.getMessageId(), null);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // On a failed retry, the old row is switched to FAILED in place and the newly
                // created record is deleted, so the list still has a single copy.
                if (conversationMessage != null) {
                    conversationMessage.setSentStatus(Message.SentStatus.FAILED);
                    ImMessageManager.deleteMessageById(message.getMessageId(), null);
                    if (view != null) {
                        view.updateMessage(conversationMessage);
                    }
                } else {
                    // A new message that fails is appended as a failed row; whatever
                    // handleSendError reports through onFailed is then appended as a successful
                    // row.
                    appendMessage(message, false);
                    ImMessageManager.handleSendError(message.getTargetId(), errorCode, new ImMessageManager.MessageErrorCallback() {
                        @Override
                        public void onFailed(Message message, RongIMClient.ErrorCode errorCode) {
                            appendMessage(message, true);
                        }
                    });
                }
                // The FAILED status is written to the store for the message in both branches.
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
            }
        });
    }

    /**
     * Wraps a message in a row, sets its time-grouping flag against the view's current last row
     * before the insert, then scrolls down.
     */
    public void appendMessage(Message message, boolean isSuccess) {
        if (view == null) return;
        ConversationMessage conversationMessage = new ConversationMessage(message);
        ConversationMessage lastMessage = view.getLastMessage();
        updateReceiveTimeFlag(conversationMessage, lastMessage);//计算时间
        view.insertMessage(isSuccess, conversationMessage);
        view.scrollToBottom();
    }

    @Override
    public void onViewDestroyed() {
        ImMessageManager.setReadReceiptListener(null);
    }

    /**
     * Retry path for a failed image row. An imageUri that starts with "http" has already been
     * uploaded, so it is only risk-checked and sent again; anything else is uploaded again from
     * the local path.
     */
    private void sendImageMessage(ConversationMessage conversationMessage, final MessageEntity message) {
        MsgImageEntity msgImageEntity = (MsgImageEntity) message.getMsgContent();
        String imageUri = msgImageEntity.getImageUri();

        if (!TextUtils.isEmpty(imageUri) && imageUri.startsWith("http")) {
            RiskManager.getInstance().checkRoleSimple(UserSession.getCustomerId(), UserSession.getUserRole(), msgImageEntity.getImageUri(), new ResultCallback() {
                @Override
                public void onSuccess() {
                    resendMessage(conversationMessage, true);
                }

                @Override
                public void onError(int code, String msg, String traceId) {
                    // On rejection the existing row becomes a locally inserted, intercepted, sent
                    // message instead of being sent to the peer.
                    conversationMessage.setSentStatus(Message.SentStatus.SENT);
                    conversationMessage.setExtra("intercept");
                    conversationMessage.setSentTime(System.currentTimeMillis());
                    PickMessage pickMessage = (PickMessage) conversationMessage.getContent();
                    pickMessage.setExtra("intercept");
                    conversationMessage.setContent(pickMessage);

                    ImMessageManager.setMessageSentStatus(conversationMessage.getMessageId(), Message.SentStatus.SENT);
                    ImMessageManager.insertMessage(conversationMessage.getTargetId(), true, conversationMessage.getContent(), null);

                    if (view != null) {
                        view.updateMessage(new ConversationMessage(conversationMessage));
                    }
                }
            });
        } else {
            uploadImage(msgImageEntity.getImageUri(), conversationMessage, true);
        }
    }

    /**
     * Stores the image message locally first and then reads back the newest stored message for
     * this conversation, which is the one just inserted. That row is shown as sending with the
     * current time before the upload starts.
     */
    public void sendImage(String url) {
        if (TextUtils.isEmpty(url)) return;
        Message message = ImMessageManager.createImageMessage(targetId, url, false);
        ImMessageManager.insertMessage(targetId, true, message.getContent(), null);

        List<Message> latestMessages = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 1);
        Message latestMessage = latestMessages.get(0);

        latestMessage.setSentTime(System.currentTimeMillis());
        latestMessage.setSentStatus(Message.SentStatus.SENDING);
        appendMessage(latestMessage, false);
        uploadImage(url, latestMessage,false);
    }

    /**
     * 图片上传
     */
    private void uploadImage(String url, final Message message, final boolean isReSend) {
        // One uploader is created per call, and its listener holds the message so the row can be
        // updated when the upload ends.
        com.cybetra.yami.ui.user.utils.PictureUploader uploader = com.cybetra.yami.ui.user.utils.PictureUploader.newInstance();
        uploader.setListener(new com.cybetra.yami.ui.user.utils.PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> list) {
                // An empty result leaves the row as it was.
                if (list == null || list.size() == 0) {
                    return;
                }
                // The message JSON is rewritten to the uploaded URL before the risk check, so both
                // the send and the intercepted copy carry the remote address.
                setMessageContent("img", list.get(0), message);

                //设置图片
                RiskManager.getInstance().checkRoleSimple(UserSession.getCustomerId(), UserSession.getUserRole(), list.get(0), new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        resendMessage(message, isReSend);
                    }

                    @Override
                    public void onError(int code, String msg, String traceId) {
                        // On rejection the sending record is deleted and the message is inserted
                        // again as a local, intercepted, sent message.
                        ImMessageManager.deleteMessageById(message.getMessageId(), null);
                        message.setSentStatus(Message.SentStatus.SENT);
                        message.setExtra("intercept");
                        message.setSentTime(System.currentTimeMillis());
                        PickMessage pickMessage = (PickMessage) message.getContent();
                        pickMessage.setExtra("intercept");
                        message.setContent(pickMessage);
                        ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.SENT);

                        ImMessageManager.insertMessage(message.getTargetId(), true, message.getContent(), null);

                        if(view != null){
                            view.updateMessage(new ConversationMessage(message));
                        }

                    }
                });

            }

            @Override
            public void onFailure() {
                // An upload failure marks the row FAILED in memory and in the store, so the fail
                // icon can start dispatchSend.
                message.setSentStatus(Message.SentStatus.FAILED);
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
                if (view != null) {
                    view.updateMessage(new ConversationMessage(message));
                }
            }
        });

        List<String> list1 = new ArrayList<>();
        list1.add(url);
        // The upload takes a list with one path, and the second argument "1" is used for both
        // images and voice.
        uploader.uploadPictures(list1, "1");
    }

    /**
     * Sends an image again through retrySend. isReSend is true for a retried failed row, which is
     * replaced, and false for a new row, which is updated in place.
     */
    private void resendMessage(final Message tempMessage, final boolean isReSend) {
        ImMessageManager.retrySend(tempMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                // Once the new message is attached, the old record is deleted so the store does
                // not keep two copies.
                ImMessageManager.deleteMessageById(tempMessage.getMessageId(), null);
            }

            @Override
            public void onSuccess(Message message) {
                if (view == null) return;
                // With isReSend true the new message is passed to replaceMessage; with false it is
                // added as a new row.
                if (isReSend){
                    ConversationMessage conversationMessage = new ConversationMessage(message);
                    ConversationMessage lastMessage = view.getLastMessage();
                    updateReceiveTimeFlag(conversationMessage, lastMessage);//计算时间
                    // The time flag is computed again because the replaced row is compared with
                    // the current last row.
                    view.replaceMessage(conversationMessage);
                }else{
                    view.updateMessage(new ConversationMessage(message));
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // On error the row is refreshed from the returned message, and handleSendError may
                // add an extra row through onFailed.
                if (view != null) {
                    view.updateMessage(new ConversationMessage(message));
                    ImMessageManager.handleSendError(message.getTargetId(), errorCode, new ImMessageManager.MessageErrorCallback() {
                        @Override
                        public void onFailed(Message message, RongIMClient.ErrorCode errorCode) {
                            appendMessage(message, true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same local-insert-then-read-back flow as sendImage, for a voice clip of the given duration,
     * followed by the upload.
     */
    public void sendVoice(String url, int duration) {
        Message message = ImMessageManager.createVoiceMessage(targetId, url, duration);
        ImMessageManager.insertMessage(targetId, true, message.getContent(), null);
        List<Message> latestMessages = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 1);
        Message latestMessage = latestMessages.get(0);
        latestMessage.setSentTime(System.currentTimeMillis());
        latestMessage.setSentStatus(Message.SentStatus.SENDING);
        appendMessage(latestMessage, false);
        uploadVoice(url, latestMessage, false);
    }

    /**
     * Uploads a voice file and then sends it through sendMessage; failures mark the row FAILED the
     * same way the image upload does.
     */
    private void uploadVoice(String url, final Message message, final boolean isReSend) {
        com.cybetra.yami.ui.user.utils.PictureUploader uploader = com.cybetra.yami.ui.user.utils.PictureUploader.newInstance();
        uploader.setListener(new com.cybetra.yami.ui.user.utils.PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> list) {
                if (list != null && list.size() > 0) {
                    // The upload result is reported to RiskManager, then the message is sent with
                    // the uploaded URL.
                    RiskManager.getInstance().reportRole(UserSession.getCustomerId(), UserSession.getUserRole(), list.get(0));
                    setMessageContent("voice", list.get(0), message);
                    sendMessage(message, isReSend);
                }
            }

            @Override
            public void onFailure() {
                message.setSentStatus(Message.SentStatus.FAILED);
                ImMessageManager.setMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
                if (view != null) {
                    view.updateMessage(new ConversationMessage(message));
                }
            }
        });

        List<String> list1 = new ArrayList<>();
        list1.add(url);
        uploader.uploadPictures(list1, "1");
    }

    /**
     * Writes the uploaded URL into the message's JSON content. For "voice" the top-level "content"
     * is replaced. For "img" the nested "msgContent" object gets the new imageUri and is stored
     * back into "content" as a string, e.g. {"msgContent":{"imageUri":"a"}} gains
     * "content":"{\"imageUri\":\"<url>\"}".
     */
    private void setMessageContent(String type, String url, Message message) {
        PickMessage pickMessage = (PickMessage) message.getContent();
        String content = pickMessage.getContent();
        String result = null;
        try {
            switch (type) {
                case "voice":
                    JSONObject voiceJson = new JSONObject(content);
                    voiceJson.put("content", url);
                    result = voiceJson.toString();
                    break;
                case "img":
                    JSONObject imgJson = new JSONObject(content);
                    JSONObject fileJson = imgJson.getJSONObject("msgContent");
                    fileJson.put("imageUri", url);
                    imgJson.put("content", fileJson.toString());
                    result = imgJson.toString();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the JSON fails to parse, or the type is neither value, the content is left
        // unchanged.
        if (result != null) {
            pickMessage.setContent(result);
        }
    }


    /**
     * Voice counterpart of resendMessage. It uses resendMessage on the manager, and the new
     * message keeps the temporary row's send time so its position and time grouping stay the same.
     */
    private void sendMessage(final Message tempMessage, final boolean isReSend) {
        ImMessageManager.resendMessage(tempMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                ImMessageManager.deleteMessageById(tempMessage.getMessageId(), null);
            }

            @Override
            public void onSuccess(Message message) {
                if (view != null) {
                    message.setSentTime(tempMessage.getSentTime());
                    ConversationMessage conversationMessage = new ConversationMessage(message);
                    ConversationMessage lastMessage = view.getLastMessage();
                    updateReceiveTimeFlag(conversationMessage, lastMessage);//计算时间
                    if (isReSend) {
                        view.replaceMessage(conversationMessage);
                    } else {
                        view.updateMessage(conversationMessage);
                    }
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (view != null) {
                    // On error the temporary row, not the returned message, is marked FAILED and
                    // shown again.
                    tempMessage.setSentStatus(Message.SentStatus.FAILED);
                    view.updateMessage(new ConversationMessage(tempMessage));
                    ImMessageManager.handleSendError(message.getTargetId(), errorCode, new ImMessageManager.MessageErrorCallback() {
                        @Override
                        public void onFailed(Message message, RongIMClient.ErrorCode errorCode) {
                            appendMessage(message, true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Retry path for a failed voice row: content that is not empty is sent straight away;
     * otherwise the upload is run again with that content.
     */
    private void sendVoiceMessage(final ConversationMessage conversationMessage, final MessageEntity message) {
        String content = message.getContent();
        if (!TextUtils.isEmpty(content)) {
            sendMessage(conversationMessage, true);
        } else {
            uploadVoice(content, conversationMessage, true);
        }
    }

    /**
     * Entry point for the fail icon: the row is shown as SENDING and then routed to the voice,
     * image or text retry path by the entity type.
     */
    private void dispatchSend(@NonNull ConversationMessage conversationMessage) {
        conversationMessage.setSentStatus(Message.SentStatus.SENDING);
        view.updateMessage(conversationMessage);
        MessageEntity message = conversationMessage.getEntity();
        if (message.getType() == MessageType.TYPE_VOICE.getValue()) {
            sendVoiceMessage(conversationMessage, message);
        } else if (message.getType() == MessageType.TYPE_PIC.getValue()) {
            sendImageMessage(conversationMessage, message);
        } else if (message.getType() == MessageType.TYPE_TEXT.getValue()) {
            sendTextEntity(conversationMessage, message);
        }
    }

    /**
     * Builds one click handler for the list. Its fields live as long as the listener, so the
     * playing voice animation and the order id being checked stay available across clicks and
     * async callbacks.
     */
    public BaseQuickAdapter.OnItemChildClickListener createItemChildClickListener() {
        return new BaseQuickAdapter.OnItemChildClickListener() {

            private AnimationDrawable currentAnimation;

            String orderId = null;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final ConversationMessage message = (ConversationMessage) adapter.getItem(position);
                if (message == null) return;
                switch (view.getId()) {
                    case R.id.tv_subscribe:
                        // Following is a chain: follow the peer, read the attention status, and
                        // only then send the friend notice.
                        bindLifecycle(
                                RetrofitClient.getDefaultApi().follow("1", UserSession.getCustomerId(), targetId),
                                new ApiSubscriber<FocusBean>() {
                                    @Override
                                    public void onStartRequest() {

                                    }

                                    @Override
                                    protected void onFailure(String msg) {
                                        ToastHelper.showToast(msg);
                                    }

                                    @Override
                                    protected void onSuccess(FocusBean data) {
                                        bindLifecycle(
                                                RetrofitClient.getDefaultApi().getAttentionStatus(UserSession.getCustomerId(), targetId),
                                                new ApiSubscriber<AttentionStatus>() {
                                                    @Override
                                                    public void onStartRequest() {

                                                    }

                                                    @Override
                                                    protected void onFailure(String msg) {
                                                    }

                                                    @Override
                                                    protected void onSuccess(AttentionStatus attentionStatus) {
                                                        if (attentionStatus != null) {
                                                            // A notice goes out only when the follow result is
                                                            // null or needPush equals 1.
                                                            if (data != null && data.getNeedPush() != 1) {
                                                                return;
                                                            }
                                                            // The notice status is "2" when eachAttentionStatus
                                                            // equals "1", otherwise "1".
                                                            String status = TextUtils.equals("1", attentionStatus.eachAttentionStatus) ? "2" : "1";
                                                            ImMessageManager.sendFriendNotice(targetId, status, new SimpleSendCallback() {
                                                                @Override
                                                                public void onAttached(Message message) {
                                                                    super.onAttached(message);
                                                                    // The notice row is appended as soon as the message
                                                                    // is attached and removed from the view again when
                                                                    // the send succeeds.
                                                                    appendMessage(message, true);
                                                                }

                                                                @Override
                                                                public void onSuccess(Message message) {
                                                                    super.onSuccess(message);
                                                                    if (PrivateChatPresenter.this.view != null) {
                                                                        PrivateChatPresenter.this.view.removeMessage(new ConversationMessage(message));
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    protected void onRequestFinished() {

                                                    }
                                                });
                                    }

                                    @Override
                                    protected void onFailureWithCode(String msg, int code) {
                                    }

                                    @Override
                                    protected void onRequestFinished() {

                                    }
                                });

                        break;
                    case R.id.msg_click_to_view:
                    case R.id.msg_tv_accept:
                    case R.id.msg_tv_refuse:

                        break;
                    case R.id.tv_EvaluateOrder:
                        EvOrderBean evBean = null;
                        PickMessage pickMessage = (PickMessage) message.getContent();
                        MsgNotifyEntity msgNotifyEntity = GsonUtil.fromJsonToClass(pickMessage.getContent(), MsgNotifyEntity.class);
                        // The order id is nested two levels deep: the message content parses to a
                        // notify entity, whose own content parses to the order bean.
                        evBean = GsonUtil.fromJsonToClass(msgNotifyEntity.content, EvOrderBean.class);
                        // orderId is reset on each click so a failed parse cannot reuse the id
                        // from an earlier message.
                        orderId = null;
                        try {
                            orderId = evBean.getContentExtra().getOrderId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(orderId))
                            return;
                        HashMap<String, String> checkOrderMap = new HashMap<>();
                        checkOrderMap.put("orderId", orderId);
                        RequestBody checkOrderbody = RetrofitClient.toStringJsonBody(checkOrderMap);
                        bindLifecycle(
                                RetrofitClient.getTertiaryApi().checkOrderEvaluation(checkOrderbody),
                                new ApiSubscriber<Integer>() {
                                    @Override
                                    public void onNext(Integer isonlyEvaluate) {
                                        if (isonlyEvaluate == null)
                                            return;
                                        // A reply of 0 opens the comment screen for the order; any
                                        // other value shows the notice dialog, and null does
                                        // nothing.
                                        if (isonlyEvaluate == 0) {//正常去评论
                                            final Intent intent = new Intent(context, CommentActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            context.startActivity(intent);
                                        } else {
                                            showEvaluateDialog();
                                        }

                                    }
                                });
                        break;
                    case R.id.main_iv_conversation_avatar:
                        PersonalHomePageActivity.start(view.getContext(), message.getSenderUserId(), 2, new String[]{"3", "private_chat_page"});
                        break;
                    case R.id.msg_iv_send_fail:
                        // Tapping the fail icon retries that row.
                        dispatchSend(message);
                        break;
                    default://语音、图片消息
                        // Taps that match no id above open the image preview for picture rows or
                        // play the clip for voice rows; other types do nothing.
                        int type = message.getEntity().getType();
                        if (type == MessageType.TYPE_PIC.getValue()) {
                            previewImage(message.getEntity());
                        } else if (type == MessageType.TYPE_VOICE.getValue()) {
                            playVoice((TextView) view, message);
                        }
                        break;
                }
            }

            // Plays a voice clip and animates its icon. A second tap stops and resets the previous
            // animation first, and nothing plays while the device is in a call.
            private void playVoice(TextView voiceView, ConversationMessage conversationMessage) {
                if (DeviceUtils.isBusyInCall()) return;

                if (currentAnimation != null && currentAnimation.isRunning()) {
                    currentAnimation.stop();
                    currentAnimation.selectDrawable(0);
                }
                AnimationDrawable animationDrawable = null;
                Drawable[] compoundDrawables = voiceView.getCompoundDrawablesRelative();
                Drawable playDrawable;
                // getCompoundDrawablesRelative returns start, top, end, bottom, so sent bubbles
                // use the end icon (index 2) and received ones the start icon (index 0).
                if (conversationMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                    playDrawable = compoundDrawables[2];
                } else {
                    playDrawable = compoundDrawables[0];
                }
                if (playDrawable instanceof AnimationDrawable) {
                    animationDrawable = ((AnimationDrawable) playDrawable);
                    animationDrawable.start();
                }
                String voicePath = conversationMessage.getEntity().getContent();
                AnimationDrawable finalAnimationDrawable = animationDrawable;
                if (!TextUtils.isEmpty(voicePath)) {
                    // An event asking to mute the stream audio is posted before playback; the
                    // completion callback stops the animation that started with it.
                    EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
                    AudioPlayer.getInstance().play(voicePath, () -> stopAnimation(finalAnimationDrawable));
                }
                currentAnimation = animationDrawable;
            }

            private void stopAnimation(AnimationDrawable currentAnimation) {
                if (currentAnimation != null) {
                    currentAnimation.stop();
                    currentAnimation.selectDrawable(0);
                }
            }

            // Opens the preview screen with a list holding this one image and position 0.
            private void previewImage(MessageEntity message) {
                Intent intent = new Intent(context, PreviewImageActivity.class);
                List<Image> images = new ArrayList<>();
                Image image = new Image();
                MsgImageEntity msgImageEntity = (MsgImageEntity) message.getMsgContent();
                image.setPath(msgImageEntity.getImageUri());
                images.add(image);
                intent.putExtra("preview_image_position", 0);
                intent.putParcelableArrayListExtra("preview_image_data", (ArrayList) images);
                context.startActivity(intent);
            }
        };
    }

    /**
     * Shows the notice dialog for an order that cannot be commented normally. Back and outside
     * taps are disabled, so the button is the only way to close it.
     */
    private void showEvaluateDialog() {
        final BaseCenterDialog mCenterDialog = new BaseCenterDialog(context);//实例化自定义Dialog类
        View mCenterPopView = LayoutInflater.from(context).inflate(R.layout.dialog_evaluate_after, null);
        mCenterPopView.findViewById(R.id.center_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                mCenterDialog.dismiss();
            }
        });
        mCenterDialog.setContentView(mCenterPopView);//添加布局
        // 显示弹出框
        mCenterDialog.show();
        mCenterDialog.setCancelable(false);
        mCenterDialog.setCanceledOnTouchOutside(false);
    }

    public void stopVoicePlayback() {
        AudioPlayer.getInstance().stop();
    }

    public PrivateMsgContract.PrivateMsgView getView() {
        return view;
    }

    /**
     * Handles pages of remote history requested by send time. A null result marks the history as
     * finished; otherwise the page goes through the same conversion as local history.
     */
    final RongIMClient.ResultCallback<List<Message>> timeCallback = new RongIMClient.ResultCallback<List<Message>>() {

        // Set after the first non-empty page has supplied its newest row for the read receipt.
        private boolean lastReturned;

        MessageProcessor filterHelper = new MessageProcessor();

        @Override
        public void onSuccess(List<Message> messages) {
            handleTimeline(messages);
        }

        public void handleTimeline(List<Message> messages) {
            if (TextUtils.isEmpty(targetId)) return;
            if (messages == null) {
                reachedEnd = true;
                return;
            }
            // The raw page is copied before Collections.reverse changes the list that was passed
            // in.
            PrivateChatPresenter.this.messages = new ArrayList<>();
            PrivateChatPresenter.this.messages.addAll(messages);

            Collections.reverse(messages);
            filterHelper.filterMessages(messages, true);
            TextMessage pickMessage;
            ArrayList<ConversationMessage> result = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                Message message = messages.get(i);
                MessageContent content = message.getContent();
                try {
                    // A cast that fails throws ClassCastException, so each message is tried as
                    // PickMessage, then as TextMessage, and skipped if neither fits. A null
                    // content casts to null and is dropped by the null check below.
                    pickMessage = (PickMessage) content;
                } catch (Exception e) {
                    try {
                        pickMessage = (TextMessage) content;
                    } catch (Exception e2) {
                        continue;
                    }
                }
                try {
                    // Only messages with non-empty content become rows. Each row's time flag is
                    // compared with the previous kept row, so the first row of a page gets no
                    // flag.
                    if (pickMessage != null && !TextUtils.isEmpty(pickMessage.getContent())) {
                        ConversationMessage conversationMessage = new ConversationMessage(message);
                        if (!result.isEmpty()) {
                            updateReceiveTimeFlag(conversationMessage, result.get(result.size() - 1));//计算时间
                        }

                        result.add(conversationMessage);
                    }
                } catch (Exception e) {
                    continue;
                }
            }


            showMessages(result);
            ConversationMessage latest = takeLatestOnce(result);
            // The first non-empty page sends a read receipt up to its newest message; later pages,
            // which hold older messages, send one with the current time.
            markRead(latest != null ? latest.getEntity().getSendTime() : System.currentTimeMillis());
        }

        // Returns the last row, which is the newest after reversal, only once per callback; after
        // that, or for an empty list, it returns null.
        private ConversationMessage takeLatestOnce(ArrayList<ConversationMessage> messages) {
            if (!lastReturned && !messages.isEmpty()) {
                lastReturned = true;
                return messages.get(messages.size() - 1);
            }
            return null;
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            // Any error goes to showMessages(null), which only stops the spinner.
            showMessages(null);
        }
    };

    /**
     * Handles pages from the local store requested by message id, and adds the blacklist notice
     * the first time a page arrives while the peer is blacklisted.
     */
    final RongIMClient.ResultCallback<List<Message>> historyCallback = new RongIMClient.ResultCallback<List<Message>>() {

        private boolean lastReturned;

        @Override
        public void onSuccess(List<Message> messages) {
            handleHistory(messages);
        }

        public void handleHistory(List<Message> messages) {
            if (messages == null) {
                return;
            }
            if (TextUtils.isEmpty(targetId)) {
                return;
            }


            PrivateChatPresenter.this.messages = new ArrayList<>();
            PrivateChatPresenter.this.messages.addAll(messages);

            Collections.reverse(messages); // 将时间顺序由新到旧，变为由旧到新，符合时间由上往下排列的顺序

            // Same filter as the remote path, but with false as the second argument and the
            // presenter's shared orderHelper.
            orderHelper.filterMessages(messages, false);
            TextMessage pickMessage;
            ArrayList<ConversationMessage> result = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                Message message = messages.get(i);
                MessageContent content = message.getContent();
                try {
                    pickMessage = (PickMessage) content;
                } catch (Exception e) {
                    try {
                        pickMessage = (TextMessage) content;
                    } catch (Exception e2) {
                        continue;
                    }
                }
                try {
                    if (pickMessage != null && !TextUtils.isEmpty(pickMessage.getContent())) {
                        ConversationMessage conversationMessage = new ConversationMessage(message);
                        if (!result.isEmpty()) {
                            updateReceiveTimeFlag(conversationMessage, result.get(result.size() - 1));//计算时间
                        }
                        result.add(conversationMessage);
                    }
                } catch (Exception e) {
                    continue;
                }
            }

            // The notice is a local notify message of type "20" placed after the newest row; it is
            // not stored or sent, and needBlacklistNotice keeps it to one per presenter.
            if (needBlacklistNotice && blacklisted) {
                MsgNotifyEntity notifyEntity = new MsgNotifyEntity();
                notifyEntity.content = "Ta还在你的黑名单中，不能回复你的消息哦~";
                notifyEntity.type = "20";
                PickMessage pickMessage1 = MessageFactory.createNotifyMessage(targetId, notifyEntity);
                Message pickMessage2 = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, pickMessage1);
                result.add(new ConversationMessage(pickMessage2));
                needBlacklistNotice = false;
            }

            showMessages(result);
            ConversationMessage latest = takeLatestOnce(result);
            markRead(latest != null ? latest.getEntity().getSendTime() : System.currentTimeMillis());
            // An empty local page means the local store has run out, so the next pull switches to
            // the server through timeCallback.
            if (PrivateChatPresenter.this.messages.size() == 0) {//开启时间戳分支
                useTimeCursor = true;
            }
        }

        // Same once-only newest-row lookup as in timeCallback, with its own flag, so each source
        // triggers one receipt for its newest message.
        private ConversationMessage takeLatestOnce(ArrayList<ConversationMessage> messages) {
            if (!lastReturned && !messages.isEmpty()) {
                lastReturned = true;
                return messages.get(messages.size() - 1);
            }
            return null;
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            showMessages(null);
        }
    };
}
