/*
 * Binds each ChatRoomMoreBean to one row with an icon, a label and a red dot. A selected item shows
 * selectIcon with white text, and an unselected one shows icon with half-white text. Padding is
 * chosen from the item's position and name, and the red dot goes into one of two views depending
 * on the name. BaseQuickAdapter calls convert for every row it binds, and each call reuses the
 * pixel padding computed once in the constructor.
 */
package com.cybetra.yami.ui.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.model.ChatRoomMoreBean;

import java.util.List;

public class AudienceMoreAdapter extends BaseQuickAdapter<ChatRoomMoreBean, BaseViewHolder> {
    int padding;
    private int margin;

    public AudienceMoreAdapter(int layoutResId, @Nullable List<ChatRoomMoreBean> data, Context context) {
        super(layoutResId, data);
        // 9dp is converted to pixels once here, so convert does not repeat the conversion for
        // every row. margin is dip2px of 0.
        padding = DensityUtils.dip2px(context, 9);
        margin = DensityUtils.dip2px(context, 0);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatRoomMoreBean item) {
        // 设置背景图片
        ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
        if (item.isSelect){
            iv_image.setImageResource(item.selectIcon);
            iv_image.setBackgroundResource(R.drawable.shape_chat_room_btn_bg_w_25);
            holder.setTextColor(R.id.tv_text,mContext.getResources().getColor(R.color.white));
        } else {
            iv_image.setImageResource(item.icon);
            iv_image.setBackgroundResource(R.drawable.shape_chat_room_btn_bg_w_25);
            holder.setTextColor(R.id.tv_text,mContext.getResources().getColor(R.color.white50));
        }
        // Positions below 10 always get the padding. From 10 up, only the two named entries and
        // the listed positions keep it, and the rest get zero padding. For example, position 25
        // with any other name gets 0. Every branch sets padding, so a recycled holder never keeps
        // the previous item's value.
        if (item.position>=10){
            if(TextUtils.equals("私聊",item.name) || TextUtils.equals("游戏",item.name)){
                iv_image.setPadding(padding, padding, padding, padding);
            }else {
                if (item.position == 28 || item.position== 29|| item.position == 30|| item.position== 31|| item.position == 21
                        || item.position == 32 || item.position== 33|| item.position == 34|| item.position== 22){
                    iv_image.setPadding(padding, padding, padding, padding);
                }else {
                    iv_image.setPadding(0, 0, 0, 0);
                }
            }
        }else {
            iv_image.setPadding(padding, padding, padding, padding);
        }
        holder.setText(R.id.tv_text, item.name);
        // Items named "狼人派对" or "游戏" show their dot in news_msg_view, and all others use
        // live_news_msg_view. The unused view is hidden explicitly each time, so a recycled row
        // cannot keep a stale dot.
        if (TextUtils.equals(item.name, "狼人派对") || TextUtils.equals(item.name,"游戏")){
            holder.setVisible(R.id.news_msg_view, item.isShowRedPoint);
            holder.setVisible(R.id.live_news_msg_view, false);
        } else {
            holder.setVisible(R.id.news_msg_view, false);
            holder.setVisible(R.id.live_news_msg_view,item.isShowRedPoint);
        }
    }
}
