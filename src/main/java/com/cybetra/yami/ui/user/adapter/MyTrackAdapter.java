/*
 * Shows a history of visited live rooms and users as a RecyclerView list kept in tracks.
 * getItemViewType turns each entry into a view type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it by checking the holder's class. While an entry is live,
 * its row pulses a tag and keeps the animator on the holder, so a later bind to a non-live entry
 * can cancel it. Taps on live-type rows go through onItemClick, which chooses between the audience
 * screen, the chat room check screen and a profile; taps on user rows always open the profile.
 */
package com.cybetra.yami.ui.user.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.user.bean.MyTrackBean;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTrackAdapter extends RecyclerView.Adapter{

    /**
     * View type values. TYPE_FOOT is also compared with an entry's itemType, while the other two
     * are decided from objectSign in getItemViewType.
     */
    public interface ItemType {
        int TYPE_LIVE = 0;
        int TYPE_USER = 1;
        int TYPE_FOOT = 2;
    }

    private Context context;
    /**
     * Backing list, appended to by addTracks and handed out as the same list by getTracks, so a
     * caller's changes to it change the rows.
     */
    private List<MyTrackBean> tracks;

    /**
     * Page tag sent with the footprint click event and passed to the chat room check screen.
     */
    private final String pageTag = "personal_page";

    public MyTrackAdapter(Context context){
        tracks = new LinkedList<>();
        this.context = context;
    }

    public void addTracks(List<MyTrackBean> tracks){
        // A null list is ignored; otherwise the entries are appended after the current ones and
        // the whole list is redrawn.
        if (null == tracks){
            return;
        }
        this.tracks.addAll(tracks);
        notifyDataSetChanged();
    }

    public List<MyTrackBean> getTracks(){
        return tracks;
    }

    /**
     * 清空历史记录
     */
    public void clearTracks(){
        // Only empties the list; rows already shown change on the next notify, such as the one
        // addTracks sends.
        tracks.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;

        // Type 2 gets the footer layout, 0 the live room layout, and any other value the user
        // layout.
        if (i == ItemType.TYPE_FOOT){

            View footView = LayoutInflater.from(context).inflate(R.layout.item_homefoot, null);
            holder = new FootViewHolder(footView);

        }else if (i == ItemType.TYPE_LIVE){

            View liveView = LayoutInflater.from(context).inflate(R.layout.item_search_result_live_room, null);
            holder = new LiveViewHolder(liveView);

        } else {

            View userView = LayoutInflater.from(context).inflate(R.layout.item_search_result_user, null);
            holder = new UserViewHolder(userView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        MyTrackBean itemData = getTracks().get(pos);
        int type = itemData.itemType;

        // Dispatch is by holder class, not by the entry's itemType; a footer holder gets nothing
        // bound.
        if (viewHolder.getClass() == FootViewHolder.class){

        } else if (viewHolder.getClass() == LiveViewHolder.class){
            LiveViewHolder holder = (LiveViewHolder) viewHolder;

            // 对象状态
            holder.noticeTime.setVisibility(View.INVISIBLE);
            // The notice time and icon are hidden on every bind, so a live row never shows them.
            holder.liveNoticeIcon.setVisibility(View.INVISIBLE);
            if (1 == itemData.liveState){
                holder.livingStatus.setVisibility(View.VISIBLE);

                // Each bind starts a new alpha pulse on the tag: 1 to 0 to 1 over 1000 ms,
                // repeating until the row is bound to a room that is not live.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(holder.tag, "alpha", 1f, 0f, 1f);
                alpha.setRepeatCount(ValueAnimator.INFINITE);
                alpha.setRepeatMode(ObjectAnimator.RESTART);
                // With auto-cancel on, starting this animator cancels a running one on the same
                // tag and property, so rebinding does not stack pulses.
                alpha.setAutoCancel(true);
                alpha.setDuration(1000);
                alpha.start();
                holder.alphaAnimator = alpha;
            } else {
                holder.livingStatus.setVisibility(View.GONE);
                // A row that was never live has no animator. One that was has it cancelled and the
                // tag's alpha reset to 1, so it is not left faded mid-pulse.
                if (null != holder.alphaAnimator){
                    holder.alphaAnimator.cancel();
                    holder.tag.setAlpha(1f);
                }
            }

            // 对象头像
            ImageLoader.loadImageWithPlaceholder(holder.avatar, itemData.headPortrait, R.drawable.default_image);
            // 对象标题
            holder.title.setText(itemData.title);

            // 对象appId
            if (TextUtils.isEmpty(itemData.appId)){
                // An empty appId falls back to roomAppId, e.g. an empty appId, roomAppId 123 and
                // nickName A give ID:123  昵称:A.
                holder.idText.setText("ID:" + itemData.roomAppId + "  昵称:" + itemData.nickName);
            } else {
                holder.idText.setText("ID:" + itemData.appId + "  昵称:" + itemData.nickName);
            }
            // 热度值
            holder.hotNumber.setText(String.valueOf(itemData.hotValue));
            // 时间
            holder.timeText.setText(itemData.footmarkTime);

            // The listener captures this entry, so a tap acts on the entry bound last.
            holder.layout.setOnClickListener((view) -> {
                onItemClick(itemData, view);
            });
        } else if (viewHolder.getClass() == UserViewHolder.class){
            UserViewHolder holder = (UserViewHolder) viewHolder;

            // 对象状态
            if (1 == itemData.liveState){
                holder.livingStatus.setVisibility(View.VISIBLE);
                // Same pulse and cancel handling as the live row, on this holder's own tag and
                // animator.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(holder.tag, "alpha", 1f, 0f, 1f);
                alpha.setRepeatCount(ValueAnimator.INFINITE);
                alpha.setRepeatMode(ObjectAnimator.RESTART);
                alpha.setAutoCancel(true);
                alpha.setDuration(1000);
                alpha.start();
                holder.alphaAnimator = alpha;
            } else {
                holder.livingStatus.setVisibility(View.GONE);
                if (null != holder.alphaAnimator){
                    holder.alphaAnimator.cancel();
                    holder.tag.setAlpha(1f);
                }
            }

            // 用户标签
            if (2 == itemData.objectSign){
                // objectSign 2 shows the VIP icon and 3 the anchor icon. Any other value hides the
                // tag with INVISIBLE, which keeps its space.
                holder.voiceTag.setVisibility(View.VISIBLE);
                holder.voiceTag.setImageResource(R.mipmap.icon_vip_no_padding);
            } else if (3 == itemData.objectSign){
                holder.voiceTag.setVisibility(View.VISIBLE);
                holder.voiceTag.setImageResource(R.drawable.icon_user_label_anchor);
            } else {
                holder.voiceTag.setVisibility(View.INVISIBLE);
            }

            // 用户头像
            ImageLoader.loadImageWithPlaceholder(holder.avatar, itemData.headPortrait,
                    itemData.sex == 1 ? R.mipmap.icon_woman : R.mipmap.icon_man);
            // 用户昵称
            holder.nickName.setText(itemData.nickName);
            // 用户appId
            holder.idText.setText("ID:" + itemData.appId);
            // 粉丝数目
            holder.fansCount.setText(String.valueOf(itemData.fansCount) + "粉丝");
            // 时间
            holder.timeText.setText(itemData.footmarkTime);

            holder.layout.setOnClickListener((view -> {
                onAvatarClick(itemData, view);
            }));
        }

    }
    /**
     * A live entry with objectSign 0 opens the audience screen and then reports the footprint
     * event. objectSign 4 opens the chat room check screen whatever its live state, e.g. liveState
     * 1 with objectSign 4 still goes there. Everything else, including a non-live objectSign 0
     * entry, opens the profile with -1.
     */
    private void onItemClick(MyTrackBean data, View view) {
        // 点击跳转直播间

        if (1 == data.liveState
                && 0 == data.objectSign){
            AudienceActivity.start(context, null, data.roomId, "7");

            JSONObject footprintAvatarJson = new JSONObject();
            try {
                footprintAvatarJson.put("anchor_user_id", data.uid);
                footprintAvatarJson.put("room_id", data.roomId);
                footprintAvatarJson.put("voice_actor_id", data.appId);
                footprintAvatarJson.put("voice_actor_nickname", data.nickName);
            } catch (JSONException e) {
                // If a put fails, the event is still sent with the keys put before it.
                e.printStackTrace();
            }

            StatisticsUtils.trackClickWithPages("avatar_trail_personal_click",
                    "点击足迹中的头像", pageTag,
                    "trail_personal_page", footprintAvatarJson);

        } else if (4 == data.objectSign){
            ChatRoomCheckActivity.start(context, data.roomId, pageTag);
        } else {
            PersonalHomePageActivity.start(context, String.valueOf(data.customerId), -1);
        }
    }

    private void onAvatarClick(MyTrackBean data, View view) {
        // Ignores the tapped view and opens the profile by customerId.
        PersonalHomePageActivity.start(context, String.valueOf(data.customerId), -1);
    }

    @Override
    public int getItemCount() {
        // Counts every entry, footer entries included.
        return tracks.size();
    }

    @Override
    public int getItemViewType(int position) {
        MyTrackBean itemData = getTracks().get(position);
        // Footer entries map to 2 and objectSign 0 or 4 maps to the live layout (0). Every other
        // sign maps to the user layout (1), e.g. objectSign 2 or 3.
        int type = 0;

        if (itemData.itemType == ItemType.TYPE_FOOT){
            type = 2;
        } else {
            if (itemData.objectSign == 0
            || itemData.objectSign == 4){
                type = 0;
            } else {
                type = 1;
            }

        }

        return type;
    }

    private class UserViewHolder extends RecyclerView.ViewHolder{
        private ConstraintLayout layout;
        private CircleImageView avatar;
        private ImageView voiceTag;
        private TextView nickName;
        private TextView idText;
        private TextView fansCount;
        private TextView timeText;
        private LinearLayout livingStatus;
        private ImageView tag;
        /**
         * Animator last started for this holder, kept so that binding a non-live entry can stop
         * it.
         */
        private ObjectAnimator alphaAnimator;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.constraint_layout);
            avatar = itemView.findViewById(R.id.img_avatar);
            voiceTag = itemView.findViewById(R.id.img_voice_tag);
            nickName = itemView.findViewById(R.id.txt_nickName);
            idText = itemView.findViewById(R.id.txt_id);
            fansCount = itemView.findViewById(R.id.txt_fans_number);
            timeText = itemView.findViewById(R.id.txt_time);
            livingStatus = itemView.findViewById(R.id.ll_living_status);
            tag = itemView.findViewById(R.id.img_tag);

            // Fans count is made visible once here; binding only sets its text.
            fansCount.setVisibility(View.VISIBLE);
        }
    }

    private class LiveViewHolder extends RecyclerView.ViewHolder{
        private ConstraintLayout layout;
        private RoundedImageView avatar;
        private TextView title;
        private TextView idText;
        private TextView hotNumber;
        private TextView timeText;
        private LinearLayout livingStatus;
        private ImageView tag;
        private ImageView liveNoticeIcon;
        private TextView noticeTime;
        /**
         * Same role as in UserViewHolder: the pulse started by the last live bind.
         */
        private ObjectAnimator alphaAnimator;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.constraint_layout);
            avatar = itemView.findViewById(R.id.img_avatar);
            title = itemView.findViewById(R.id.txt_live_title);
            livingStatus = itemView.findViewById(R.id.ll_living_status);
            tag = itemView.findViewById(R.id.img_tag);
            idText = itemView.findViewById(R.id.txt_id);
            timeText = itemView.findViewById(R.id.txt_time);
            hotNumber = itemView.findViewById(R.id.txt_hot_number);
            liveNoticeIcon = itemView.findViewById(R.id.img_live_notice);
            noticeTime = itemView.findViewById(R.id.txt_noice_time);
        }
    }

    /**
     * Holds the footer view only; nothing is bound to it.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder{

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
