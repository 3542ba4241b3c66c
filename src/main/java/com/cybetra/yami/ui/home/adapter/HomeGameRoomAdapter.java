/*
 * Section adapter for a vlayout DelegateAdapter that lists party rooms as cards. rooms and roomMap
 * are kept in step: setRooms replaces both, and appendRooms adds only rooms whose roomId is not
 * yet in the map, so loading more pages never repeats a room. onBindViewHolder fills each card
 * from a LiveRoomBean, covering title, id, lock, rank badge, wedding or PK tag, game or live-type
 * chip, a colour theme chosen by roomSex and up to five avatars, then attaches a click listener.
 * Only one view type exists.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.ui.community.utils.GradientUtils;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeGameRoomAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {

    /**
     * Source for getItemCount and onBindViewHolder; positions index this list directly.
     */
    private List<LiveRoomBean> rooms = new ArrayList<>();
    /**
     * Sole view type. getItemViewType always returns it, and onCreateViewHolder inflates a card
     * only for this value.
     */
    private static final int VIEW_TYPE_ROOM = 666664;
    /**
     * roomId to room lookup used only for de-duplication; it is rebuilt by setRooms and extended
     * by appendRooms.
     */
    private Map<String, LiveRoomBean> roomMap = new HashMap<>();
    Context context;
    public HomeGameRoomAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the incoming order and skips ids already present, including repeats within the same
     * batch. For example, existing {A} plus incoming [A, B, B] leaves rooms as [A, B].
     */
    public void appendRooms(List<LiveRoomBean> rooms) {
        if (rooms == null) {
            return;
        }
        Iterator<LiveRoomBean> iterator = rooms.iterator();
        if (this.rooms == null) {
            return;
        }
        while (iterator.hasNext()) {
            LiveRoomBean it = iterator.next();
            if (!roomMap.containsKey(it.roomId)) {
                this.rooms.add(it);
                roomMap.put(it.roomId, it);
            }
        }
        // Redraws the whole section rather than notifying only the inserted range.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * A null list leaves the current rooms untouched, while an empty list clears them. If the list
     * repeats a roomId, rooms keeps every entry and the map keeps the last one, so later appends
     * still skip that id.
     */
    public void setRooms(List<LiveRoomBean> rooms) {
        if (rooms == null) {
            return;
        }
        roomMap.clear();
        for (LiveRoomBean it : rooms) {
            roomMap.put(it.roomId, it);
        }
        this.rooms.clear();
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {
        final LiveRoomBean room = rooms.get(position);
        ((TextView) holder.itemView.findViewById(R.id.iv_party_name)).setText(room.title);
        ((TextView) holder.itemView.findViewById(R.id.tv_party_number)).setText("ID " + room.roomAppId);
        ((ImageView) holder.itemView.findViewById(R.id.lock_ly)).setVisibility(TextUtils.equals("1", room.lockState) ? View.VISIBLE:View.GONE);
        // Avatar is loaded at width 108, with the same placeholder drawable used while loading and
        // on error.
        DynamicImageView avatarImg = holder.itemView.findViewById(R.id.iv_party_logo);
        avatarImg.loadImageWithWidth(room.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 108);
        ImageView iv_recommend_label = holder.itemView.findViewById(R.id.home_chat_rank_label_tv);
        // Any non-empty label shows a badge. TOP1, TOP2 and TOP3 are matched as substrings in that
        // order, and any other text falls back to the TOP1 image. An empty label uses INVISIBLE
        // rather than GONE, so the badge keeps its space.
        if (!TextUtils.isEmpty(room.label)) {
            iv_recommend_label.setVisibility(View.VISIBLE);
            if (room.label.contains("TOP1")) {
                iv_recommend_label.setImageResource(R.drawable.ic_chat_rank_top1);
            } else if (room.label.contains("TOP2")) {
                iv_recommend_label.setImageResource(R.drawable.ic_chat_rank_top2);
            } else if (room.label.contains("TOP3")) {
                iv_recommend_label.setImageResource(R.drawable.ic_chat_rank_top3);
            } else {
                iv_recommend_label.setImageResource(R.drawable.ic_chat_rank_top1);
            }
        } else {
            iv_recommend_label.setVisibility(View.INVISIBLE);
        }

        ImageView ivTag = holder.itemView.findViewById(R.id.ic_party_pk);
        // When both flags are 1, the wedding tag takes precedence over cross-PK. With neither set,
        // the tag is removed from layout.
        if (room.weddingState == 1) {
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setImageResource(R.mipmap.ic_wedding_tag);
        } else if (room.crossPkState == 1) {
            ivTag.setVisibility(View.VISIBLE);
            ivTag.setImageResource(R.mipmap.ic_party_pk_tag);
        } else {
            ivTag.setVisibility(View.GONE);
        }
        final TextView tvPartyType = holder.itemView.findViewById(R.id.tv_room_typetext);
        final TextView tv_party_type = holder.itemView.findViewById(R.id.tv_party_type);
        final ImageView iv_recommend_label2 = holder.itemView.findViewById(R.id.iv_recommend_label);
        // Exactly one chip is visible. A game name shows the game chip with the gameLeftColor to
        // gameRightColor gradient; otherwise the live-type chip shows liveTypeName with the label
        // colours.
        if (!TextUtils.isEmpty(room.gameName)) {
            tvPartyType.setVisibility(View.VISIBLE);
            tv_party_type.setVisibility(View.GONE);
            tvPartyType.setText(room.gameName);
            tvPartyType.setBackground(GradientUtils.createGradientDrawable(context, room.gameLeftColor, room.gameRightColor));
        } else {
            tvPartyType.setVisibility(View.GONE);
            tv_party_type.setVisibility(View.VISIBLE);
            tv_party_type.setBackground(GradientUtils.createGradientDrawable(context, room.labelLeftColor, room.labelRightColor));
            tv_party_type.setText(room.liveTypeName);
        }
        // Only the first entry of labels is shown, as an image loaded from its content.
        if (room.labels != null && room.labels.size() > 0) {
            iv_recommend_label2.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(iv_recommend_label2, room.labels.get(0).content);
        } else {
            iv_recommend_label2.setVisibility(View.GONE);
        }
        //用户列表
        ConstraintLayout llUserList = holder.itemView.findViewById(R.id.llUserList);
        ConstraintLayout rlMain = holder.itemView.findViewById(R.id.rl_main);
        ImageView ivUserAdd = holder.itemView.findViewById(R.id.iv_userAdd);
        View ivHeadBg = holder.itemView.findViewById(R.id.ivHeadBg);
        List<String> avatrList = room.avatrList;
        // A null avatar list counts as zero avatars, so the loop below hides every slot.
        int size =avatrList==null?0:avatrList.size();
        // roomSex 1 selects the blue palette and the man add-user icon; any other value, including
        // 0, selects the pink palette. The card radius is 4dp and the head background radius is
        // 30dp.
        if (room.roomSex == 1) {
            ivUserAdd.setImageResource(R.mipmap.icon_home_chat_room_add_user_man);
            rlMain.setBackground(GradientUtils.createRoundDrawable("#F3F9FF", DensityUtils.dp2px(rlMain.getContext(), 4)));
            ivHeadBg.setBackground(GradientUtils.createRoundDrawable("#80C1FF", DensityUtils.dp2px(rlMain.getContext(), 30)));
        } else {
            ivUserAdd.setImageResource(R.mipmap.icon_home_chat_room_add_user_feman);
            rlMain.setBackground(GradientUtils.createRoundDrawable("#FFF6F8", DensityUtils.dp2px(rlMain.getContext(), 4)));
            ivHeadBg.setBackground(GradientUtils.createRoundDrawable("#FF89AB", DensityUtils.dp2px(rlMain.getContext(), 30)));
        }
        // llUserList needs at least five RadiusImageView children. Slot i shows avatar i when it
        // exists and is hidden otherwise, so three avatars fill slots 0 to 2 and hide 3 and 4.
        // Avatars beyond the fifth are never shown.
        for (int i = 0; i < 5; i++) {
            if (size > i) {
                String avatar = room.avatrList.get(i);
                RadiusImageView imageView = (RadiusImageView) llUserList.getChildAt(i);
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imageView, avatar, R.mipmap.icon_man, R.mipmap.icon_man, 40);
            } else {
                RadiusImageView imageView = (RadiusImageView) llUserList.getChildAt(i);
                imageView.setVisibility(View.GONE);
            }
        }

        // Each bind creates a new listener that holds this room and position.
        holder.itemView.setOnClickListener(new HomeGameRoomClickListener(this,room,position));
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // The 8dp value is converted to pixels with DensityUtils.dp2px before it is passed to the
        // helper.
        helper.setDividerHeight(DensityUtils.dp2px(8));
        return helper;
    }

    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == VIEW_TYPE_ROOM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_party_list_room, parent, false);
            return new BaseVLayoutViewHolder(view);
        }
        // Returns null for any other view type, but getItemViewType never produces one.
        return null;
    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_TYPE_ROOM;
    }
}
