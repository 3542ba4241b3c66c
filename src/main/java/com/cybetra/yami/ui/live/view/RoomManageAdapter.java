/*
 * Binds one manager row per UserCardInfoBean, covering avatar, name, admin badge, age, level and
 * online state. It wires the remove button to post a message to the popup's handler.
 */
package com.cybetra.yami.ui.live.view;

import android.os.Message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.List;

/**
 * Rows of RoomManageListPopupView: a manager, online (viewState 0) or not. Removing one marks the
 * row as the popup's selectedBean and asks the popup's handler (message 1) to remove the manager.
 */
class RoomManageAdapter extends BaseQuickAdapter<UserCardInfoBean, BaseViewHolder> {
    private final RoomManageListPopupView popup;

    RoomManageAdapter(RoomManageListPopupView popup, int layoutResId, List<UserCardInfoBean> data) {
        super(layoutResId, data);
        this.popup = popup;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCardInfoBean item) {
        // icon_man is used both as the placeholder and as the image for a failed load.
        ImageLoader.displayImage(helper.getView(R.id.img_avatar), item.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
        helper.setText(R.id.txt_nickName, item.nickName);
        // The badge's visibility depends only on whether manageLevel is non-zero.
        helper.setGone(R.id.iv_iden, item.manageLevel != 0);
        // Level 9 gets the big-admin icon. Every other level, including 0 on a hidden badge, gets
        // the plain admin icon.
        helper.setImageResource(R.id.iv_iden, item.manageLevel == 9 ? R.mipmap.icon_big_admin : R.mipmap.icon_admin);
        helper.setText(R.id.tv_age, item.age + "");
        helper.setText(R.id.txt_level, item.customerLevel + "");
        helper.getView(R.id.ll_level).setBackground(LevelBackgroundUtils.getLevelBackground(item.customerLevel));
        // Only viewState 0 counts as online. Any other value reads offline.
        helper.setText(R.id.tv_status, item.viewState == 0 ? "在线" : "离线");
        // The avatar ring shows only for viewState exactly 1, so a state such as 2 reads offline
        // without the ring.
        helper.setVisible(R.id.iv_img_avatar_bg, item.viewState == 1);
        // The listener is rebound on every bind, so a recycled row always captures its current
        // item.
        helper.getView(R.id.tv_remove).setOnClickListener(v -> {
            // selectedBean is set before the message is queued, so it already holds this row when
            // the handler processes message 1.
            popup.selectedBean = item;
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = item;
            popup.handler.sendMessage(msg);
        });
    }
}
