package com.cybetra.yami.ui.live.privatechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.model.UserEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.live.contract.PrivateChatContract;
import com.cybetra.yami.ui.live.presenter.PrivateConversationPresenter;
import com.cybetra.yami.ui.live.fragment.PrivateConversationFragment;
import com.cybetra.yami.ui.live.model.PrivateConversation;
import com.cybetra.yami.ui.live.widget.PrivateInputComponent;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 私聊的dialog
 */

public class PrivateChatDialog extends BaseDialogFragment<PrivateConversationPresenter> implements PrivateChatContract.PrivateChatView {
    //目标用户ID
    public static final String PARAMS_TARGET_USER_ID = "params_target_user_id";
    //目标用户头像
    public static final String PARAMS_TARGET_USER_PORTRAIT = "params_target_user_portrait";
    // 目标用户昵称
    public static final String PARAMS_TARGET_USER_NICK_NAME = "params_target_user_nick_name";
    public static final String IS_HOT_CHAT_OPEN = "IS_HOT_CHAT_OPEN";
    public PrivateInputComponent inputComponent;
    private String targetUserId;
    private String targetUserNickName;
    private String targetUserPortrait;

    private RecyclerView userRecyclerView;
    private BaseQuickAdapter userAdapter;
    private TextView targetNickNameView;
    private LinearLayout emptyLayout;

    private PrivateConversationFragment conversationFragment;

    /**
     * Optional varargs are read by position: args[0] is the portrait, args[1] the source page, and
     * anything after is ignored. For example, newInstance(id, nick) stores no portrait key and
     * leaves sourcePage unset.
     */
    public static PrivateChatDialog newInstance(String targetUserId, String targetUserNickName, String... args) {
        Bundle args1 = new Bundle();
        args1.putString(PARAMS_TARGET_USER_ID, targetUserId);
        args1.putString(PARAMS_TARGET_USER_NICK_NAME, targetUserNickName);
        PrivateChatDialog fragment = new PrivateChatDialog();
        if (args.length > 0) {
            args1.putString(PARAMS_TARGET_USER_PORTRAIT, args[0]);
        }
        if (args.length > 1) {
            fragment.setSourcePage(args[1]);
        }
        fragment.setArguments(args1);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            StatisticsUtils.pageStartWithTitle("chat_view_page", "浏览私信页面");
        } else {
            StatisticsUtils.pageEndWithPages("chat_view_page", "浏览私信页面", sourcePage, "private_chat_page");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent on every destroy so subscribers of "update_live_msg_red_view" can refresh once the
        // dialog is gone.
        EventBusUtils.postObjectEvent("update_live_msg_red_view", "update_tag");
    }

    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        StatisticsUtils.pageEndWithPages("chat_view_page", "浏览私信页面", sourcePage, "private_chat_page");
        // The activity is read before super.onDestroyView(), so the delayed call does not go back
        // to the fragment. The keyboard is closed 100 ms later on the current thread's looper.
        new Handler().postDelayed(() -> deferredCloseKeyboard(activity), 100);
        super.onDestroyView();
    }

    private void deferredCloseKeyboard(Activity activity) {
        closeKeyboard(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatisticsUtils.pageStartWithTitle("chat_view_page", "浏览私信页面");
        } else {
            StatisticsUtils.pageEndWithPages("chat_view_page", "浏览私信页面", sourcePage, "private_chat_page");
        }
    }

    /**
     * Does nothing when the activity is null or finishing, the IME is inactive, or no focused view
     * with a window token exists.
     */
    private void closeKeyboard(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                if (activity.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_private_chat;
    }

    @Override
    public void handleArguments(Bundle args) {
        super.handleArguments(args);
        if (args != null) {
            targetUserId = args.getString(PARAMS_TARGET_USER_ID);
            targetUserNickName = args.getString(PARAMS_TARGET_USER_NICK_NAME);
            targetUserPortrait = args.getString(PARAMS_TARGET_USER_PORTRAIT);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        presenter.attachView(this);
    }

    @Override
    protected void initView(View root) {
        Context context = this.getContext();
        emptyLayout = (LinearLayout) root.findViewById(R.id.private_empty_ly);
        emptyLayout.setVisibility(View.GONE);
        targetNickNameView = (TextView) root.findViewById(R.id.target_chat_nick_name_tv);

        root.findViewById(R.id.iv_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                PrivateChatDialog.this.dismiss();
            }
        });
        inputComponent = root.findViewById(R.id.input_component);
        inputComponent.setup(this);
        inputComponent.setOnSendClickListener(v -> onSendClick(v));
        // Scrolls the open conversation by the reported offset, but only when isMatch is true.
        inputComponent.setInputListener((isMatch, offset) -> {
            scrollConversation(isMatch, offset);
        });
        userRecyclerView = root.findViewById(R.id.chart_user_rv);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        userRecyclerView.setLayoutManager(layoutManager);
        userAdapter = new BaseQuickAdapter<PrivateConversation, BaseViewHolder>(R.layout.item_private_chat_user_icon_item) {
            @Override
            protected void convert(BaseViewHolder helper, PrivateConversation item) {
                bindConversation(helper, item);
            }

            // A row's id is the conversation's targetId, or senderUserId when targetId is empty.
            // The click loop below uses the same rule, so both sides must stay in step. A null
            // item or conversation returns early, so a recycled view keeps what it showed before.
            protected void bindConversation(final BaseViewHolder helper, PrivateConversation item) {
                if (item == null) {
                    return;
                }
                if (item.conversation == null) {
                    return;
                }

                Conversation conversation = item.conversation;
                int unreadCount = conversation.getUnreadMessageCount();
                String fromId = conversation.getTargetId();
                if (TextUtils.isEmpty(fromId)) {
                    fromId = conversation.getSenderUserId();
                }
                final UserEntity sender = ImMessageManager.getUserEntity(fromId);
                // The red dot shows for any nonzero unread count, and selected rows clear it
                // further down.
                helper.setVisible(R.id.msg_red_view, unreadCount != 0);
                helper.setBackgroundColor(R.id.private_chat_item_ly, Color.parseColor(item.isSelect ? "#F4F6F9" : "#FFFFFF"));
                helper.setGone(R.id.msg_close_iv, item.isSelect);
                // An unknown sender falls back to a " " URL and the placeholder of gender 0.
                ImageLoader.load((ImageView) helper.getView(R.id.user_icon_iv), sender == null ? " " : sender.getPortrait(),
                        LevelBackgroundUtils.getDefaultAvatar(sender == null ? 0 : sender.getSex()));
                final String targetId = fromId;
                // Only the selected row writes the header name and may rebuild the conversation
                // pane. When the current fragment's getTargetUserId() returns this row's id, the pane
                // is left as is.
                if (item.isSelect) {
                    targetNickNameView.setText(sender == null ? "未知用户" : sender.getName());
                    //如果相同的对话，不初始化对话框
                    String reset = conversationFragment != null ? conversationFragment.getTargetUserId() : "";
                    if (!TextUtils.equals(targetId, reset)) {
                        if (conversationFragment != null) {
                            //已存在则显示
                            if (conversationFragment.isAdded()) {
                                getChildFragmentManager().beginTransaction().show(conversationFragment);
                            } else {
                                //创建对话框
                                if (!CommonUtils.isQuickClick()) {
                                    conversationFragment = PrivateConversationFragment.newInstance(targetId);
                                    getChildFragmentManager().beginTransaction().
                                            replace(R.id.private_conversation_container_ly, conversationFragment).commitAllowingStateLoss();
                                }
                            }
                        } else {
                            conversationFragment = PrivateConversationFragment.newInstance(targetId);
                            getChildFragmentManager().beginTransaction().
                                    replace(R.id.private_conversation_container_ly, conversationFragment).commitAllowingStateLoss();
                        }
                    }
                    // 重置未读数
                    conversation.setUnreadMessageCount(0);
                    helper.setVisible(R.id.msg_red_view, false);
                }

                helper.setOnClickListener(R.id.msg_close_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind, so it still
                        // matches the row after inserts or removals.
                        presenter.deleteConversation(helper.getLayoutPosition(), targetId);
                    }
                });
                helper.setOnClickListener(R.id.private_chat_item_ly, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择的用户是当前的对话Id，则不更新
                        if (TextUtils.equals(targetId, targetUserId)) {
                            return;
                        }

                        targetUserId = targetId;
                        // Every row is assumed to carry a non-null conversation. Exactly the rows
                        // whose id equals the clicked id end up selected.
                        for (PrivateConversation c : mData) {
                            Conversation c2 = c.conversation;
                            String fromId = c2.getTargetId();
                            if (TextUtils.isEmpty(fromId)) {
                                fromId = c2.getSenderUserId();
                            }
                            if (TextUtils.equals(targetId, fromId)) {
                                c.isSelect = true;
                            } else {
                                c.isSelect = false;
                            }
                        }

                        conversation.setUnreadMessageCount(0);
                        notifyDataSetChanged();
                        targetNickNameView.setText(sender == null ? "未知用户" : sender.getName());

                        // The pane is replaced without checking onStateReset(), because the click
                        // already proved the target changed.
                        conversationFragment = PrivateConversationFragment.newInstance(targetId);
                        getChildFragmentManager().beginTransaction().
                                replace(R.id.private_conversation_container_ly, conversationFragment).commitAllowingStateLoss();

                    }
                });
            }
        };

        userRecyclerView.setAdapter(userAdapter);
        // Called only after setAdapter, so a list handed back through showConversations lands in a
        // live adapter.
        presenter.loadConversations();
    }

    private void onSendClick(View v) {
        // The global ban flag is checked first, and the typed text is kept.
        if (SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN")) {
            ToastHelper.showToast("你已被全平台禁言~");
            return;
        }
        // Nothing is sent unless the conversation fragment is attached and has a presenter. With
        // no rows in the list, the input is cleared without sending.
        if (conversationFragment != null && conversationFragment.isAdded()) {
            if (conversationFragment.presenter == null) {
                return;
            } else if (userAdapter.getItemCount() == 0) {
                inputComponent.clearInput();
                return;
            }
            String content = inputComponent.getContent();
            conversationFragment.presenter.sendText(content);
            inputComponent.clearInput();
        }
    }

    private void scrollConversation(boolean isMatch, int dy) {
        if (conversationFragment != null && conversationFragment.isAdded()) {
            conversationFragment.mRecyclerView.smoothScrollBy(0, !isMatch ? 0 : dy);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view needs focus to receive keys. Back is swallowed on ACTION_DOWN while the
        // emoji button is selected, and every other key falls through.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (inputComponent.emojiButton.isSelected()) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The target is matched by getTargetId() only, with no sender id fallback. The list is changed
     * in place before it goes to the adapter. For example, a target at index 2 of 3 rows scrolls
     * to 2, and a missing target is inserted at 0 and scrolls to 0.
     */
    @Override
    public void showConversations(List<PrivateConversation> list) {
        int position = 0;
        boolean hasTarger = false;
        for (int i = 0; i < list.size(); i++) {
            PrivateConversation c = list.get(i);
            String from = c.conversation.getTargetId();
            if (TextUtils.equals(targetUserId, from)) {
                c.isSelect = true;
                position = i;
                hasTarger = true;
            } else {
                c.isSelect = false;
            }
        }

        if (!TextUtils.isEmpty(targetUserId)) {
            //填充私信数据，首先从当前的会话中查找是否有目标对话
            emptyLayout.setVisibility(View.GONE);
            //查找
            UserEntity entity = ImMessageManager.getUserEntity(targetUserId);
            if (entity == null) {
                entity = new UserEntity(targetUserId, targetUserNickName, "", targetUserPortrait, "", 0, 0);
            }
            ImMessageManager.saveUserEntity(entity);

            // A placeholder conversation is prepended and selected, so a user with no prior chat
            // still gets a row.
            if (!hasTarger) {
                //没有当前目标的会话，添加当前的目标会话
                PrivateConversation privateConversation = new PrivateConversation();

                Conversation conversation = new Conversation();
                conversation.setTargetId(targetUserId);
                conversation.setPortraitUrl(targetUserPortrait);
                conversation.setSenderUserName(targetUserNickName);
                privateConversation.conversation = conversation;
                privateConversation.isSelect = true;
                list.add(0, privateConversation);
            }
        } else {
            if (list != null && list.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                //默认选中第一个
                if (!hasTarger) {
                    for (int i = 0; i < list.size(); i++) {
                        PrivateConversation c = list.get(i);
                        c.isSelect = (i == 0);
                        c.conversation.setUnreadMessageCount(0);
                    }
                }
            } else {
                targetNickNameView.setText("私信");
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        userAdapter.setNewData(list);
        userRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void refreshAdapter() {
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the row at index and selects the one before it, or the new first row when index is
     * 0. For example, removing index 3 of 5 rows leaves 4 rows and selects row 2, whose target
     * gets a fresh pane. Any exception ends the method silently.
     */
    @Override
    public void removeConversationAt(int index) {
        try {
            userAdapter.remove(index);
            List<PrivateConversation> list = userAdapter.getData();
            int position = 0;
            if (list.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                //默认选中上一个
                for (int i = 0; i < list.size(); i++) {
                    PrivateConversation c = list.get(i);
                    int positionId;
                    if (index == 0) {
                        positionId = 0;
                    } else {
                        positionId = index - 1;
                    }
                    if (i == positionId) {
                        c.isSelect = true;
                        position = i;
                    } else {
                        c.isSelect = false;
                    }
                }
                //立即刷新对话框
                try {
                    PrivateConversation privateConversation = list.get(position);
                    if (privateConversation != null && privateConversation.conversation != null) {
                        Conversation conversation = privateConversation.conversation;
                        if (!TextUtils.isEmpty(conversation.getTargetId())) {
                            conversationFragment = PrivateConversationFragment.newInstance(conversation.getTargetId());
                            getChildFragmentManager().beginTransaction().
                                    replace(R.id.private_conversation_container_ly, conversationFragment).commitAllowingStateLoss();
                        }

                    }
                } catch (Exception e) {
                }


            } else {
                // The last row is gone, so the target, the pane's messages and the header are
                // reset and the empty layout is shown.
                targetNickNameView.setText("");
                targetUserId = "";
                conversationFragment.presenter.openChat((String) null);
                conversationFragment.messageAdapter.setNewData(new ArrayList<>());
                targetNickNameView.setText("私信");
                emptyLayout.setVisibility(View.VISIBLE);
            }
            userAdapter.setNewData(list);
            userRecyclerView.smoothScrollToPosition(position);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces row 0. Calls within 300 ms collapse into one refresh that scrolls to the top.
     */
    @Override
    public void replaceTopConversation(PrivateConversation conversation) {
        userAdapter.setData(0, conversation);
        this.handler.removeMessages(RefreshUserList);
        this.handler.sendEmptyMessageDelayed(RefreshUserList, 300);
    }

    /**
     * Removes only when msgId is a valid index; otherwise nothing happens.
     */
    @Override
    public void removeConversationSafely(int msgId) {
        if (userAdapter.getData().size() > msgId) {
            userAdapter.remove(msgId);
        }
    }

    /**
     * Inserts the entity at the top, using the same 300 ms collapsed refresh as replaceTopConversation.
     */
    @Override
    public void addConversation(PrivateConversation entity) {
        userAdapter.addData(0, entity);
        this.handler.removeMessages(RefreshUserList);
        this.handler.sendEmptyMessageDelayed(RefreshUserList, 300);
    }

    private static final int RefreshUserList = 1;
    private static final int ShowEmptyLayout = 2;

    /**
     * Bound to the main looper, so delayed messages touch views on the UI thread whatever thread
     * sent them.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case RefreshUserList:
                    // No refresh or scroll happens for an empty list.
                    if (userAdapter.getData() != null && userAdapter.getData().size() > 0) {
                        userAdapter.notifyDataSetChanged();
                        userRecyclerView.scrollToPosition(0);
                    }
                    break;
                case ShowEmptyLayout:
                    presenter.loadConversations();
                    break;
            }
        }
    };

    @Override
    public void showEmpty() {
        // Repeated calls within 300 ms lead to a single presenter.loadConversations().
        this.handler.removeMessages(ShowEmptyLayout);
        this.handler.sendEmptyMessageDelayed(ShowEmptyLayout, 300);
    }

    @Subscriber(tag = "im_receive_message")
    public void receiveMessage(io.rong.imlib.model.Message message) {
        // Any incoming message hides the empty layout before the presenter handles it.
        emptyLayout.setVisibility(View.GONE);
        presenter.onNewMessage(message);
    }


    @Subscriber(tag = "update_fragment_unread_msg")
    public void getUnreadMsg(Bundle bundle) {

    }

    @Subscriber(tag = "rc_connect_success")
    public void onRCConnectSuccess(String empty) {
        presenter.loadConversations();
    }

    @Subscriber(tag = "login_out_refresh")
    public void loginOutRefresh(String empty) {
        // On logout the list is emptied, the presenter is closed, and the header and empty layout
        // return to the no-conversation state.
        userAdapter.setNewData(new ArrayList<>());
        presenter.loadConversations();
        targetNickNameView.setText("私信");
        emptyLayout.setVisibility(View.VISIBLE);
    }

}
