/*
 * Shows the room's managers in a list popup and reports taps back to its owner through a Handler.
 * Each row shows avatar, nickname, a badge for the manage level, age, level, sex and online state;
 * tapping the remove button records the row as selectedUser and sends message what=1, while
 * tapping the row itself sends what=1001 and closes the popup. The owner fills the list with
 * setUsers and, after handling a remove message, can call removeSelectedUser to drop that row. An
 * empty list shows a prompt view instead of rows.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 管理员弹窗
 */
public class ManagerListPopup extends BasePopupWindow {


    private BaseQuickAdapter<UserCardInfoBean, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    /**
     * Backing list given to the adapter at construction; setUsers refills this same object rather
     * than replacing it, so the adapter sees the new rows after the notify.
     */
    List<UserCardInfoBean> users = new ArrayList<>();

    /**
     * Receives every tap message; it must be non-null, since both click paths call sendMessage on
     * it without a check.
     */
    Handler handler;

    /**
     * Set by the last remove tap and read by removeSelectedUser; it keeps pointing at that user
     * until another remove tap.
     */
    UserCardInfoBean selectedUser;

    public ManagerListPopup(@NonNull Context context, Handler mHandler) {
        super(context);
        this.handler=mHandler;
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<UserCardInfoBean, BaseViewHolder>(R.layout.item_live_room_manage, users) {

            @Override
            protected void convert(BaseViewHolder helper, UserCardInfoBean data) {
                ImageView imageView = helper.getView(R.id.img_avatar);
                loadAvatar(data, imageView);
                helper.setText(R.id.txt_nickName, data.nickName);
                // Level 0 hides the badge; 9 shows the big-admin icon, and 1 or any other value
                // shows the plain admin icon.
                if (data.manageLevel == 0) {
                    helper.setGone(R.id.iv_iden, false);
                } else {
                    helper.setGone(R.id.iv_iden, true);
                    int resId;
                    if (data.manageLevel == 1) {
                        resId = R.mipmap.icon_admin;
                    } else if (data.manageLevel == 9) {
                        resId = R.mipmap.icon_big_admin;
                    } else {
                        resId = R.mipmap.icon_admin;
                    }
                    helper.setImageResource(R.id.iv_iden, resId);
                }
                helper.setText(R.id.tv_age, data.age + "");
                helper.setText(R.id.txt_level, data.customerLevel + "");
                helper.getView(R.id.ll_level).setBackgroundDrawable(LevelBackgroundUtils.getLevelBackground(data.customerLevel));
                boolean isMan = data.sex == 1;
                helper.getView(R.id.ll_sex).setBackgroundResource(isMan ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
                helper.setImageResource(R.id.img_sex, isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon);
                // viewState 0 is shown as online with dark text; any other value reads offline in
                // grey, and only 1 also shows the avatar overlay.
                helper.setText(R.id.tv_status, data.viewState == 0 ? "在线" : "离线");
                helper.setVisible(R.id.iv_img_avatar_bg, data.viewState == 1);
                if (data.viewState == 0) {
                    helper.setTextColor(R.id.txt_nickName, getContext().getResources().getColor(R.color.color_262626));
                    helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.color_333333));
                } else {
                    helper.setTextColor(R.id.txt_nickName, getContext().getResources().getColor(R.color.color_AEB0B3));
                    helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.color_AEB0B3));
                }
                // The remove button has its own click listener, so a tap on it sends only what=1
                // rather than also firing the row's item click.
                helper.getView(R.id.tv_remove).setOnClickListener((v) -> onRemoveClick(data, v));
            }


            private void onRemoveClick(UserCardInfoBean item, View view) {
                selectedUser = item;
                // Message.obtain reuses a pooled message; the chosen record travels in obj for the
                // handler to read.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = selectedUser;
                handler.sendMessage(msg);
            }

        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's current data, which is the users list, by the
                // clicked position.
                UserCardInfoBean item = ManagerListPopup.this.adapter.getData().get(position);
                Message msg = Message.obtain();
                msg.what = 1001;
                msg.obj = item;
                handler.sendMessage(msg);
                dismiss();
            }
        });
        adapter.setEmptyView(createEmptyView());
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_room_manage_list);
    }

    @NonNull
    private View createEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView tvTitle = (TextView) emptyView.findViewById(R.id.tv_title);
        TextView tvDes = (TextView) emptyView.findViewById(R.id.tv_des);
        RadiusTextView btnRetry = (RadiusTextView) emptyView.findViewById(R.id.btn_retry);
        tvTitle.setText("还没设置管理员哟～");
        tvDes.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);
        View v = emptyView.findViewById(R.id.img_empty);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) v.getLayoutParams();
        // Pushes the empty-state image further down within its constraint space than the centred
        // default of 0.5.
        params.verticalBias = 0.7f;
        return emptyView;
    }

    public BaseQuickAdapter<UserCardInfoBean, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public void removeSelectedUser() {
        if (adapter == null) {
            return;
        }
        // Removes by equals; before any remove tap selectedUser is null, so the call can only drop
        // a null entry, if there is one.
        adapter.getData().remove(selectedUser);
        adapter.notifyDataSetChanged();
    }


    private void loadAvatar(UserCardInfoBean item, ImageView headBg) {
        ImageLoader.loadImageWithSize(headBg, item.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }

    public ManagerListPopup setUsers(List<UserCardInfoBean> list) {
        users.clear();
        users.addAll(list);
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        return this;
    }
}
