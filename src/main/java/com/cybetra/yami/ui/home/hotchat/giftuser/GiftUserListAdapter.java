/*
 * Binds each GiftUserBean to a row with avatar, nickname, an age label whose icon and background
 * follow the sex value, and a check mark taken from the bean's checked flag. The row layout is
 * fixed in the constructor, and the stored context is used only to fetch the sex icon drawable.
 */
package com.cybetra.yami.ui.home.hotchat.giftuser;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.lib_component_common.image.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;

public class GiftUserListAdapter extends BaseQuickAdapter<GiftUserBean, BaseViewHolder> {

    private Context mContext;

    public GiftUserListAdapter(Context context) {
        super(R.layout.item_gift_user_list_layout);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftUserBean item) {
        CircleImageView avatarView = (CircleImageView) helper.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(avatarView, item.getHeadPortraitUrl());

        helper.setText(R.id.tv_nick, item.getNickName());
        TextView sex_age = (TextView) helper.getView(R.id.tv_sex_age);
        // Appending "" turns the int age into a String, because TextView.setText with a bare int
        // would be read as a string resource id.
        sex_age.setText(item.getAge() + "");
        // Only getSex() == 1 selects the man icon; every other value, including unset ones, falls
        // through to the woman icon.
        sex_age.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(item.getSex() == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon), null, null, null);
        sex_age.setCompoundDrawablePadding(2);
        // The background uses the same sex test as the icon, so the two always agree for a given
        // row.
        sex_age.setBackgroundResource(item.getSex() == 1 ? R.drawable.shape_common_man_label_bg : R.drawable.shape_common_weman_label_bg);

        ImageView check_view = (ImageView) helper.getView(R.id.iv_check);
        // The mark is redrawn from the bean on every bind, so a change to the checked flag shows
        // only after that row is notified or the data is replaced.
        check_view.setImageResource(item.isChecked() ? R.mipmap.ic_gift_user_checked : R.mipmap.ic_gift_user_uncheck);

    }


}
