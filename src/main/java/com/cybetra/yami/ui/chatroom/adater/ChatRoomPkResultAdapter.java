/*
 * Binds each PK result user to one row of item_chatroom_pk_result: formatted profit, round avatar,
 * optional head frame, nickname, and three badge images whose visibility follows boolean flags on
 * the item. Every visibility is set on both branches, so a reused row never keeps a badge or frame
 * from the user it showed before.
 */
package com.cybetra.yami.ui.chatroom.adater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.model.ChatRoomPkResultBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

public class ChatRoomPkResultAdapter extends BaseQuickAdapter<ChatRoomPkResultBean.PkResultUserBean, BaseViewHolder> {

    Context context;

    public ChatRoomPkResultAdapter(Context context) {
        super(R.layout.item_chatroom_pk_result);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomPkResultBean.PkResultUserBean item) {
        RadiusImageView iv_mic_headImage = helper.getView(R.id.iv_mic_headImage);
        ImageView iv_user_headFrameUrl = helper.getView(R.id.iv_user_headFrameUrl);
        ImageView iv_user_wings = helper.getView(R.id.iv_user_wings);
        ImageView iv_user_cap = helper.getView(R.id.iv_user_cap);
        ImageView img_mvp = helper.getView(R.id.img_mvp);
        TextView tv_mic_nickname = helper.getView(R.id.tv_mic_nickname);
        TextView tv_value = helper.getView(R.id.tv_value);

        // Concatenating with an empty string makes sure setText gets a String, whatever type
        // formatWLong returns.
        tv_value.setText(NumberFormatUtils.formatWLong(item.profit) + "");
        ImageLoader.loadRoundImage(iv_mic_headImage, item.headPortraitUrl, R.mipmap.icon_man,R.mipmap.icon_man,180);
        // The frame is loaded only for a non-empty URL. A null or empty headFrameUrl hides the
        // view instead of leaving an older frame on screen.
        if (!TextUtils.isEmpty(item.headFrameUrl)) {
            iv_user_headFrameUrl.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(iv_user_headFrameUrl, item.headFrameUrl);
        } else {
            iv_user_headFrameUrl.setVisibility(View.GONE);
        }
        tv_mic_nickname.setText(item.nickName);
        img_mvp.setVisibility(item.mvpFlag ? View.VISIBLE : View.GONE);
        iv_user_wings.setVisibility(item.wing ? View.VISIBLE : View.GONE);
        iv_user_cap.setVisibility(item.hasCap ? View.VISIBLE : View.GONE);

    }
}
