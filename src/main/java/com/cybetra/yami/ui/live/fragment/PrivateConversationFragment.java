/*
 * Runs a one-to-one chat screen with a single target user. initLazy reads the target id, asks the
 * presenter to open the chat, then builds the message list, adapter, up-fetch paging, header
 * buttons and input component. The presenter drives the list through the PrivateMsgView methods:
 * addMessages prepends older history, addMessage appends new messages, and the remove, set, update
 * and replace methods edit rows in place. Tagged EventBus subscribers feed in incoming messages,
 * picked image URLs, order-state messages and read receipts. The conversation is marked read on
 * resume and again on destroy.
 */
package com.cybetra.yami.ui.live.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageType;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.ChatOrderCache;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.live.contract.PrivateMsgContract;
import com.cybetra.yami.ui.live.presenter.PrivateChatPresenter;
import com.cybetra.yami.ui.live.privatechat.PrivateConversationAdapter;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.live.widget.PrivateInputComponent;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.msg.dialog.MenuDialog;
import com.cybetra.yami.ui.msg.widget.FollowView;

import io.rong.imlib.model.Message;
import io.rong.message.ReadReceiptMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class PrivateConversationFragment extends BaseFragment<PrivateChatPresenter>
        implements PrivateMsgContract.PrivateMsgView {

    private static final String TARGET_USER_ID_KEY = "extra_target_user_id";

    @BindView(R.id.chat_rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.followView)
    public FollowView followView;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.userInfo)
    public ImageView userInfo;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    /**
     * Null until initLazy runs; receiveContentMessage ignores every message while it is empty.
     */
    private String targetUserId;
    public PrivateConversationAdapter messageAdapter;
    /**
     * Taken from the presenter in initLazy and reused by setLoading, which therefore must not run
     * before initLazy.
     */
    private BaseQuickAdapter.UpFetchListener upFetchListener;
    /**
     * Found in rootView during initLazy and reached later by the touch and key handlers; only the
     * touch handler checks it for null.
     */
    public PrivateInputComponent inputComponent;

    public String getTargetUserId() {
        return targetUserId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_private_conversation;
    }

    /**
     * Sets the target id argument that initLazy reads back.
     */
    public static PrivateConversationFragment newInstance(String targetUserId) {
        Bundle bundle = new Bundle();
        bundle.putString(TARGET_USER_ID_KEY, targetUserId);
        PrivateConversationFragment fragment = new PrivateConversationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
        // Expects the argument set by newInstance; getString gives null when it is missing.
        targetUserId = getArguments().getString(TARGET_USER_ID_KEY);
        presenter.openChat(targetUserId);
        // Gives only the last adapter position 15dp of bottom space, so with 10 messages only
        // position 9 is padded. messageAdapter is read when offsets are computed during layout,
        // not when the decoration is added, and it is assigned a few lines below.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int last = messageAdapter.getItemCount() - 1;
                if (pos == last) {
                    outRect.bottom = SizeUtils.dp2px(15.0F);
                }
            }
        });
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        messageAdapter = new PrivateConversationAdapter(targetUserId);
        mRecyclerView.setAdapter(messageAdapter);
        // Up-fetch stays enabled until disableUpFetch turns it off.
        messageAdapter.setUpFetchEnable(true);
        upFetchListener = presenter.getUpFetchListener();
        messageAdapter.setUpFetchListener(upFetchListener);
        // Queries blacklist state for the pair of the current customer id and the target.
        presenter.queryBlacklist(UserSession.getCustomerId(), targetUserId);
        // A long press on a row's child view opens the message menu; the lambda returns true when
        // a menu was shown, so the press is consumed.
        messageAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            return onItemLongClick(adapter, view, position);
        });
        messageAdapter.setOnItemChildClickListener(presenter.createItemChildClickListener());
        mRecyclerView.setBackgroundResource(R.color.color_F4F6F9);
        // Zeroes every item animation, so inserts and in-place replacements (setMessageAt removes
        // and then re-adds) show no animation.
        disableItemAnimations();

        // a downward swipe over the list closes the keyboard and the emoji panel
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            // Y positions of the last press and release. A release more than 4dp below the press
            // counts as a downward swipe. Returning false leaves the touch to the RecyclerView, so
            // scrolling still works.
            float downY = 0;
            float upY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    upY = event.getY();
                    if (upY - downY > DensityUtils.dpToPx(4)) {
                        try {
                            if (inputComponent != null) {
                                KeyboardUtils.hideSoftInput(getView());
                                inputComponent.emojiButton.setSelected(false);
                                inputComponent.setSelectStatus(false);
                                inputComponent.toggleEmojiFragment(inputComponent.emojiButton.isSelected());
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                return false;
            }
        });
        // An empty listener still makes the header clickable, so taps on it are consumed here.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The back and profile buttons both close the keyboard first and then post a tagged event
        // carrying targetUserId.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(getView());
                EventBusUtils.postObjectEvent("CLOSE_PRIVATE_CONVERSATION_FRAGMENT", targetUserId);
            }
        });
        userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(getView());
                EventBusUtils.postObjectEvent("OPEN_PRIVATE_CONVERSATION_USER_INFO", targetUserId);
            }
        });
        // The input component gets this fragment through setup before the send listener is
        // attached.
        inputComponent = (PrivateInputComponent) rootView.findViewById(R.id.input_component);
        inputComponent.setup(this);
        inputComponent.setOnSendClickListener(view -> onSendClick(view));
        followView.setUp(presenter,targetUserId);
    }


    @Override
    public void initListener() {
    }

    /**
     * Returns false for a position with no item, leaving the long press unconsumed; otherwise it
     * shows the menu and returns true.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ConversationMessage item = messageAdapter.getItem(position);
        if (item == null) {
            return false;
        }
        showMessageMenu(view, position, item);
        return true;
    }

    /**
     * A stored LIVE_IS_GLOBE_BAN flag blocks sending: a toast is shown and the typed text is kept.
     * Otherwise the text goes to the presenter and the field is cleared.
     */
    private void onSendClick(View view) {
            boolean boolValue = SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN");
            if (boolValue) {
                ToastHelper.showToast("你已被全平台禁言~");
                return;
            }
        presenter.sendText(inputComponent.getContent());
        inputComponent.clearInput();
    }

    /**
     * Casts the list's current animator to SimpleItemAnimator, which holds for RecyclerView's
     * default DefaultItemAnimator; another animator type would throw ClassCastException.
     */
    public void disableItemAnimations() {
        SimpleItemAnimator itemAnimator = ((SimpleItemAnimator) mRecyclerView.getItemAnimator());
        itemAnimator.setAddDuration(0);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setSupportsChangeAnimations(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the conversation read up to the current time each time the screen comes back.
        presenter.markRead(System.currentTimeMillis());
        // The root view must be focusable and focused to receive key events. While the emoji
        // button is selected a back press is consumed; otherwise it passes through. Only
        // ACTION_DOWN is checked, so the matching ACTION_UP always passes.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (inputComponent.emojiButton.isSelected()) {
                                return true;
                            } else {
                                return false;
                            }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks read once more on teardown; skipped when there is no presenter.
        if (presenter != null) {
            presenter.markRead(System.currentTimeMillis());
        }
    }

    public void scrollToBottomDelayed() {
        // Waits 200 ms before scrolling. new Handler() binds to the calling thread's Looper, so
        // this must be called from a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> scrollToLastItem(), 200);
    }

    private void scrollToLastItem() {
        // Needs at least two rows; with a single row it does not scroll.
        if (mRecyclerView != null && messageAdapter != null && messageAdapter.getData() != null && messageAdapter.getItemCount() > 1) {
            mRecyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void showStatus(boolean wasIdle, String... params) {
        if (messageAdapter != null) {
            // params must hold at least four entries. Index 2 is the title and is set only when
            // non-empty; indexes 1 and 3 go to the adapter header. Nothing happens before the
            // adapter exists.
            if (tvTitle != null && !TextUtils.isEmpty(params[2])) {
                tvTitle.setText(params[2]);
            }
            messageAdapter.setHeaderParams(params[1], params[3]);
        }
    }

    @Override
    public void startUpFetching() {
        messageAdapter.setUpFetching(true);
    }

    @Override
    public void stopUpFetching() {
        messageAdapter.setUpFetching(false);
    }

    @Override
    public void disableUpFetch() {
        messageAdapter.setUpFetchEnable(false);
    }

    @Override
    public void addMessages(List<ConversationMessage> newMessages) {
        // Older history is inserted at index 0, above the current rows. The list jumps to the
        // bottom only when it was empty before, so 20 messages into an empty list scroll to
        // position 19 while later pages do not jump.
        boolean shouldScrollToLast = messageAdapter.getData().size() == 0;
        messageAdapter.addData(0, newMessages);
        if (shouldScrollToLast && mRecyclerView != null && messageAdapter != null && messageAdapter.getData() != null) {
            mRecyclerView.scrollToPosition(messageAdapter.getData().size() - 1);
        }
    }

    @Override
    public void removeMessageAt(int position) {
        messageAdapter.remove(position);
    }

    @Override
    public void setMessageAt(int position, ConversationMessage message) {
        // Replaces a row by removing it and inserting the new message at the same index.
        messageAdapter.remove(position);
        messageAdapter.addData(position, message);
    }

    @Override
    public void updateMessage(ConversationMessage message) {
        messageAdapter.updateMessage(message);
    }

    @Override
    public ConversationMessage getLastMessage() {
        // Null for an empty list; receiveContentMessage relies on this to skip the time-flag step
        // for the first message.
        int size = messageAdapter.getData().size();
        ConversationMessage lastMessage = null;
        if (size > 0) {
            lastMessage = messageAdapter.getItem(size - 1);
        }
        return lastMessage;
    }

    @Override
    public void addMessage(ConversationMessage message) {
        // A null message adds nothing, but the list still smooth-scrolls to its last row when it
        // is non-empty.
        if (messageAdapter != null && message != null) {
            messageAdapter.addData(message);
        }
        if (mRecyclerView != null && messageAdapter != null && messageAdapter.getData() != null && messageAdapter.getData().size() > 0) {
            mRecyclerView.smoothScrollToPosition(messageAdapter.getData().size() - 1);
        }
    }

    @Override
    public void scrollToBottom() {
        try {
            if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null
            ) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (mLayoutManager != null) {
                    int mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    if (messageAdapter != null) {
                        // Does not move the list. It converts the last visible layout position to
                        // a data index by subtracting header rows, so position 12 with one header
                        // is item 11. It redraws every row when that message was sent 2 minutes
                        // (120000 ms) or more ago.
                        ConversationMessage item = messageAdapter.getItem(mLastVisibleItem - messageAdapter.getHeaderLayoutCount());
                        if (item != null) {
                            long interval = System.currentTimeMillis() - item.getSentTime();
                            if (interval >= 2 * 60 * 1000) {
                                messageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public PrivateConversationAdapter getAdapter() {
        return messageAdapter;
    }

    @Override
    public void notifyRangeChanged(int startPosition, int count) {
        // Redraws all rows and jumps without animation to the last one.
        messageAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(messageAdapter.getData().size() - 1);
    }

    @Override
    public void removeMessage(ConversationMessage message) {
        messageAdapter.removeMessage(message);
    }

    @Override
    public void insertMessage(boolean addLast, ConversationMessage message) {
        // Appends at the end through addMessage, which also scrolls to the last row.
        addMessage(message);
    }

    @Override
    public void replaceMessage(ConversationMessage message) {
        messageAdapter.replaceMessage(message);
    }

    @Override
    public void setLoading(boolean loading) {
        // Starts loading an older page through the up-fetch listener cached in initLazy.
        upFetchListener.onUpFetch();
    }

    /**
     * Received text gets mode 1. Sent text gets 3 once its status is SENT and 1 before that. Sent
     * voice or pictures get 2 only when SENT; every other case sets no mode.
     */
    private void showMessageMenu(View view, final int position, ConversationMessage message) {
        MenuDialog menuDialog = new MenuDialog(view.getContext());
        boolean incoming = message.getMessageDirection() == Message.MessageDirection.RECEIVE;
        int type = message.getEntity().getType();
        if (incoming) {
            if (type == MessageType.TYPE_TEXT.getValue()) {
                menuDialog.setMenuMode(1);
            }
        } else {
            if (type == MessageType.TYPE_TEXT.getValue()) {
                if (message.getSentStatus() != Message.SentStatus.SENT) {
                    menuDialog.setMenuMode(1);
                } else {
                    menuDialog.setMenuMode(3);
                }
            } else if (type == MessageType.TYPE_VOICE.getValue() || type == MessageType.TYPE_PIC.getValue()) {
                if (message.getSentStatus() == Message.SentStatus.SENT) {
                    menuDialog.setMenuMode(2);
                }
            }
        }
        // position is captured when the menu opens, so delete and recall act on that index even if
        // rows have moved since.
        menuDialog.setMenuClickListener(new MenuDialog.MenuClickListener() {
            @Override
            public void onDelete() {
                presenter.removeMessage(position, message.getMessageId());
            }

            @Override
            public void onCopy() {

                // Copies the entity's content as plain text; no toast is shown when the clipboard
                // service is unavailable.
                ClipboardManager cmb = (ClipboardManager) view.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", message.getEntity().getContent()));
                    ToastHelper.showToast("已复制");
                }
            }

            @Override
            public void onRecall() {
                presenter.recallMessage(position, message);
            }
        });
        menuDialog.showAt(view);
    }

    @Subscriber(tag = "im_receive_message")
    public void receiveContentMessage(Message message) {
        if (TextUtils.isEmpty(targetUserId)) {
            return;
        }
        // Only messages whose target id matches this conversation are handled.
        if (TextUtils.equals(targetUserId, message.getTargetId())) {
            ConversationMessage cMessage = new ConversationMessage(message);
            MessageEntity messageEntity = cMessage.getEntity();
            // A send status of 70 goes only through updateMessage. The read receipt, the append and
            // the order report are skipped.
            if (messageEntity.getSendStatus() == 70) {
                updateMessage(cMessage);
                return;
            }
            // Uses the previous last row, so it must run before addMessage; afterwards
            // getLastMessage would return the new message itself.
            ConversationMessage lastMessage = getLastMessage();
            if (lastMessage != null) {
                presenter.updateReceiveTimeFlag(cMessage, lastMessage);
            }
            // Read marking, the receipt and clearing unread status happen only while the top
            // activity is an AudienceActivity, LiveActivity or ChatRoomActivity; otherwise the
            // message is appended without them.
            if (ActivityUtils.getTopActivity() instanceof AudienceActivity
                    || ActivityUtils.getTopActivity() instanceof LiveActivity || ActivityUtils.getTopActivity() instanceof ChatRoomActivity) {
                /**
                 * 将消息状置为已读并发送已读就用
                 */
                presenter.markMessageRead(message);
                ImMessageManager.sendReadReceipt(targetUserId, messageEntity.getSendTime());
                ImMessageManager.clearUnreadStatus(targetUserId);
            }
            addMessage(cMessage);
            // Redraws the list when the last visible message is 2 minutes old or more; addMessage
            // has already done the scroll.
            scrollToBottom();
            // For these item types, reports each cached order tied to this target. The cache maps
            // order id to user id: with {A: u1, B: u2, C: u1}, target u1 and stored info only for
            // A, one entry goes out with receiveId the current customer, sendId u1 and orderId A.
            // The list may be empty when no matching order has info, and it is still passed to
            // reportMessages.
            if (cMessage.getItemType() == 4629
                    || cMessage.getItemType() == 4631
                    || cMessage.getItemType() == 4633
                    || cMessage.getItemType() == 4627) {
                if (ChatOrderCache.getInstance(context).getOrderMap().containsValue(targetUserId)) {//有当前需上报的订单
                    HashMap<String, String> map = ChatOrderCache.getInstance(context).getOrderMap();
                    ArrayList<HashMap<String, String>> requestList = new ArrayList<>();
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        if (entry.getValue().equals(targetUserId)) {//本条消息对应存储中的userId，开始上报
                            String key = entry.getKey();
                            if (!TextUtils.isEmpty(ChatOrderCache.getInstance(context).getOrderInfo(key))) {//存储map中有订单号，upload
                                HashMap<String, String> statusMap = new LinkedHashMap<>();
                                statusMap.put("receiveId", UserSession.getCustomerId());
                                statusMap.put("sendId", targetUserId);
                                statusMap.put("orderId", key);
                                requestList.add(statusMap);
                            }
                        }
                    }
                    presenter.reportMessages(requestList);
                }
            }
        }
    }

    @Subscriber(tag = "single_pic_url")
    public void onPicReturn(String url) {
        // A picked image URL is handed to the presenter to send to the target.
        presenter.sendImage(url);
    }

    @Subscriber(tag = "msg_order_state_changed")
    public void insertOrderStatus(Message message) {
        // Order-state messages are appended through the presenter with the flag true.
        presenter.appendMessage(message, true);
    }

    /**
     * 监听对方已读消息
     * @param message
     */
    @Subscriber(tag = "EVENT_READ_RECEIP")
    public void eventReadReceip(Message message) {
        // Expects the event to carry a ReadReceiptMessage; other content would throw
        // ClassCastException.
        ReadReceiptMessage msg = (ReadReceiptMessage) message.getContent();
        long lastMessageSendTime = msg.getLastMessageSendTime();
        PrivateConversationAdapter adapter = getAdapter();
        int end = -1;
        int start = 0;
        // Walks from newest to oldest and stops at the first READ item. Items sent at or before
        // the receipt time are marked read. Example: five items, with 4 and 3 qualifying and 2
        // READ, give end 4, start 3 and count 2.
        for (int i = adapter.getData().size() - 1; i >= 0; i--) {
            ConversationMessage item = adapter.getItem(i);
            if (item != null) {
                if (item.getSentStatus().getValue() == Message.SentStatus.READ.getValue()) {
                    break;
                }
                if (item.getEntity().getSendTime() - lastMessageSendTime <= 0) {
                    if (end == -1) {
                        end = i;
                    }
                    presenter.markMessageRead(item);
                }
            }
            start = i;
        }
        // end stays -1 when no message qualified, and then nothing is redrawn.
        if (end != -1) {
            notifyRangeChanged(start, end - start + 1);
        }
    }
}
