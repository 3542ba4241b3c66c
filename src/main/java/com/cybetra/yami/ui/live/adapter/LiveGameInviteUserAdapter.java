/*
 * Shows users who can be invited, in a RecyclerView list whose row type comes from each
 * LiveUserBean's itemType. Footer rows show the msg_list_room_user_max text on white. User rows
 * show the avatar, a shortened nickname, gender and level, the head frame, a tag and an invite
 * button. Callers append users with addUsers, which refreshes the whole list, and can empty the
 * list with clearUsers. A tap on an invite button goes to the one OnUserClickListener set through
 * setOnItemClickListener. getUsers returns the backing list itself, so callers that change it
 * change what the adapter shows.
 */
package com.cybetra.yami.ui.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrolia.pick.core.json.ImageLoader;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.LiveUserBean;
import com.cybetra.yami.ui.user.widget.GenderLevelView;

import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LiveGameInviteUserAdapter extends RecyclerView.Adapter {

    /**
     * Every bean's itemType must hold one of these values. onCreateViewHolder builds a footer only
     * for FOOT_TYPE and treats any other value as a user row.
     */
    public interface ItemType {
        /**
         * 用户
         */
        int USER_TYPE = 1;
        /**
         * 尾部
         */
        int FOOT_TYPE = 2;
    }

    private final Context context;
    /**
     * A LinkedList, so each get(position) in getItemViewType and onBindViewHolder walks the list
     * from one end.
     */
    private List<LiveUserBean> users = new LinkedList<>();
    private OnUserClickListener itemClickListener;

    public LiveGameInviteUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the RecyclerView, so the screen changes only after a later notify, such as
     * the one in addUsers.
     */
    public void clearUsers() {
        users.clear();
    }

    public List<LiveUserBean> getUsers() {
        return users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * The row type is read from the bean itself, so footer and user rows can appear in any order
     * in the same list.
     */
    @Override
    public int getItemViewType(int position) {
        return getUsers().get(position).itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveUserBean liveUserBean = getUsers().get(position);
        // Dispatches on the exact holder class, which onCreateViewHolder chose from the view type
        // of this same position.
        if (holder.getClass() == FootViewHolder.class) {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            viewHolder.content.setText(context.getString(R.string.msg_list_room_user_max));
            viewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (holder.getClass() == UserViewHolder.class) {
            UserViewHolder viewHolder = (UserViewHolder) holder;
            // A null bean leaves the user row showing whatever it was last bound to.
            if (liveUserBean == null) return;
            int defaultAvatarID = liveUserBean.sex == 1 ? R.mipmap.icon_man : R.mipmap.icon_woman;
            viewHolder.avatar.loadImageWithPlaceHolder(liveUserBean.headPortraitUrl, defaultAvatarID);
            StringBuilder nickName = new StringBuilder();
            // Names longer than 10 characters are cut to their first 9 plus "...". A 14-character
            // name becomes 9 characters plus "...", while a name of exactly 10 is shown whole.
            if (liveUserBean.nickName.length() > 10) {
                nickName.append(liveUserBean.nickName.substring(0, 9));
                nickName.append("...");
            } else {
                nickName.append(liveUserBean.nickName);
            }
            viewHolder.nickname.setText(nickName.toString());
            //等级以及性别
            viewHolder.genderLevel.setData(liveUserBean.sex, liveUserBean.age, liveUserBean.customerLevel);

            //头饰
            if (!TextUtils.isEmpty(liveUserBean.headFrameUrl)) {
                viewHolder.pendant.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(viewHolder.pendant, liveUserBean.headFrameUrl);
            } else {
                // INVISIBLE keeps the frame's space in the layout, and the view still gets a load
                // call with a transparent placeholder.
                viewHolder.pendant.setVisibility(View.INVISIBLE);
                ImageLoader.loadImageWithPlaceholder(viewHolder.pendant, liveUserBean.headFrameUrl, R.color.transparent);
            }

            //主播或会员标签
            if (liveUserBean.anchorStatus == 2) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setImageResource(R.drawable.icon_user_label_anchor);
            } else if (liveUserBean.vStatus == 2) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setImageResource(R.mipmap.icon_vip_no_padding);
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }

            // A new listener is set on every bind and captures this row's bean, so a recycled
            // holder reports the user it currently shows. Taps do nothing until a listener has
            // been set.
            viewHolder.inviteButton.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onUserClick(liveUserBean);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only FOOT_TYPE gets the footer layout; every other view type falls through to the user
        // layout.
        if (viewType == ItemType.FOOT_TYPE) {
            View footView = LayoutInflater.from(context).inflate(R.layout.item_homefoot, parent, false);
            return new FootViewHolder(footView);
        }
        View fragment = LayoutInflater.from(context).inflate(R.layout.item_live_game_user_layout, parent, false);
        return new UserViewHolder(fragment);
    }

    /**
     * Holder for the footer row, which caches the container and text views found in item_homefoot.
     */
    private static class FootViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        TextView content;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.MotivationView);
            content = itemView.findViewById(R.id.txt_content);
        }
    }

    /**
     * Holder for a user row, which caches its view lookups once so onBindViewHolder only fills
     * them.
     */
    private static class UserViewHolder extends RecyclerView.ViewHolder {
        DynamicImageView avatar;
        TextView nickname;
        ImageView tag;
        private GifImageView pendant;
        private TextView inviteButton;
        private GenderLevelView genderLevel;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_avatar);
            nickname = itemView.findViewById(R.id.txt_nickName);
            tag = itemView.findViewById(R.id.img_tag);
            genderLevel = itemView.findViewById(R.id.gender_level_view);
            pendant = itemView.findViewById(R.id.img_avatar_pendant);
            inviteButton = itemView.findViewById(R.id.tv_invite);
        }
    }

    public void setOnItemClickListener(OnUserClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list is ignored. New users are appended after the existing ones, not replacing them,
     * and then the whole list is redrawn.
     */
    public void addUsers(List<LiveUserBean> users) {
        if (users == null) return;
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Callback fired with the bean of the row whose invite button was tapped.
     */
    public interface OnUserClickListener {
        void onUserClick(LiveUserBean liveUserBean);
    }
}
