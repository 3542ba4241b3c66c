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
 * Rows of RoomBanListPopupView: a muted user with the end of the ban. Removing the ban marks the
 * row as the popup's selectedBean and asks the popup's handler (message 2) to lift it.
 */
class BanChatAdapter extends BaseQuickAdapter<UserCardInfoBean, BaseViewHolder> {
    private final RoomBanListPopupView popup;

    BanChatAdapter(RoomBanListPopupView popup, int layoutResId, List<UserCardInfoBean> data) {
        super(layoutResId, data);
        this.popup = popup;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCardInfoBean item) {
        ImageLoader.loadImageWithPlaceholder(helper.getView(R.id.img_avatar), item.headPortraitUrl, R.mipmap.icon_man);
        helper.setText(R.id.txt_nickName, item.nickName);
        helper.setText(R.id.tv_age, "" + item.age);
        helper.setText(R.id.txt_level, "" + item.customerLevel);
        helper.getView(R.id.ll_level).setBackground(LevelBackgroundUtils.getLevelBackground(item.customerLevel));
        helper.setText(R.id.tv_time, "禁言至 " + item.banEndTime);
        helper.getView(R.id.tv_remove).setOnClickListener(v -> {
            popup.selectedBean = item;
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = item;
            popup.handler.sendMessage(msg);
        });
    }
}
