/*
 * Lists one room's managers and lets the viewer remove one. initPresenter builds an inline adapter
 * over dataList that draws each manager's avatar, name, badge, age, level, sex and online state,
 * and wires the empty view and pull-to-refresh. initListener loads every manager for roomId in one
 * call, with no paging, and showRoomUsers replaces the rows. A remove tap stores the row in
 * selectedUser and posts message 1 to the Handler, which calls updateRoomUserState.
 * onRoomOpSuccess then drops the stored row and reloads the list.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

public class ChatRoomListManageFragment extends BaseFragment<RoomMemberPresenter> implements RoomOperationContract.RoomOperationView {
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    private BaseQuickAdapter adapter;
    /**
     * Rows given to the adapter; showRoomUsers swaps its whole contents on each load.
     */
    List<UserCardInfoBean> dataList = new ArrayList<>();

    private String roomId;

    public static ChatRoomListManageFragment newInstance(String roomId) {
        ChatRoomListManageFragment fragment = new ChatRoomListManageFragment();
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
        mList.setLayoutManager(new LinearLayoutManager(getContext()));

        // BaseQuickAdapter keeps the dataList it is given, so editing dataList and then calling a
        // notify method refreshes the rows. convert hands each row to bindItemView.
        adapter = new BaseQuickAdapter<UserCardInfoBean, BaseViewHolder>(R.layout.item_live_room_manage, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, UserCardInfoBean item) {
                bindItemView(helper, item);
            }

            protected void bindItemView(BaseViewHolder helper, final UserCardInfoBean userCardInfoBean) {
                TextView txtdelete = helper.getView(R.id.tv_remove);
                // The remove button is styled and made clickable on every bind, because views are
                // recycled between rows.
                txtdelete.setTextColor(mContext.getResources().getColor(R.color.color_FF2F31));
                txtdelete.setBackgroundResource(R.drawable.search_item_select);
                txtdelete.setClickable(true);
                final ImageView img_avatar = helper.getView(R.id.img_avatar);
                loadAvatar(userCardInfoBean, img_avatar);
                helper.setText(R.id.txt_nickName, userCardInfoBean.nickName);
                TextView txt_time = helper.getView(R.id.txt_time);
                txt_time.setVisibility(View.GONE);
                // In BaseQuickAdapter, setGone with true makes the view visible, so the badge is
                // shown on every row.
                helper.setGone(R.id.iv_iden, true);
                // The badge defaults to icon_admin; only manageLevel 9 switches it to
                // icon_big_admin, while 1 and any other value keep the default.
                int iconRes = R.mipmap.icon_admin;
                if (userCardInfoBean.manageLevel == 1) {
                    // admin_icon
                } else if (userCardInfoBean.manageLevel == 9) {
                    iconRes = R.mipmap.icon_big_admin;
                }
                helper.setImageResource(R.id.iv_iden, iconRes);
                helper.setText(R.id.tv_age, userCardInfoBean.age + "");
                helper.setText(R.id.txt_level, userCardInfoBean.customerLevel + "");
                helper.getView(R.id.ll_level).setBackgroundDrawable(LevelBackgroundUtils.getLevelBackground(userCardInfoBean.customerLevel));
                // Only sex 1 gets the male label and icon; every other value, 0 included, gets the
                // female ones.
                boolean isMan = userCardInfoBean.sex == 1;
                helper.getView(R.id.ll_sex).setBackgroundResource(isMan ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
                helper.setImageResource(R.id.img_sex, isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon);
                // viewState 0 shows the online text, and any other value shows the offline text.
                // The avatar overlay, however, appears only for exactly 1, so a value such as 2
                // reads offline with no overlay.
                helper.setText(R.id.tv_status, userCardInfoBean.viewState == 0 ? "在线" : "离线");
                helper.setVisible(R.id.iv_img_avatar_bg, userCardInfoBean.viewState == 1);
                // Both branches set colors so that a recycled row never keeps the previous user's
                // colors.
                if (userCardInfoBean.viewState == 0){
                    helper.setTextColor(R.id.txt_nickName, ChatRoomListManageFragment.this.getContext().getResources().getColor(R.color.color_262626));
                    helper.setTextColor(R.id.tv_status, ChatRoomListManageFragment.this.getContext().getResources().getColor(R.color.color_333333));
                }else {
                    helper.setTextColor(R.id.txt_nickName, ChatRoomListManageFragment.this.getContext().getResources().getColor(R.color.color_AEB0B3));
                    helper.setTextColor(R.id.tv_status, ChatRoomListManageFragment.this.getContext().getResources().getColor(R.color.color_AEB0B3));
                }
                // The listener is set again on each bind so that it captures this row's bean
                // rather than the one a recycled view showed before.
                helper.getView(R.id.tv_remove).setOnClickListener(v -> onRemoveClick(userCardInfoBean,v));
            }

            private void onRemoveClick(UserCardInfoBean userCardInfoBean, View view) {
                // Remembered so removeSelectedUser can drop this row after onRoomOpSuccess.
                selectedUser = userCardInfoBean;
                // The request goes through the Handler with what 1, so it runs on a later turn of
                // the Handler's message loop rather than inside the click.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = userCardInfoBean;
                handler.sendMessage(msg);
            }
        };
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserCardInfoBean item = (UserCardInfoBean) ChatRoomListManageFragment.this.adapter.getData().get(position);
                Message message = Message.obtain();
                message.what = 1001;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        View view = createEmptyView();
        adapter.setEmptyView(view);
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
        // A refresh reloads the whole list. finishRefresh runs right after the request is sent,
        // not when the rows arrive.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initListener();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void initListener() {
        mPresenter.loadRoomUsers(roomId);
    }

    @NonNull
    private View createEmptyView() {//还没有设置房管呦~
        // Same empty layout as the other lists but with its own image. The description and retry
        // button are hidden, and a verticalBias of 0.7 puts the image below centre.
        View view = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView img_empty = (ImageView) view.findViewById(R.id.img_empty);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        RadiusTextView btn_retry = (RadiusTextView) view.findViewById(R.id.btn_retry);
        tv_title.setText("还没有设置房管呦~～");
        img_empty.setImageResource(R.mipmap.img_room_m_ep);
        tv_des.setVisibility(View.GONE);
        btn_retry.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams lp_car_price = (ConstraintLayout.LayoutParams) view.findViewById(R.id.img_empty).getLayoutParams();
        lp_car_price.verticalBias = 0.7f;
        return view;
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Message 1 must carry a
     * UserCardInfoBean, and any other obj is ignored. Returning false lets the Handler's own
     * handleMessage run afterwards.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null && msg.obj instanceof UserCardInfoBean) {
                            UserCardInfoBean message  = (UserCardInfoBean) msg.obj;
                            // Sends the target's uid and customer id, the viewer's uid and
                            // customer id, the room id and the string "0".
                            mPresenter.updateRoomUserState(message.uid, message.customerId+"", UserSession.getUid(),UserSession.getCustomerId(), roomId, "0");
                        }
                        break;
                    case 2:
                        if (msg.obj != null && msg.obj instanceof UserCardInfoBean) {
                            UserCardInfoBean message  = (UserCardInfoBean) msg.obj;
                        }
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    });

    /**
     * Row waiting for onRoomOpSuccess; a second remove tap before the reply replaces it.
     */
    UserCardInfoBean selectedUser;

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public void removeSelectedUser() {
        if (adapter != null) {
            // The stored row is dropped at once, and initListener then fetches the full list
            // again, whose result showRoomUsers puts in place of the local rows.
            adapter.getData().remove(selectedUser);
            adapter.notifyDataSetChanged();
            initListener();
        }
    }

    private void loadAvatar(UserCardInfoBean user, ImageView img_avatar) {
        ImageLoader.loadImageWithSize(img_avatar, user.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }


    @Override
    public void showRoomUsers(List<UserCardInfoBean> cards) {
        // Clearing first matters because every load returns the whole list: loading 3 managers
        // twice still shows 3 rows, not 6.
        dataList.clear();
        dataList.addAll(cards);
        if (mList != null) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onRoomOpSuccess() {
        // Removal happens only on success, never at tap time.
        removeSelectedUser();
    }

    @Override
    public void onRoomOpFailure() {

    }

}
