/*
 * Lists the users returned by loadRoomUsersByType for one room, and lets each row's remove button
 * send updateUserShutup for that user. initListener requests the list, and showRoomUsers refills
 * userList in place for the inline adapter. A remove tap stores the user in selectedUser and posts
 * a message with what = 2 to messageHandler, which calls the presenter. The presenter then reports
 * onRoomOpSuccess, which drops selectedUser from the adapter's data, or onRoomOpFailure, which
 * reloads the whole list. selectedUser is shared by the tap and the reply, so a second tap before
 * the reply changes which row gets removed.
 */
package com.cybetra.yami.ui.chatroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.contract.RoomOperationContract;
import com.cybetra.yami.ui.chatroom.presenter.RoomMemberPresenter;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 直播间禁言名单列表
 */
public class ChatRoomSilentLisFragment extends BaseFragment<RoomMemberPresenter> implements RoomOperationContract.RoomOperationView {
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    /**
     * The backing list handed to the adapter at construction. It is changed in place, never
     * replaced, so the adapter keeps seeing current rows.
     */
    List<UserCardInfoBean> userList = new ArrayList<>();
    private BaseQuickAdapter adapter;
    private String roomId;
    /**
     * Set when a row's remove button is pressed. removeSelectedUser removes this user once the room
     * operation reports back.
     */
    UserCardInfoBean selectedUser;

    /**
     * Android needs a public no-argument constructor to recreate the fragment; the room id comes
     * from the arguments instead.
     */
    public ChatRoomSilentLisFragment() {
    }

    /**
     * Stores the room id under "room_id", the same key handleArguments reads back.
     */
    public static ChatRoomSilentLisFragment newInstance(String roomId) {
        ChatRoomSilentLisFragment fragment = new ChatRoomSilentLisFragment();
        Bundle two = new Bundle();
        two.putString("room_id", roomId);
        fragment.setArguments(two);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_list_manage;
    }

    @Override
    public void initLazy() {
        // Registers this fragment as the presenter's view.
        presenter.attachView(this);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // A missing key gives "" instead of null.
        roomId = arguments.getString("room_id", "");
    }

    @Override
    public void initListener() {
        // Fetches the full list with no paging. Refresh and onRoomOpFailure reuse it.
        presenter.loadRoomUsersByType(roomId);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Runs while the bound views are available; it sets up the list, adapter, empty view and
        // refresh listener.
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<UserCardInfoBean, BaseViewHolder>(R.layout.item_live_room_manage, userList) {
            @Override
            protected void convert(BaseViewHolder helper, UserCardInfoBean user) {
                bindItemView(helper, user);
            }

            protected void bindItemView(final BaseViewHolder vh, final UserCardInfoBean user) {
                TextView tvRemove = vh.getView(R.id.tv_remove);
                // canRelease sets the button's colour, background and clickability together.
                if(user.canRelease) {
                    tvRemove.setTextColor(mContext.getResources().getColor(R.color.color_FF2F31));
                    tvRemove.setBackgroundResource(R.drawable.search_item_select);
                    tvRemove.setClickable(true);
                }else {
                    tvRemove.setTextColor(mContext.getResources().getColor(R.color.color_AEB0B3));
                    tvRemove.setBackgroundResource(R.drawable.search_item_unselect);
                    tvRemove.setClickable(false);
                }
                TextView txtTime = vh.getView(R.id.txt_time);
                txtTime.setText("禁言时间:  " + user.timeRange);
                // This list hides the status text and shows the description line filled from
                // user.operate instead.
                vh.getView(R.id.tv_status).setVisibility(View.GONE);
                TextView txtDesc = vh.getView(R.id.txt_desc);
                txtDesc.setVisibility(View.VISIBLE);
                txtDesc.setText(user.operate);
                ImageView imgAvatar = vh.getView(R.id.img_avatar);
                loadAvatar(user, imgAvatar);
                vh.setText(R.id.txt_nickName, user.nickName);
                // setGone takes a visibility flag, so false hides iv_iden.
                vh.setGone(R.id.iv_iden, false);
                vh.setText(R.id.tv_age, user.age + "");
                vh.setText(R.id.txt_level, user.customerLevel + "");
                vh.getView(R.id.ll_level).setBackgroundDrawable(LevelBackgroundUtils.getLevelBackground(user.customerLevel));
                // Only sex == 1 gets the male styling; every other value gets the female styling.
                boolean man = user.sex == 1;
                vh.getView(R.id.ll_sex).setBackgroundResource(man ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
                vh.setImageResource(R.id.img_sex, man ? R.drawable.man_icon : R.drawable.iv_woman_icon);
                // viewState 0 reads online and any other value reads offline. The avatar
                // background shows only at exactly 1, so a value of 2 gives offline with no
                // background.
                vh.setText(R.id.tv_status, user.viewState == 0 ? "在线" : "离线");
                vh.setVisible(R.id.iv_img_avatar_bg, user.viewState == 1);
                if (user.viewState == 0) {
                    vh.setTextColor(R.id.txt_nickName, getContext().getResources().getColor(R.color.color_262626));
                    vh.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.color_333333));
                } else {
                    vh.setTextColor(R.id.txt_nickName, getContext().getResources().getColor(R.color.color_AEB0B3));
                    vh.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.color_AEB0B3));
                }
                // The listener is set on every bind, so a recycled holder always acts on the user
                // it currently shows.
                vh.getView(R.id.tv_remove).setOnClickListener((View v) -> {
                    onRemoveClick(user, v);
                });
                // setOnClickListener makes a view clickable, so canRelease is applied again
                // afterwards. Without this line, rows with canRelease false would still respond.
                tvRemove.setClickable(user.canRelease);
            }

            private void onRemoveClick(UserCardInfoBean user, View v) {
                // Stored before the request so that removeSelectedUser knows which row to drop
                // when the reply arrives.
                selectedUser = user;
                // Message.obtain reuses a pooled Message instead of allocating a new one.
                Message message = Message.obtain();
                message.what = 2;
                message.obj = user;
                // The handler runs the message on a later pass of its looper, not inside this
                // click.
                messageHandler.sendMessage(message);
            }

        };
        mList.setAdapter(adapter);
        // Row taps do nothing; only the remove button acts.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        final View emptyView = createEmptyView();
        // The adapter shows this view whenever userList has no rows.
        adapter.setEmptyView(emptyView);
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is stopped right after the request goes out, without waiting for
                // showRoomUsers.
                initListener();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @NonNull
    private View createEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView tvTitle = (TextView) emptyView.findViewById(R.id.tv_title);
        TextView tvDes = (TextView) emptyView.findViewById(R.id.tv_des);
        RadiusTextView btnRetry = (RadiusTextView) emptyView.findViewById(R.id.btn_retry);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.img_empty);
        imgEmpty.setImageResource(R.mipmap.img_room_b_msg_ep);
        tvTitle.setText("还没有人被禁言呦~");
        tvDes.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) emptyView.findViewById(R.id.img_empty).getLayoutParams();
        // A bias of 0.7 places the image 70% of the way down its vertical constraints.
        layoutParams.verticalBias = 0.7f;
        return emptyView;
    }

    /**
     * what = 1 calls updateRoomUserState and what = 2 calls updateUserShutup. This class only posts 2.
     * Any other value is ignored.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message with a null obj or a different type is dropped without calling the
            // presenter.
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null && msg.obj instanceof UserCardInfoBean) {
                            UserCardInfoBean user = (UserCardInfoBean) msg.obj;
                            presenter.updateRoomUserState(user.uid, user.customerId + "", UserSession.getUid(), UserSession.getCustomerId(), roomId, "0");
                        }
                        break;
                    case 2:
                        if (msg.obj != null && msg.obj instanceof UserCardInfoBean) {
                            UserCardInfoBean user = (UserCardInfoBean) msg.obj;
                            presenter.updateUserShutup(user.uid, user.customerId + "", UserSession.getUid(), UserSession.getCustomerId(), roomId, "0", "", "5");
                        }
                        break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, and a plain
            // Handler does nothing there.
            return false;
        }
    });

    /**
     * Returns null until initPresenter has created the adapter.
     */
    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * List.remove(Object) matches by equals. If nothing matches, for example when selectedUser is
     * still null, the data is unchanged but the list is still redrawn.
     */
    public void removeSelectedUser() {
        if (adapter != null) {
            adapter.getData().remove(selectedUser);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadAvatar(UserCardInfoBean user, ImageView imgAvatar) {
        // The same icon serves as the placeholder and the error image.
        ImageLoader.loadImageWithSize(imgAvatar, user.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }

    @Override
    public void showRoomUsers(List<UserCardInfoBean> users) {
        // Replaces all rows with the reply; there is no paging, so the reply is the whole list.
        userList.clear();
        userList.addAll(users);
        // After unbind mList is null, so only the data is updated.
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Success removes the selected row from the list. Failure reloads the list.
     */
    @Override
    public void onRoomOpSuccess() {
        // Drops the row stored when its remove button was tapped.
        removeSelectedUser();
    }

    @Override
    public void onRoomOpFailure() {
        // On failure the whole list is reloaded, so the rows again match the server.
        initListener();
    }
}
