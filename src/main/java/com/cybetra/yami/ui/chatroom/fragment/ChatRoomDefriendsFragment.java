/*
 * Lists the users blocked in one chat room a page at a time and lets the viewer unblock them.
 * initPresenter wires the list, adapter, empty view and pull-to-refresh. initListener asks for
 * page `page` of `pageSize` rows, and the results come back through showUserCards. An unblock tap
 * stores the row in selectedUser and calls operateOnlineUser, and onUserReleased shows a toast and
 * then removes that stored row. handleArguments has to run before initListener, since the query
 * sends roomId.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.contract.UserCardContract;
import com.cybetra.yami.ui.chatroom.adater.ChatRoomDefriendsApdater;
import com.cybetra.yami.ui.chatroom.presenter.OnlineUserPresenter;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the room's blocked users in pages of pageSize. Tapping a row's action sends it to the
 * presenter, and only onUserReleased then removes that row.
 */
public class ChatRoomDefriendsFragment extends BaseFragment<OnlineUserPresenter> implements UserCardContract.UserCardView {
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    private ChatRoomDefriendsApdater adapter;
    /**
     * Rows the adapter shows; showUserCards and removeSelectedUser change it and then notify the
     * adapter.
     */
    List<UserCardInfoBean> dataList = new ArrayList<>();

    private String roomId;

    /**
     * Zero-based page index for the query. A refresh resets it to 0 and each load-more adds 1, and
     * showUserCards reads it to decide whether to replace or append.
     */
    private int page = 0;
    private int pageSize = 20;

    /**
     * Stores roomId under room_id, the key handleArguments reads back; without it roomId becomes
     * an empty string.
     */
    public static ChatRoomDefriendsFragment newInstance(String roomId) {
        ChatRoomDefriendsFragment fragment = new ChatRoomDefriendsFragment();
        Bundle args = new Bundle();
        args.putString("room_id", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_list_manage;
    }

    @Override
    public void initLazy() {
        mPresenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        roomId = arguments.getString("room_id", "");
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Uses mList and mRefreshLayout, so the view binding must have filled them before this
        // runs.
        mList.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ChatRoomDefriendsApdater(getContext(), dataList);
        mList.setAdapter(adapter);

        adapter.setListener(new ChatRoomDefriendsApdater.OnOperateClickListener() {
            @Override
            public void onOperate(UserCardInfoBean customer) {
                // Kept so removeSelectedUser knows which row to drop once the presenter reports success.
                // A second tap before that reply overwrites it.
                selectedUser = customer;
                mPresenter.operateOnlineUser(UserSession.getCustomerId()
                        , String.valueOf(customer.customerId), 0,roomId);
            }
        });

        View view = createEmptyView();
        adapter.setEmptyView(view);
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again at page 0 and turns load-more back on, because
                // showUserCards switches it off after a short page.
                page = 0;
                mRefreshLayout.setEnableLoadmore(true);
                initListener();
                // The refresh indicator closes as soon as the request is sent, not when the rows
                // arrive.
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more advances the index before querying: after the first page (index 0),
                // the next request asks for index 1 with 20 rows.
                page ++;
                initListener();
                mRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * 加载头像
     */
    private void loadAvatar(UserCardInfoBean user, ImageView img_avatar) {
        ImageLoader.loadImageWithSize(img_avatar, user.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }

    @NonNull
    private View createEmptyView() {//还没有人被拉黑呦~
        // Reuses the shared empty layout with its description and retry button hidden. A
        // verticalBias of 0.7 places the image below the middle of its ConstraintLayout, where 0.5
        // would centre it.
        View view = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        RadiusTextView btn_retry = (RadiusTextView) view.findViewById(R.id.btn_retry);
        tv_title.setText("还没有人被拉黑呦~");
        tv_des.setVisibility(View.GONE);
        btn_retry.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams lp_car_price = (ConstraintLayout.LayoutParams) view.findViewById(R.id.img_empty).getLayoutParams();
        lp_car_price.verticalBias = 0.7f;
        return view;
    }

    @Override
    public void initListener() {
        mPresenter.queryOnlineUsers(UserSession.getCustomerId(), roomId, page, pageSize);
    }

    @Override
    public void showUserCards(List<UserCardInfoBean> cards) {
        // Page 0 is a fresh load, so the old rows are dropped first.
        if (page == 0) {
            dataList.clear();
        }
        // 不足一页时追加底部提示项，并关闭加载更多
        if (cards.size() > 0 && cards.size() < pageSize){
            // With pageSize 20, a reply of 7 cards gets an eighth footer item and load-more stops.
            // A reply of exactly 20 adds no footer, and an empty reply neither adds one nor stops
            // load-more.
            UserCardInfoBean userCardInfoBean = new UserCardInfoBean();
            userCardInfoBean.itemType = -1;
            cards.add(userCardInfoBean);
            mRefreshLayout.setEnableLoadmore(false);
        }
        dataList.addAll(cards);
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }

    }


    /**
     * Row waiting for the presenter's confirmation; the unblock tap sets it and removeSelectedUser
     * reads it.
     */
    UserCardInfoBean selectedUser;

    /**
     * A single remaining row that is the itemType -1 footer means the list is cleared
     * and the empty view can show.
     */
    public void removeSelectedUser() {
        if (adapter != null) {
            // Removes by equality with the stored row; if nothing matches, the list is left as it
            // was.
            adapter.getData().remove(selectedUser);
            if (adapter.getData().size() == 1 && dataList.size() == 1 && dataList.get(0).itemType == -1) {
                dataList.clear();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserReleased() {
        // The row leaves the list only here, once the presenter reports the unblock, and not at
        // the moment it was tapped.
        ToastHelper.showToast("解禁成功");
        removeSelectedUser();
    }
}
