/*
 * Shows a list of UserCardInfoBean entries as user rows followed by a footer row. Each user row
 * has a remove button that is enabled only when the bean's canRelease is set. The library calls
 * convert for each item, which casts the item and holder and hands them to bindItemView.
 * bindItemView switches on the item's type to either style the footer or fill in the user's
 * avatar, name, age, level, sex and online state. A tap on an enabled button goes through
 * onItemClick to the listener last stored by setListener.
 */
package com.cybetra.yami.ui.chatroom.adater;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.List;

public class ChatRoomDefriendsApdater extends BaseMultiItemQuickAdapter {
    /**
     * 普通布局
     */
    public static final int TYPE_ITEM = 0;
    /**
     * 底部布局
     */
    public static final int TYPE_FOOT = -1;
    /**
     * Null until setListener is called. onItemClick reads it when a tap happens, so a listener set
     * after rows are already bound still receives their taps.
     */
    private OnOperateClickListener listener;
    /**
     * Used only to resolve color resources while binding rows.
     */
    private Context context;
    public ChatRoomDefriendsApdater(Context context, List<UserCardInfoBean> data) {
        super(data);
        this.context = context;
        // The library matches each item's getItemType against these registrations to pick a
        // layout, so items of type 0 get the user row and items of type -1 get the footer layout.
        addItemType(TYPE_ITEM, R.layout.item_live_room_manage);
        addItemType(TYPE_FOOT, R.layout.item_dy_foot);
    }
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Creating the project's own ViewHolder here is what lets convert cast the holder it
        // receives.
        return new ViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every entry in the data list has to be a UserCardInfoBean, otherwise this cast throws
        // ClassCastException.
        final UserCardInfoBean model = (UserCardInfoBean) o;
        ViewHolder holder = (ViewHolder) baseViewHolder;
        bindItemView(holder, model);
    }
    protected void bindItemView(ViewHolder holder, final UserCardInfoBean model) {
        switch (model.getItemType()) {
            case TYPE_FOOT:
                // The footer reads no user data and only gets a white background on
                // MotivationView.
                holder.getView(R.id.MotivationView).setBackgroundColor(context.getResources().getColor(R.color.white));
                break;
            case TYPE_ITEM:
                TextView viewById = (TextView) holder.getView(R.id.tv_remove);
                // Row views are reused, so color, background and clickable state are set in both
                // branches on every bind. The click listener is attached only in the enabled
                // branch.
                if (model.canRelease) {
                    //可以移除黑名单
                    viewById.setTextColor(context.getResources().getColor(R.color.color_FF2F31));
                    viewById.setBackgroundResource(R.drawable.search_item_select);
                    viewById.setClickable(true);
                    viewById.setOnClickListener(v -> onItemClick(model, v));
                } else {
                    //不可以移除黑名单
                    viewById.setTextColor(context.getResources().getColor(R.color.color_AEB0B3));
                    viewById.setBackgroundResource(R.drawable.search_item_unselect);
                    viewById.setClickable(false);
                }
                TextView time = (TextView) holder.getView(R.id.txt_time);
                // The time field is hidden in this list, while the kick-out adapter fills the same
                // layout field with a time range.
                time.setVisibility(View.GONE);
                View tv_status = holder.getView(R.id.tv_status);
                tv_status.setVisibility(View.GONE);
                TextView txt_desc = (TextView) holder.getView(R.id.txt_desc);
                txt_desc.setVisibility(View.VISIBLE);
                txt_desc.setText(model.operate);
                loadAvatar(model, (ImageView) holder.getView(R.id.img_avatar));
                holder.setText(R.id.txt_nickName, model.nickName);
                holder.setGone(R.id.iv_iden, false);
                holder.setText(R.id.tv_age, model.age + "");
                holder.setText(R.id.txt_level, model.customerLevel + "");
                holder.getView(R.id.ll_level).setBackgroundDrawable(LevelBackgroundUtils.getLevelBackground(model.customerLevel));
                // Only sex == 1 selects the male background and icon; 0, 2 or any other value gets
                // the female ones.
                boolean sex = model.sex == 1;
                holder.getView(R.id.ll_sex).setBackgroundResource(sex ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
                holder.setImageResource(R.id.img_sex, sex ? R.drawable.man_icon : R.drawable.iv_woman_icon);
                // A viewState of 0 reads as online and any other value as offline.
                holder.setText(R.id.tv_status, model.viewState == 0 ? "在线" : "离线");
                // The avatar overlay shows only when viewState is exactly 1. A value of 2, for
                // example, gets the offline text and gray colors but no overlay.
                holder.setVisible(R.id.iv_img_avatar_bg, model.viewState == 1 ? true : false);
                if (model.viewState == 0) {
                    holder.setTextColor(R.id.txt_nickName, context.getResources().getColor(R.color.color_262626));
                    holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
                } else {
                    holder.setTextColor(R.id.txt_nickName, context.getResources().getColor(R.color.color_AEB0B3));
                    holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_AEB0B3));
                }
                break;
            default:
                break;
        }
    }

    private void onItemClick(UserCardInfoBean data, View view) {
        // With no listener set, a tap on an enabled button does nothing.
        if (listener != null) {
            listener.onOperate(data);
        }
    }

    private void loadAvatar(UserCardInfoBean data, ImageView imge) {
        // The same mipmap resource is passed for both fallback image arguments.
        ImageLoader.loadImageWithSize(imge, data.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
    }

    public void setListener(OnOperateClickListener listener) {
        this.listener = listener;
    }

    public interface OnOperateClickListener {
        void onOperate(UserCardInfoBean data);
    }
}
