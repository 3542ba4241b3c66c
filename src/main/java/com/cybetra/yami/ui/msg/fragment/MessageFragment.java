/*
 * Shows the signed-in user's conversations in a pull-to-refresh RecyclerView and serves as the
 * view for ConversationPresenter3. Pull, tab reselect, reshowing the fragment and delayed reloads
 * all request the first page with loadConversations(0). The results come back through
 * showConversations, which replaces or appends adapter data, while other presenter callbacks
 * insert, replace or remove single rows. EventBus events, registered from onCreate to onDestroy,
 * trigger refreshes, incoming-message handling, reloads after the IM connection and clearing on
 * logout. A main-looper Handler merges bursts of row updates or reload requests into one action
 * 300 ms after the last request.
 */
package com.cybetra.yami.ui.msg.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.pick.im.model.UserEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.extra.base.CustomLoadMoreView;
import com.cybetra.yami.common.extra.base.EmptyView;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.home.widget.tabbar.MainBaseTabFragment;
import com.cybetra.yami.ui.msg.ConversationLauncher;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.adapter.MsgAdapter;
import com.cybetra.yami.ui.msg.presenter.ConversationPresenter3;
import com.cybetra.yami.ui.msg.view.ConversationListContract;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MessageFragment extends MainBaseTabFragment<ConversationPresenter3> implements ConversationListContract.View2 {

    protected MsgAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    int pageNum = 0;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter may be absent on an early resume, and logged-out users get no refresh;
        // page statistics start regardless.
        if (this.presenter != null && UserSession.isLoggedIn()) {
            presenter.refresh();
        }
        StatisticsUtils.pageStartWithTitle("message_view_page", "浏览消息页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("message_view_page", "浏览消息页面", "message_page", "message_page");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatisticsUtils.pageStartWithTitle("message_view_page", "浏览消息页面");
        } else {
            StatisticsUtils.pageEndWithPages("message_view_page", "浏览消息页面", "message_page", "message_page");
        }
    }

    @Override
    public void initViews() {
        // Order matters: initView creates the adapter and recyclerView that refreshList uses, and
        // the view must be attached before any load can report back.
        presenter.attachView(this);
        initView();
        refreshList();
    }

    @Override
    public int resolveLayoutId() {
        return R.layout.fragment_message_list_recyclerview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the @Subscriber methods receive events for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // An adapter reporting zero items loads at once, while a non-empty list waits 500 ms
            // before reloading the first page.
            int delay = 500;
            if (adapter.getItemCount() == 0)  {
                delay = 0;
            }
            new Handler().postDelayed(()-> loadFirstPage(), delay);
        }
    }

    private void loadFirstPage() {
        presenter.loadConversations(0);
    }

    @Subscriber(tag = "refresh_msg")
    public void refreshMsg(String msg) {
        // autoRefresh starts the pull animation and fires the refresh listener, which ends in
        // loadConversations(0).
        refreshLayout.autoRefresh();
    }

    public void initView() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // The layout's own load-more is off; the end-of-list state is shown only through the
        // adapter's load-more view.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            onRefresh(refreshLayout);
        });
        // Gives the refresh layout weight 1 so it fills the leftover height when the parent is a
        // LinearLayout.
        if (refreshLayout.getParent() instanceof LinearLayout) {
            ((LinearLayout.LayoutParams) refreshLayout.getLayoutParams()).weight = 1;
        }

        recyclerView = rootView.findViewById(R.id.base_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = createAdapter());
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setHeaderAndEmpty(true);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadConversations(0);
    }

    @Override
    public void refreshList() {
        showEmptyView(false);
        // Only wires row listeners, background and the empty view; it loads no data itself.
        adapter.setOnItemClickListener(((adapter, view, position) -> onItemClick(adapter, view, position)));
        adapter.setOnItemLongClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
        recyclerView.setBackgroundResource(R.color.white);
        initEmptyView();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The null check skips positions that have no conversation item.
        Conversation data = this.adapter.getItem(position);
        if (data == null) return;

        String targetId = data.getTargetId();
        // Conversations without a target id fall back to the sender's id, which is then used for
        // the profile lookup, analytics and opening the chat.
        if (TextUtils.isEmpty(targetId)) {
            targetId = data.getSenderUserId();
        }
        UserEntity entity = ImMessageManager.getUserEntity(targetId);
        // Certain fixed target ids choose the analytics event: two branches log a named click, two
        // log nothing, and every other id is logged as a chat click with its id and nickname.
        if (TextUtils.equals(targetId, "1810201521499459795")) {
            StatisticsUtils.trackClickWithPages("system_message_click", "系统消息点击", "message_page", "message_page");
        } else if (TextUtils.equals(targetId, "1810231738121684156") || TextUtils.equals(targetId, "1809282012067564328")) {
        } else if (TextUtils.equals(targetId, "1810231739254693242")) {
            StatisticsUtils.trackClickWithPages("order_message_click", "订单消息点击", "message_page", "message_page");
        } else if (TextUtils.equals(targetId, "1809282012067564327")) {
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("voice_actor_id", targetId);
                jsonObject.put("voice_actor_nickname", entity != null ? entity.getName() : "");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatisticsUtils.trackClickWithPages("chat_voice_actor_click", "聊天消息点击", "message_page", "message_page", jsonObject);
        }

        // Without a cached UserEntity, the chat opens with a placeholder name and an empty
        // portrait.
        ConversationLauncher.startConversation(
                getContext(), 
                entity == null ? "未知用户" : entity.getName(),
                targetId,
                entity == null ? "" : entity.getPortrait());
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

        // The long-pressed position is captured here and used only if the user later confirms the
        // deletion.
        PromptDialog.builder(getContext())
                .setTitle("提示", R.color.color_111111, R.dimen.dimen_18sp)
                .setMessage("确认要删除这个会话吗？", R.color.color_262626, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_20dp, R.dimen.dimen_8dp, R.dimen.dimen_20dp, R.dimen.dimen_20dp)
                .setGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white).setPositiveButton("确定", (dialog, which) -> {deleteConversation(position, dialog, which);})
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF).setNegativeButton("取消", (dialog, which) -> {onCancelDelete(dialog, which);})
                .build()
                .show();

        // Reports the long press as consumed so the click does not also fire.
        return true;
    }

    private void deleteConversation(int position, DialogInterface dialog, int which) {
        // The item is fetched again by position at confirm time; the dialog is dismissed whether
        // or not an item is found.
        Conversation item = this.adapter.getItem(position);
        if (item != null) {
            presenter.deleteConversation(position, item.getTargetId());
            dialog.dismiss();
        }
        dialog.dismiss();
    }

    private void onCancelDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void showConversations(List<Conversation> userLists, boolean isRefresh) {
        // finishRefresh runs even when the adapter is null, so the pull spinner always stops.
        if (adapter != null) {
            setConversations(isRefresh, userLists);
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void showEmptyView(boolean visible) {
    }

    @Override
    public void setLoadingMore(boolean isFinish) {
    }

    public void setConversations(boolean refresh, List<Conversation> dataList) {
        // A null list counts as 0 items. Refresh replaces the data, while other calls append only
        // a non-empty page.
        int pageSize = dataList == null ? 0 : dataList.size();
        if (refresh) {
            pageNum = 1;
            adapter.setNewData(dataList);
            adapter.setEnableLoadMore(true);
            refreshLayout.finishRefresh();
        } else {
            if (pageSize > 0) {
                adapter.addData(dataList);
            }
        }
        // A page under 40 items ends loading: 25 items on refresh call loadMoreEnd(true), which
        // hides the load-more view. A full page of 40 calls loadMoreComplete so another load can
        // follow.
        if (pageSize < 40) {
            adapter.loadMoreEnd(refresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public ViewGroup getContainer() {
        // Relies on the layout nesting: the container is the recycler view's grandparent.
        return (ViewGroup) recyclerView.getParent().getParent();
    }

    public void initEmptyView() {
        EmptyView emptyView = new EmptyView(context);
        emptyView.setImageRes(R.drawable.img_holder_fans_none_x3)
                .setBackgroundRes(R.color.white)
                .setTitle("暂时没有消息")
                .setDescription("赶快去找Ta聊聊吧");
        adapter.setEmptyView(emptyView);
    }

    public MsgAdapter createAdapter() {
        return new MsgAdapter();
    }

    /**
     * Runs on the main looper. What 1 redraws the list and scrolls to the top, and is skipped when
     * there is no data; what 2 reloads the first page.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    if (adapter.getData() == null || adapter.getData().size() <= 0) return;
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                    break;
                case 2:
                    presenter.loadConversations(0);
                    break;
            }
        }
    };

    @Override
    public void addConversation(Conversation conversation) {
        adapter.addData(0, conversation);
        // Removing the pending message before resending debounces it: three adds within 300 ms
        // cause one redraw, 300 ms after the last add.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 300);
    }

    @Override
    public void deleteAt(int position) {
        // Out-of-range positions are ignored rather than passed to remove.
        if (adapter.getData().size() > position) {
            adapter.remove(position);
        }
    }

    @Override
    public void replaceTopConversation(Conversation conversation) {
        // Replaces the row at position 0 in place, then schedules the same debounced redraw and
        // scroll as addConversation.
        adapter.setData(0, conversation);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 300);
    }



    @Override
    public void removeConversationAt(int position) {
        if (position < adapter.getDataCount()) {
            adapter.remove(position);
        }
    }

    @Override
    public void showUnreadCounts(Map<String, Integer> unreadTipCounts) {

    }

    @Override
    public void scheduleReload() {
        // Debounced like the redraw: repeated calls within 300 ms lead to a single
        // loadConversations(0).
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 300);
    }

    @Override
    public void notifyConversationsChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public MsgAdapter getAdapter() {
        return adapter;
    }

    @Subscriber(tag = "im_receive_message")
    public void receiveMessage(io.rong.imlib.model.Message message){
        // Every incoming IM message is handed to the presenter, which decides how the list
        // changes.
        presenter.insertOrderMessage(message);
    }


    @Subscriber(tag = "rc_connect_success")
    public void onRCConnectSuccess(String userId) {
        // Reloads with the connected user's id once the IM connection succeeds.
        presenter.reload(userId);
    }

    @Subscriber(tag = "EVENT_LOGIN_OUT")
    public void onUserLoginOut(Bundle bundle) {
        // Logout empties the list at once, without waiting for any reload.
        getAdapter().clearData();
    }


    @Override
    public void onTabSelected(int position) {}

    @Override
    public void onTabReselected(int position) {
        if (refreshLayout != null && presenter != null) {
            // Skipped while a refresh is already running; autoRefresh(0) starts the pull with no
            // delay.
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.autoRefresh(0);
            }
        }
    }

    @Override
    public void cancelPending() {

    }
}
