/*
 * A popup listing muted users in a RecyclerView whose adapter is backed directly by the users
 * list. Each row shows avatar, nickname, admin badge, age, level, sex and the mute end time. The
 * remove button records the row as selectedUser and sends what=2 with that user to the owner's
 * Handler. Tapping a row instead sends what=1001 with the user and closes the popup.
 * removeSelected later drops the recorded user from the adapter data, and an empty view appears
 * when there are no rows.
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

public class BanListPopup extends BasePopupWindow {
    private RecyclerView listView;
    /**
     * This list is handed to the adapter as its data. setUsers refills it in place rather than
     * replacing it, so the adapter keeps seeing the same list.
     */
    List<UserCardInfoBean> users = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Supplied by the owner; every row action is reported only through it, so it must be non-null
     * before a row or button is tapped.
     */
    Handler handler;
    /**
     * Set by a remove tap and read by removeSelected; it stays null until the first remove tap.
     */
    UserCardInfoBean selectedUser;

    public BanListPopup(@NonNull Context context, Handler handler) {
        super(context);
        this.handler = handler;
        listView = findViewById(R.id.list);
        TextView title = findViewById(R.id.tv_title);
        title.setText("禁言名单");
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<UserCardInfoBean, BaseViewHolder>(R.layout.item_live_room_ban_chat, users) {
            @Override
            protected void convert(BaseViewHolder helper, UserCardInfoBean item) {
                bindUser(helper, item);
            }

            protected void bindUser(BaseViewHolder helper, UserCardInfoBean userCard) {
                ImageView imgAvatar = helper.getView(R.id.img_avatar);
                loadAvatar(userCard, imgAvatar);
                helper.setText(R.id.txt_nickName, userCard.nickName);
                // In BaseViewHolder the boolean of setGone means "visible", so false hides the
                // badge. Level 0 shows no badge, 9 uses icon_big_admin, and 1 or any other nonzero
                // value keeps icon_admin.
                if (userCard.manageLevel == 0) {  // 没有等级 不显示
                    helper.setGone(R.id.iv_iden, false);
                } else {  // 显示 设置 管理员相关的
                    helper.setGone(R.id.iv_iden, true);
                    int resid = R.mipmap.icon_admin;
                    if (userCard.manageLevel == 1) { //管理
                    } else if (userCard.manageLevel == 9) {  // 超管
                        resid = R.mipmap.icon_big_admin;
                    }
                    helper.setImageResource(R.id.iv_iden, resid);
                }
                // Concatenating with "" turns the int into text. Passing the int itself would make
                // setText treat it as a string resource id.
                helper.setText(R.id.tv_age, "" + userCard.age);
                helper.setText(R.id.txt_level, "" + userCard.customerLevel);
                View llLevel = helper.getView(R.id.ll_level);
                llLevel.setBackgroundDrawable(LevelBackgroundUtils.getLevelBackground(userCard.customerLevel));
                View llSex = helper.getView(R.id.ll_sex);
                ImageView imgSex = helper.getView(R.id.img_sex);
                // Only sex == 1 gets the male background and icon; every other value, 0 included,
                // gets the female ones.
                boolean isMan = userCard.sex == 1;
                llSex.setBackgroundResource(isMan ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
                imgSex.setImageResource(isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon);
                helper.setText(R.id.tv_time, "禁言至 " + userCard.banEndTime);
                // The listener is reassigned on every bind, so a recycled row reports the user it
                // currently shows.
                helper.getView(R.id.tv_remove).setOnClickListener(v -> requestRemove(userCard, v));
            }

            // Only records the user and notifies the owner; the row stays in the list until
            // removeSelected is called.
            private void requestRemove(UserCardInfoBean userCard, View v) {
                selectedUser = userCard;
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = userCard;
                handler.sendMessage(msg);
            }
        };
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The user is read from the adapter data at the tapped position; the popup closes
                // right after the message is sent.
                UserCardInfoBean userCard = (UserCardInfoBean) BanListPopup.this.adapter.getData().get(position);
                Message msg = Message.obtain();
                msg.what = 1001;
                msg.obj = userCard;
                handler.sendMessage(msg);
                BanListPopup.this.dismiss();
            }
        });
        //加载空视图
        adapter.setEmptyView(createEmptyView());
        if (listView != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_room_manage_list);
    }

    @NonNull
    private View createEmptyView() {
        // Inflated without a parent. The title is replaced and the description and retry button
        // are hidden.
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView title = emptyView.findViewById(R.id.tv_title);
        TextView des = emptyView.findViewById(R.id.tv_des);
        RadiusTextView retry = emptyView.findViewById(R.id.btn_retry);
        title.setText("还没有人被禁言哟～");
        des.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        View iv = emptyView.findViewById(R.id.img_empty);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        // 设置一条约束   与上
        params.verticalBias = 0.7f;
        return emptyView;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * remove(Object) matches by equals. A null or already removed selectedUser leaves the list
     * unchanged, and the whole list is then redrawn.
     */
    public void removeSelected() {
        if (adapter != null) {
            adapter.getData().remove(selectedUser);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadAvatar(UserCardInfoBean item, ImageView imageView) {
        // icon_man serves as both the loading placeholder and the error image.
        ImageLoader.loadImageWithSize(imageView, item.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }


    /**
     * The list must be non-null because addAll would throw. Returns this so calls can be chained.
     */
    public BanListPopup setUsers(List<UserCardInfoBean> list) {
        users.clear();
        users.addAll(list);
        if (listView != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
        return this;
    }
}
