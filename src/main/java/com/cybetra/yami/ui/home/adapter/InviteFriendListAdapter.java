/*
 * Binds a user bean into an invite-friend row. The row shows an avatar, a shortened nickname,
 * gender, online and recommend badges, a room-type status icon and a check mark. Selection state
 * comes from a caller-owned map keyed by customerId, which the adapter only reads. Tapping the
 * check mark goes through the adapter's own onClick, which fetches the bean stored as a view tag
 * and forwards it to OnUserSelectListener. The listener must update the map and trigger a rebind
 * to change the check state.
 */
package com.cybetra.yami.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.quatatec.lib_component_common.utils.IdentityTextUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;
import com.cybetra.yami.ui.user.widget.GenderView;

import java.util.Map;

public class InviteFriendListAdapter extends BaseRecycleAdapter<AttentionAndFansBean> implements View.OnClickListener {

    /**
     * Read on every bind, so a change shows only on rows bound afterwards; when true, every row
     * shows the recommend badge.
     */
    public boolean showRecommendTag;
    /**
     * Held by reference from the caller; containsKey on customerId decides each row's check state.
     */
    private Map<String, AttentionAndFansBean> selectedUsers;
    private OnUserSelectListener userSelectListener;

    @Override
    public void onClick(View v) {
        // The bean was stored under R.id.tags in bindView; a view without that tag is ignored, and
        // so is a click when no listener is set.
        AttentionAndFansBean tag = (AttentionAndFansBean) v.getTag(R.id.tags);
        if (tag != null) {
            if (userSelectListener != null) {
                userSelectListener.onUserSelected(tag);
            }
        }
    }

    public void setUserSelectListener(OnUserSelectListener userSelectListener) {
        this.userSelectListener = userSelectListener;
    }

    public void setSelectedUsers(Map<String, AttentionAndFansBean> selectedUsers) {
        this.selectedUsers = selectedUsers;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_invite_friend_layout;
    }

    @Override
    protected void bindView(int position, View view, AttentionAndFansBean item) {
        ImageView headView = view.findViewById(R.id.iv_head);
        TextView tvNick = view.findViewById(R.id.tv_name);
        GenderView gender = view.findViewById(R.id.gender_view);
        ImageView iv_status = view.findViewById(R.id.iv_status);
        ImageView iv_check = view.findViewById(R.id.iv_check);
        ImageView in_online_iv = view.findViewById(R.id.ivOnline);
        ImageView inRecommend = view.findViewById(R.id.ivRecommend);

        // The online badge shows only when onlineState is exactly 1.
        in_online_iv.setVisibility(item.onlineState == 1 ? View.VISIBLE : View.GONE);
        inRecommend.setVisibility(showRecommendTag ? View.VISIBLE : View.GONE);

        ImageLoader.loadImage(headView, item.headPortraitUrl, R.drawable.iv_default_user);
        tvNick.setText(IdentityTextUtils.ellipsize(item.nickName, 10));
        // Room types 1 through 10 each map to their own status icon. Any other value clears the
        // image, which also removes an icon left over from a recycled row.
        if (item.roomType == 1) {
            iv_status.setImageResource(R.drawable.icon_user_status_live);
        } else if (item.roomType == 2) {
            iv_status.setImageResource(R.drawable.icon_user_status_party);
        } else if (item.roomType == 3) {
            iv_status.setImageResource(R.drawable.icon_user_status_draw_game);
        } else if (item.roomType == 4) {
            iv_status.setImageResource(R.drawable.icon_user_status_hider_game);
        } else if (item.roomType == 5) {
            iv_status.setImageResource(R.drawable.icon_user_status_wolf_game);
        } else if (item.roomType == 6) {
            iv_status.setImageResource(R.drawable.icon_user_status_guess_game);
        } else if (item.roomType == 7) {
            iv_status.setImageResource(R.drawable.icon_user_status_bombcat_game);
        } else if (item.roomType == 8) {
            iv_status.setImageResource(R.drawable.icon_user_status_ball_game);
        } else if (item.roomType == 9) {
            iv_status.setImageResource(R.drawable.icon_user_status_fivechess_game);
        } else if (item.roomType == 10) {
            iv_status.setImageResource(R.drawable.icon_user_status_sing_game);
        } else {
            iv_status.setImageDrawable(null);
        }

        // With a null sex, the gender view is not updated and keeps whatever it last showed.
        if (item.sex != null) {
            gender.setGenderView(item.sex, item.age);
        }

        // A null map means nothing is selected. The tag is reset on each bind, so a recycled check
        // mark always reports the bean it currently shows.
        iv_check.setSelected(selectedUsers != null && selectedUsers.containsKey(item.customerId));
        iv_check.setOnClickListener(this);
        iv_check.setTag(R.id.tags, item);
    }

    public interface OnUserSelectListener {
        void onUserSelected(AttentionAndFansBean user);
    }
}
