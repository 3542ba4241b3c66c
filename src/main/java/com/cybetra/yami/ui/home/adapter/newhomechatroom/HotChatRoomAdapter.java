/*
 * Lists hot party rooms on the home page, showing only the first two until setShowAll(true) is
 * called. setRooms copies rooms into the adapter's own list. Each bind fills one row from the
 * matching LiveRoomBean, hides the divider on the last shown row and makes a tap open
 * ChatRoomCheckActivity. The first bind also posts a home guide event anchored to that row, and
 * recycling clears the Glide request on the logo.
 */
package com.cybetra.yami.ui.home.adapter.newhomechatroom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusRelativeLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.utils.HomeGuideEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门聊天室：内容，展示热门派对
 */
public class HotChatRoomAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {

    private static final int VIEW_TYPE_HOT_ROOM = 666664;
    private List<LiveRoomBean> rooms;
    private final String pageSource = "home_page";
    private boolean showAll = false;
    /**
     * This field is package-private. Once the first bind sets it to true, no later bind posts the
     * guide event again.
     */
    boolean guideShown = false;

    public HotChatRoomAdapter() {
        rooms = new ArrayList<>();
    }

    /**
     * 设置显示全部
     */
    public void setShowAll(boolean showAll){
        this.showAll = showAll;
        notifyDataSetChanged();
    }


    public void setRooms(List<LiveRoomBean> rooms) {
        // A null list is ignored and the current rooms stay; an empty list clears them. Elements
        // are copied, so later changes to the caller's list are not seen until setRooms runs
        // again.
        if (rooms != null) {
            this.rooms.clear();
            this.rooms.addAll(rooms);
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case VIEW_TYPE_HOT_ROOM:
                View view = LayoutInflater.from(context).inflate(R.layout.item_chatroom_dynamic, parent, false);
                return new BaseVLayoutViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {
        View itemView = holder.itemView;


        if (!guideShown) {
            guideShown = true;
            HomeGuideEvent guideEvent = new HomeGuideEvent(
                    1,
                    0,
                    itemView);
            EventBusUtils.postObjectEvent("on_guide_home", guideEvent);

        }

        ImageView iv_party_logo = itemView.findViewById(R.id.iv_party_logo);
        RadiusRelativeLayout lock_ly = itemView.findViewById(R.id.lock_ly);
        ImageView ivHotIcon = itemView.findViewById(R.id.ivHotIcon);
        TextView iv_party_name = itemView.findViewById(R.id.iv_party_name);
        TextView tvHotNumber = itemView.findViewById(R.id.tvHotNumber);
        TextView tv_party_type = itemView.findViewById(R.id.tv_party_type);
        TextView tv_party_number = itemView.findViewById(R.id.tv_party_number);
        View bottom_view = itemView.findViewById(R.id.bottom_view);
        TextView home_chat_rank_label_tv = itemView.findViewById(R.id.home_chat_rank_label_tv);


        // The cast needs the hot icon's drawable to be an AnimationDrawable, and the animation is
        // started on every bind, before the bounds check below.
        AnimationDrawable animationDrawable = (AnimationDrawable)ivHotIcon.getDrawable();
        animationDrawable.start();
        // For a position past the end of the list, or for a null room, nothing below runs and the
        // row keeps whatever it last showed.
        if (rooms.size() > position) {
            LiveRoomBean room = rooms.get(position);
            if (room != null) {
                if (iv_party_logo != null) {
                    ImageLoader.loadImageWithOptions(iv_party_logo,
                            room.imgUrl,
                            R.drawable.iv_yujiazai_home,
                            R.drawable.iv_yujiazai_home,
                            88);
                }
                if (lock_ly != null) {
                    // The lock badge shows only when lockState is exactly "1"; a null or any other
                    // value hides it.
                    lock_ly.setVisibility(TextUtils.equals("1", room.lockState) ? View.VISIBLE : View.GONE);
                }
                // Both branches set the text and the visibility, so a recycled row never keeps
                // another room's label.
                if (!TextUtils.isEmpty(room.label)) {
                    home_chat_rank_label_tv.setVisibility(View.VISIBLE);
                    home_chat_rank_label_tv.setText(room.label);
                } else {
                    home_chat_rank_label_tv.setVisibility(View.GONE);
                    home_chat_rank_label_tv.setText("");
                }
                if (!TextUtils.isEmpty(room.title)) {
                    iv_party_name.setText(room.title);
                } else {
                    iv_party_name.setText("");
                }
                if (tvHotNumber != null) {
                    tvHotNumber.setText(!TextUtils.isEmpty(room.hotValue)?room.hotValue:"0");
                }
                if(tv_party_type != null){
                    // The background is a gradient built from the room's two label colours, using
                    // the application context.
                    tv_party_type.setBackground(DrawableUtils.createGradientDrawable(
                            App.getInstance(),
                            room.labelLeftColor,
                            room.labelRightColor));
                    tv_party_type.setText(!TextUtils.isEmpty(room.liveTypeName)?room.liveTypeName:"");
                }

                if (tv_party_number != null) {
                    tv_party_number.setText("ID: " + room.roomName);
                }
                // the last shown item has no bottom divider
                boolean hideBottom = showAll ? false : position == 1;
                if (position == rooms.size() - 1) {
                    hideBottom = true;
                }
                bottom_view.setVisibility(hideBottom ? View.GONE : View.VISIBLE);
                // The listener captures this bind's room and is replaced on each bind; roomId is
                // turned into a String by concatenation.
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        ChatRoomCheckActivity.start(v.getContext(), room.roomId + "", pageSource);
                        StatisticsUtils.trackClickWithPages("hot_party_room_recommended_home_click", "热门派对点击", "home_page", "home_page");
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // Without showAll the count is capped at two: 5 rooms give 2, 1 room gives 1 and none
        // gives 0. With showAll it is the full size.
        return showAll ? rooms.size() : rooms.size() >= 2 ? 2 : rooms.size();
    }

    @Override
    public void onViewRecycled(@NonNull BaseVLayoutViewHolder holder) {
        clearImage(holder);
    }

    /**
     * This method is public and can be called apart from recycling. It leaves images alone when
     * the row has no logo view, and skips the Glide clear when ImageLoader.isContextActive returns
     * false for the view's context.
     */
    public void clearImage(@NonNull BaseVLayoutViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.itemView.findViewById(R.id.iv_party_logo);
        if (imageView == null) {
            return;
        }
        if (ImageLoader.isContextActive(imageView.getContext())) {
            Glide.with(imageView.getContext()).clear(imageView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_HOT_ROOM;
    }
}
