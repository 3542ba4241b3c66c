package com.cybetra.yami.ui.msg.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.emoji.EmojiItem;
import com.garrolia.pick.im.emoji.EmojiManager;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.plugin.InputComponent;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.adapter.ConversationAdapter;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.msg.dialog.MenuDialog;
import com.cybetra.yami.ui.msg.plugins.InputPlugin;
import com.cybetra.yami.ui.msg.presenter.ConversationPresenter;
import com.cybetra.yami.ui.msg.view.ConversationContract;
import com.cybetra.yami.ui.msg.widget.MessageOrderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A private chat (ConversationLauncher opens it with "title", "targetId" and "conversation_target_photo"):
 * the history pages in from the IM client as the list is pulled down, new messages arrive through the
 * presenter, and the input bar with its plugins sends text, voice and pictures. The user button opens the
 * other user's chat settings.
 */
public class ConversationActivity extends BaseActivity<ConversationPresenter> implements ConversationContract.View2, InputPlugin {

    private String targetId;
    private RecyclerView messageList;
    private ConversationAdapter adapter;
    private InputComponent inputComponent;
    private MessageOrderListView orderListView;
    /** Set by the presenter once the other user's state is known; the input sends only then. */
    private boolean inputEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        setTitle(intent.getStringExtra("title"));

        messageList = findViewById(R.id.rv_conversation);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConversationAdapter(UserSession.getCustomerId());
        adapter.setActivity(this);
        messageList.setAdapter(adapter);
        messageList.setOnTouchListener(this::onListTouch);
        orderListView = findViewById(R.id.order_list_view);
        findViewById(R.id.userInfo).setOnClickListener(v -> ConversationSettingActivity.start(this, targetId));

        inputComponent = new InputComponent(this);
        inputComponent.setOnSendClickListener(v -> onSendClick());
        getContainer().addView(inputComponent);
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
        presenter.setActivity(this);
        presenter.setOrderListView(orderListView);
        orderListView.setUp(this, presenter, targetId);
        adapter.setUpFetchEnable(true);
        adapter.setUpFetchListener(presenter.getUpFetchListener());
        adapter.setOnItemChildClickListener(presenter.getItemChildClickListener());
        adapter.setOnItemChildLongClickListener((a, view, position) -> {
            showMenu(view, position);
            return true;
        });
    }

    @Override
    public void loadData() {
        presenter.initConversation(targetId);
        presenter.registerReadReceiptListener();
        presenter.queryBlacklist(UserSession.getCustomerId(), targetId);
        presenter.queryGlobalBan();
        orderListView.loadOrders();
        // The first page: later pages come when the list is pulled down to its top.
        presenter.getUpFetchListener().onUpFetch();
    }

    private void onSendClick() {
        if (canSendMessage() && !TextUtils.isEmpty(inputComponent.getContent())) {
            presenter.sendText(inputComponent.getContent());
            inputComponent.clearInput();
        }
    }

    /**
     * The long-press menu over a bubble: delete always, copy for text, recall for one's own
     * messages (the presenter refuses those older than three minutes).
     */
    private void showMenu(View anchor, int position) {
        ConversationMessage message = (ConversationMessage) adapter.getItem(position);
        if (message == null) {
            return;
        }
        boolean text = message.getEntity().getType() == MessageType.TYPE_TEXT.getValue();
        boolean own = !TextUtils.equals(targetId, message.getSenderUserId());
        MenuDialog menu = new MenuDialog(this);
        if (text && own) {
            menu.setMenuMode(MenuDialog.MODE_ALL);
        } else {
            menu.setMenuMode(MenuDialog.MODE_HIDE_ALL);
            if (text) menu.setMenuMode(MenuDialog.MODE_COPY);
            if (own) menu.setMenuMode(MenuDialog.MODE_RECALL);
        }
        menu.setMenuClickListener(new MenuDialog.MenuClickListener() {
            @Override
            public void onDelete() {
                presenter.deleteMessage(position, message.getMessageId());
            }

            @Override
            public void onCopy() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getEntity().getContent()));
            }

            @Override
            public void onRecall() {
                presenter.recallMessage(position, message);
            }
        });
        menu.showAt(anchor);
    }

    /** A tap on the list closes an open plugin panel; the list still scrolls. */
    private boolean onListTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            inputComponent.closePlugins();
            inputComponent.clearEditFocus();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputComponent.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        inputComponent.dispatchPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.stopPlayingVoice();
    }

    @Override
    public void onBackPressed() {
        if (!inputComponent.closePlugins()) {
            super.onBackPressed();
        }
    }

    // ConversationContract.View2

    @Override
    public InputComponent getInputComponent() {
        return inputComponent;
    }

    @Override
    public void onInputReady() {
        inputEnabled = true;
    }

    @Override
    public ConversationAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideKeyboard() {
        inputComponent.closePlugins();
    }

    @Override
    public void scrollToBottom() {
        if (adapter.getData().size() > 0) {
            messageList.scrollToPosition(adapter.getData().size() - 1);
        }
    }

    /** The row of the same message (by its send time) takes the message's new state: sent, failed, recalled. */
    @Override
    public void replaceMessage(ConversationMessage conversationMessage) {
        adapter.replaceMessage(conversationMessage);
    }

    @Override
    public void updateMessage(ConversationMessage conversationMessage) {
        adapter.updateMessage(conversationMessage);
    }

    @Override
    public void removeMessageAt(int position) {
        adapter.remove(position);
    }

    /** The failed row that a resend has replaced. */
    @Override
    public void removeResentMessage(ConversationMessage entity) {
        adapter.removeMessage(entity);
    }

    /** History has no more pages. */
    @Override
    public void disableUpFetch() {
        adapter.setUpFetchEnable(false);
    }

    @Override
    public void setRefreshing(boolean b) {
        adapter.setUpFetching(b);
    }

    @Override
    public ConversationMessage getLastMessage() {
        List data = adapter.getData();
        return data.isEmpty() ? null : (ConversationMessage) data.get(data.size() - 1);
    }

    /** A page is being fetched. */
    @Override
    public void startUpFetching() {
        adapter.setUpFetching(true);
    }

    /** The page has arrived. */
    @Override
    public void stopUpFetching() {
        adapter.setUpFetching(false);
    }

    /**
     * Older messages go above the ones shown; the first page scrolls to the newest. A page that filtered to nothing
     * leaves the presenter's cursor where it was, so the next page may hold rows already listed: those stay once.
     */
    @Override
    public void showMessages(List<ConversationMessage> messages) {
        boolean first = adapter.getData().isEmpty();
        if (messages != null) {
            List<ConversationMessage> older = new ArrayList<>(messages);
            for (Object row : adapter.getData()) {
                older.removeIf(m -> m.getMessageId() == ((ConversationMessage) row).getMessageId());
            }
            adapter.addData(0, older);
        }
        if (first) {
            scrollToBottom();
        }
    }

    @Override
    public ViewGroup getContainer() {
        return (ViewGroup) messageList.getParent().getParent();
    }

    @Override
    public void dismissMenu() {
        inputComponent.closePlugins();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void showMessageStatus(boolean activeMessage, ConversationMessage message) {
        addMessage(message);
    }

    /**
     * The other user's state: live, room id, uid, head frame, name, level. Their rows take the head
     * frame and a bubble after the level.
     */
    @Override
    public void showStatus(boolean clear, String... message) {
        if (message.length > 4) {
            adapter.setUserInfo(message[2], message[4]);
        }
    }

    @Override
    public void replaceMessageAt(int position, ConversationMessage message) {
        adapter.setData(position, message);
    }

    @Override
    public void addMessage(ConversationMessage message) {
        adapter.addData(message);
        scrollToBottom();
    }

    @Override
    public void addMessageAt(ConversationMessage message, int position) {
        adapter.addData(position, message);
    }

    @Override
    public void notifyRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void updateMessageAt(int position, ConversationMessage message) {
        adapter.setData(position, message);
    }

    @Override
    public void refreshOrderStatus() {
        orderListView.loadOrders();
    }

    /** The cards take room above the list: the newest message stays in sight. */
    @Override
    public void onFirstOrdersLoaded() {
        scrollToBottom();
    }

    // The input bar's host callbacks (ui.msg.plugins.InputPlugin)

    /** Text here is a recorded voice file and its length in seconds (VoiceFragment). */
    @Override
    public void onVoiceRecorded(String path, int duration) {
        presenter.sendVoice(path, duration);
    }

    @Override
    public void onCallSelected(int mediaType) {
        presenter.startCall(mediaType);
    }

    @Override
    public void onInputReset() {
        EmojiManager.deleteEmoji(inputComponent.getEditText());
    }

    @Override
    public boolean canShowEmoji() {
        return true;
    }

    /** Nothing is sent while the account is banned on the whole platform. */
    @Override
    public boolean canSendMessage() {
        if (SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN")) {
            ToastHelper.showToast("你已被全平台禁言~");
            return false;
        }
        return true;
    }

    @Override
    public boolean isInputReady() {
        return inputEnabled;
    }

    @Override
    public void onEmojiSelected(EmojiItem emoji) {
        EmojiManager.insertEmoji(inputComponent.getEditText(), emoji);
    }
}
