/*
 * Pages through the users returned by loadBannedUsers for one room, 20 per page, and lets each one
 * be released. Refresh sets pageIndex to 0 and switches load-more back on; load-more raises
 * pageIndex by one; both then call initListener. showUserList clears the list on page 0, appends a
 * type -1 end marker after a short non-empty page and switches load-more off. The adapter's click
 * stores selectedUser and calls operateBannedUser. onUserReleased then shows a toast and removes
 * that user, emptying the list when only the marker is left.
 */
package com.cybetra.yami.ui.chatroom.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.contract.UserListContract;
import com.cybetra.yami.ui.chatroom.adater.ChatRoomWorkOutApdater;
import com.cybetra.yami.ui.chatroom.presenter.RoomBanPresenter;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomWorkOutListFragment extends BaseFragment<RoomBanPresenter> implements UserListContract.UserListView {
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    /**
     * The backing list given to the adapter. It is changed in place, and removeSelectedUser also
     * reads it directly.
     */
    List<UserCardInfoBean> userList = new ArrayList<>();
    private ChatRoomWorkOutApdater adapter;
    private String roomId;
    /**
     * pageIndex is zero-based and starts at 0. pageSize is fixed at 20 and doubles as the
     * threshold for the last page.
     */
    private int pageIndex, pageSize;
    /**
     * Set on each release click and read when onUserReleased arrives; a later click overwrites it.
     */
    UserCardInfoBean selectedUser;

    public static ChatRoomWorkOutListFragment newInstance(String roomId) {
        ChatRoomWorkOutListFragment fragment = new ChatRoomWorkOutListFragment();
        Bundle two = new Bundle();
        two.putString("room_id", roomId);
        fragment.setArguments(two);
        return fragment;
    }


    public ChatRoomWorkOutListFragment() {
        pageSize = 20;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_list_manage;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // A missing key gives "" instead of null.
        roomId = arguments.getString("room_id", "");
    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        // Requests page pageIndex of pageSize users; the reply arrives through showUserList.
        presenter.loadBannedUsers(UserSession.getCustomerId(), roomId, pageIndex, pageSize);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatRoomWorkOutApdater(getContext(), userList);
        mList.setAdapter(adapter);
        // Stores the clicked user before the request, so onUserReleased can remove that row
        // afterwards.
        adapter.setListener(new ChatRoomWorkOutApdater.OnWorkOutClickListener() {
            @Override
            public void onWorkOut(UserCardInfoBean userCardInfoBean) {
                selectedUser = userCardInfoBean;
                presenter.operateBannedUser(UserSession.getCustomerId(), String.valueOf(userCardInfoBean.customerId), String.valueOf(0), roomId, 0);
            }
        });
        final View emptyView = createEmptyView();
        adapter.setEmptyView(emptyView);
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
        mRefreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex++;
                initListener();
                // The spinner is stopped as soon as the request is sent, not when the page
                // arrives.
                mRefreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;
                // A short page earlier may have switched load-more off, so a refresh turns it back
                // on before reloading.
                mRefreshLayout.setEnableLoadmore(true);
                initListener();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    private void loadAvatar(UserCardInfoBean user, ImageView imgAvatar) {
        // Uses the same icon as both the placeholder and the error image.
        ImageLoader.loadImageWithSize(imgAvatar, user.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }

    @NonNull
    private View createEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView tvTitle = (TextView) emptyView.findViewById(R.id.tv_title);
        TextView tvDes = (TextView) emptyView.findViewById(R.id.tv_des);
        RadiusTextView btnRetry = (RadiusTextView) emptyView.findViewById(R.id.btn_retry);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.img_empty);
        imgEmpty.setImageResource(R.mipmap.img_room_out_ep);
        tvTitle.setText("还没有人被踢出呦~");
        tvDes.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) emptyView.findViewById(R.id.img_empty).getLayoutParams();
        // A bias of 0.7 places the image 70% of the way down its vertical constraints.
        layoutParams.verticalBias = 0.7f;
        return emptyView;
    }

    /**
     * Removes the user whose unban just succeeded. If only the end marker remains after that, the
     * list is cleared entirely.
     */
    public void removeSelectedUser() {
        if (adapter != null) {
            adapter.getData().remove(selectedUser);
            // The size is checked after the removal. For example, 3 users plus the marker leave
            // size 1 after three releases, with the marker at index 0, so the list is emptied.
            if (adapter.getData().size() == 1 && userList.get(0).itemType == -1) {
                userList.clear();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUserList(List<UserCardInfoBean> users) {
        // The first page replaces the rows; later pages append.
        if (pageIndex == 0) {
            userList.clear();
        }
        // 12 users (fewer than 20) gets a marker, making 13 rows, and load-more switches off.
        // Exactly 20 gets no marker, and load-more stays as it was. An empty page adds nothing and
        // leaves load-more unchanged.
        if(users.size()>0 && users.size()<pageSize){
            // an item of type -1 marks the end of the list
            UserCardInfoBean item = new UserCardInfoBean();
            item.itemType = -1;
            // This adds to the caller's list, so the presenter must pass a mutable list; an
            // unmodifiable one would throw UnsupportedOperationException.
            users.add(item);
            mRefreshLayout.setEnableLoadmore(false);
        }
        userList.addAll(users);
        // After unbind mList is null, so only the data is updated.
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onUserReleased() {
        // Confirms the release with a toast before the row is removed.
        ToastHelper.showToast("解禁成功");
        removeSelectedUser();
    }
}
