/*
 * Shows users of a live room as rows with avatar, head frame, shortened nickname, age, level and a
 * role tag, plus footer rows that display a fixed message. Each row's type comes from its
 * LiveUserBean's itemType, so footer rows are entries in the same users list. addUsers appends and
 * refreshes, while clearUsers only empties the list. Taps on a user row pass the row's bean to the
 * OnItemClickListener.
 */
package com.cybetra.yami.ui.live.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.LiveUserBean;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LiveUserAdapter extends RecyclerView.Adapter {
    /**
     * 列表项类型
     */
    public interface ViewType {
        /**
         * Values of LiveUserBean.itemType. getItemViewType returns that field unchanged.
         */
        int TYPE_ITEM = 1;
        int TYPE_FOOT = 2;

    }

    private Context context;
    /**
     * Returned directly by getUsers, so edits made through it skip the refresh that addUsers
     * performs.
     */
    private List<LiveUserBean> users = new LinkedList<LiveUserBean>();
    private OnItemClickListener itemClickListener;

    public LiveUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only empties the list. The RecyclerView shows the change at its next notify, such as the one
     * from addUsers.
     */
    public void clearUsers() {
        users.clear();
    }

    public List<LiveUserBean> getUsers() {
        return this.users;
    }

    public void addUsers(List<LiveUserBean> users) {
        // Null input is ignored. Otherwise the users are appended after the existing ones.
        if (users == null) return;
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than TYPE_FOOT, including unknown values, gets a user row.
        if (type == ViewType.TYPE_FOOT) {
            View footView = LayoutInflater.from(context).inflate(R.layout.item_homefoot, parent, false);
            holder = new FootViewHolder(footView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_user, parent, false);
            holder = new UserViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean is fetched for footer rows too, because they occupy positions in users.
        LiveUserBean model = getUsers().get(position);
        // Exact class checks pick the binding, matching the two holder types created above.
        if (holder.getClass() == FootViewHolder.class) {
            FootViewHolder vh = (FootViewHolder) holder;
            vh.contentText.setText(context.getString(R.string.msg_list_room_user_max));
            vh.motivationView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (holder.getClass() == UserViewHolder.class) {
            UserViewHolder vh = (UserViewHolder) holder;
            int resHeadImage;
            // sex 1 picks the man placeholder; any other value, including 0, picks the woman one.
            // The same rule sets the label background and icon below.
            if (model.sex == 1) {
                resHeadImage = R.mipmap.icon_man;
            } else {
                resHeadImage = R.mipmap.icon_woman;
            }


            ImageLoader.displayImage(vh.avatarImage, model.headPortraitUrl, resHeadImage);
            StringBuilder nameStrBuilder = new StringBuilder();
            // Names over 10 characters keep their first 9 plus "...". A 12-character name shows 9
            // characters and the ellipsis, while a 10-character name is shown whole. nickName must
            // be non-null.
            if (model.nickName.length() > 10) {
                nameStrBuilder.append(model.nickName.substring(0, 9) + "...");
            } else {
                nameStrBuilder.append(model.nickName);
            }

            vh.nicknameText.setText(nameStrBuilder.toString());
            vh.ageText.setText(String.valueOf(model.age));
            vh.levelText.setText(String.valueOf(model.customerLevel));
            vh.sexLayout.setBackgroundResource(model.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
            vh.sexImage.setImageResource(model.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);
            vh.levelLayout.setBackground(LevelBackgroundUtils.getLevelBackground(model.customerLevel));
            // With no frame URL, the pendant is hidden and loaded with a transparent placeholder.
            if (TextUtils.isEmpty(model.headFrameUrl)) {
                vh.avatarPendantImage.setVisibility(View.INVISIBLE);
                ImageLoader.displayImage(vh.avatarPendantImage, model.headFrameUrl, R.color.transparent);
            } else {
                vh.avatarPendantImage.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(vh.avatarPendantImage, model.headFrameUrl);
            }
            // anchorStatus 2 takes priority over vStatus 2. When neither is 2, the tag is removed
            // from the layout.
            if (model.anchorStatus == 2) {
                vh.tagImage.setVisibility(View.VISIBLE);
                vh.tagImage.setImageResource(R.drawable.icon_user_label_anchor);
            } else if (model.vStatus == 2) {
                vh.tagImage.setVisibility(View.VISIBLE);
                vh.tagImage.setImageResource(R.mipmap.icon_vip_no_padding);
            } else {
                vh.tagImage.setVisibility(View.GONE);
            }
            // The listener captures this bind's model, so a click reports the user currently shown
            // in the row.
            vh.contentLayout.setOnClickListener(view -> onUserClicked(model, view));
        }
    }

    private void onUserClicked(LiveUserBean model, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads itemType from the bean, so each position's type follows its data.
        return getUsers().get(position).itemType;
    }

    /**
     * Holds the user row's views, looked up once when the holder is created.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarImage;
        TextView nicknameText;
        ImageView tagImage;
        private ImageView sexImage;
        private TextView ageText;
        private TextView levelText;
        private LinearLayout sexLayout;
        private RelativeLayout contentLayout;
        private LinearLayout levelLayout;
        private GifImageView avatarPendantImage;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            nicknameText = (TextView) itemView.findViewById(R.id.txt_nickName);
            tagImage = (ImageView) itemView.findViewById(R.id.img_tag);
            sexImage = (ImageView) itemView.findViewById(R.id.img_sex);
            ageText = (TextView) itemView.findViewById(R.id.txt_age);
            levelText = (TextView) itemView.findViewById(R.id.txt_level);
            sexLayout = (LinearLayout) itemView.findViewById(R.id.ll_sex);
            contentLayout = itemView.findViewById(R.id.rl_content);
            levelLayout = itemView.findViewById(R.id.ll_level);
            avatarPendantImage = (GifImageView) itemView.findViewById(R.id.img_avatar_pendant);
        }
    }

    /**
     * Footer row with a background view, set to white on bind, and a message text.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout motivationView;
        TextView contentText;

        public FootViewHolder(@NonNull View view) {
            super(view);
            motivationView = (RelativeLayout) view.findViewById(R.id.MotivationView);
            contentText = (TextView) view.findViewById(R.id.txt_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LiveUserBean item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
