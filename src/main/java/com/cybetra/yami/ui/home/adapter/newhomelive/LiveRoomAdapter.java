/*
 * Lays out live rooms on the home page as a two-column grid of cards with square covers. setRooms
 * replaces the adapter's own list and addRooms appends to it. onCreateViewHolder sizes each card
 * from the screen width and a 12dp spacing, both measured once in the constructor.
 * onBindViewHolder fills a card, or blanks it when no room is available, and posts a home guide
 * event anchored on one card's guide view. A cover tap goes through onRoomClick, which opens
 * AudienceActivity.
 */
package com.cybetra.yami.ui.home.adapter.newhomelive;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.im.emoji.EmoticonTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.utils.HomeGuideEvent;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门直播：内容，展示热门直播间
 */
public class LiveRoomAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {

    private static final int VIEW_TYPE_LIVE_ROOM = 666661;
    private List<LiveRoomBean> rooms;
    private int spacing;
    private int screenWidth;
    boolean guideShown = false;

    /**
     * The spacing is 12dp converted to pixels for the given context. Both values are captured once
     * and reused by every layout helper and view holder this adapter creates.
     */
    public LiveRoomAdapter(Context context) {
        this.rooms = new ArrayList<>();
        this.screenWidth = ScreenUtils.getScreenWidth();
        this.spacing = DensityUtils.dpToPx(context, 12.0F);
    }

    public void setRooms(List<LiveRoomBean> rooms) {
        if (rooms != null) {
            this.rooms.clear();
            this.rooms.addAll(rooms);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty batch is ignored and triggers no notification; duplicates are not filtered
     * out.
     */
    public void addRooms(List<LiveRoomBean> rooms) {
        if (rooms != null && rooms.size() > 0) {
            this.rooms.addAll(rooms);
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, with half the spacing as left and right padding; for example, a spacing of
        // 36 px gives 18 px on each side.
        GridLayoutHelper loadMoreHelper = new GridLayoutHelper(2);
        loadMoreHelper.setPadding(spacing / 2, 0, spacing / 2, 0);
        return loadMoreHelper;
    }

    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case VIEW_TYPE_LIVE_ROOM:
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_new_live, parent, false);
                ConstraintLayout layout = view.findViewById(R.id.home_live_room_item);
                // Each cell gets half the width left after one spacing, plus a spacing margin
                // above and below. For example, a 1080 px screen with a 36 px spacing gives (1080
                // - 36) / 2 = 522 px. These LayoutParams replace whatever the inflated layout
                // declared.
                int itemWidth = (screenWidth - spacing) / 2;
                androidx.recyclerview.widget.RecyclerView.LayoutParams layoutParams = new androidx.recyclerview.widget.RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = spacing;
                layoutParams.bottomMargin = spacing;
                layout.setLayoutParams(layoutParams);

                CardView card_view = view.findViewById(R.id.home_new_live_card_view);
                ConstraintLayout.LayoutParams cardViewLayoutParams = (ConstraintLayout.LayoutParams)card_view.getLayoutParams();
                // The card is square and narrower than its cell: three spacings are taken off the
                // screen width before halving. In the same example that is (1080 - 108) / 2 = 486
                // px wide and 486 px tall.
                cardViewLayoutParams.width = (screenWidth - (spacing * 3))/2;
                cardViewLayoutParams.height = cardViewLayoutParams.width;
                card_view.setLayoutParams(cardViewLayoutParams);

                return new BaseVLayoutViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {
        View itemView = holder.itemView;
        View guideView = itemView.findViewById(R.id.guideView);

        // With two or more rooms, the guide is posted every time position 1 is bound. With exactly
        // one room, it is posted for position 0 and flagged right. With no rooms nothing is bound,
        // so no event is sent.
        if (getItemCount() > 1) {
            if (position == 1) {
                guideShown = true;
                HomeGuideEvent guideEvent = new HomeGuideEvent(
                        2,
                        0,
                        guideView);
                EventBusUtils.postObjectEvent("on_guide_home", guideEvent);

            }
        } else {
            if (position == 0) {
                guideShown = true;
                HomeGuideEvent guideEvent = new HomeGuideEvent(
                        2,
                        0,
                        guideView);
                guideEvent.right = true;
                EventBusUtils.postObjectEvent("on_guide_home", guideEvent);

            }
        }

        ImageView cover_iv = itemView.findViewById(R.id.cover_iv);
        View bottom_frame_view = itemView.findViewById(R.id.bottom_frame_view);
        ImageView musicIconImageView = itemView.findViewById(R.id.music_iv);
        TextView hot_value_tv = itemView.findViewById(R.id.hot_value_tv);
        TextView live_type_tv = itemView.findViewById(R.id.live_type_tv);
        EmoticonTextView title_tv = itemView.findViewById(R.id.title_tv);
        TextView nick_name_tv = itemView.findViewById(R.id.nick_name_tv);
        TextView home_live_rank_label_tv = itemView.findViewById(R.id.home_live_rank_label_tv);


        // The cast needs the music icon's drawable to be an AnimationDrawable, and its animation
        // is started on every bind whether or not a room exists.
        AnimationDrawable animationDrawable = (AnimationDrawable)musicIconImageView.getDrawable();
        animationDrawable.start();

        if (rooms.size() > position) {
            LiveRoomBean room = rooms.get(position);
            if (room != null) {
                // These views are made visible again because a recycled holder may come from a
                // card that was blanked below.
                bottom_frame_view.setVisibility(View.VISIBLE);
                hot_value_tv.setVisibility(View.VISIBLE);
                live_type_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(room.label)) {
                    home_live_rank_label_tv.setVisibility(View.VISIBLE);
                    home_live_rank_label_tv.setText(room.label);
                } else {
                    home_live_rank_label_tv.setVisibility(View.GONE);
                    home_live_rank_label_tv.setText("");
                }
                ImageLoader.loadImageWithOptions(cover_iv,
                        room.imgUrl,
                        R.drawable.iv_yujiazai_home,
                        R.drawable.iv_yujiazai_home,
                        280);

                // An empty hot value is shown as "0", while the other empty text fields are shown
                // blank.
                hot_value_tv.setText(!TextUtils.isEmpty(room.hotValue)?room.hotValue:"0");
                live_type_tv.setVisibility(View.VISIBLE);
                live_type_tv.setText(!TextUtils.isEmpty(room.liveTypeName)?room.liveTypeName:"");
                live_type_tv.setBackground(DrawableUtils.createGradientDrawable(
                        live_type_tv.getContext(),
                        room.labelLeftColor,
                        room.labelRightColor));
                title_tv.setText(!TextUtils.isEmpty(room.title)?room.title:"");
                nick_name_tv.setText(!TextUtils.isEmpty(room.nickName)?room.nickName:"");

                // The tap listener sits on the cover image, not on the whole item, and captures
                // this bind's position and room for onRoomClick.
                cover_iv.setOnClickListener(v -> onRoomClick(position, room, itemView, v));
            } else {
                // A null entry clears every field, hides the overlay views and shows the default
                // cover, so a recycled card shows none of an earlier room's data.
                bottom_frame_view.setVisibility(View.GONE);
                hot_value_tv.setVisibility(View.GONE);
                live_type_tv.setVisibility(View.GONE);
                home_live_rank_label_tv.setVisibility(View.GONE);
                home_live_rank_label_tv.setText("");
                cover_iv.setImageResource(R.drawable.community_default);
                hot_value_tv.setText("");
                live_type_tv.setText("");
                live_type_tv.setVisibility(View.GONE);
                title_tv.setText("");
                nick_name_tv.setText("");
                itemView.setOnClickListener(null);
            }
        } else {
            // This is the same reset as the null-room branch, applied when the position lies past
            // the end of the list.
            bottom_frame_view.setVisibility(View.GONE);
            hot_value_tv.setVisibility(View.GONE);
            live_type_tv.setVisibility(View.GONE);
            home_live_rank_label_tv.setVisibility(View.GONE);
            home_live_rank_label_tv.setText("");
            cover_iv.setImageResource(R.drawable.community_default);
            hot_value_tv.setText("");
            live_type_tv.setText("");
            live_type_tv.setVisibility(View.GONE);
            title_tv.setText("");
            nick_name_tv.setText("");
            itemView.setOnClickListener(null);
        }
    }

    /**
     * The checks run in order. The captured position must still fall inside the current list, and
     * a quick repeat tap, as judged by CommonUtils.isQuickClick, is dropped. A room without an id
     * opens nothing and records no statistic.
     */
    private void onRoomClick(int position, LiveRoomBean room, View itemView, View v) {
        if (position >= rooms.size()) {
            return;
        }
        if (CommonUtils.isQuickClick()) {
            return;
        }
        if (!TextUtils.isEmpty(room.roomId)) {
            // Opens the audience screen from the item's context, passing a null second argument
            // and the source "9", and then records the click.
            AudienceActivity.start(itemView.getContext(), null, room.roomId, "9");
            StatisticsUtils.trackClickWithPages("hot_live_room_recommended_home_click", "热门直播点击", "home_page", "home_page");
        }
    }

    @Override
    public int getItemCount() {
        // Every room in the list is shown; unlike the hot party list, there is no cap.
        return rooms.size();
    }

    @Override
    public void onViewRecycled(@NonNull BaseVLayoutViewHolder holder) {
        clearImage(holder);
    }

    /**
     * Calls the superclass recycle hook, then clears any Glide request on the R.id.iv_live_logo
     * view, if the row has one and ImageLoader.isContextActive accepts its context.
     */
    public void clearImage(@NonNull BaseVLayoutViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.itemView.findViewById(R.id.iv_live_logo);
        if (imageView == null) {
            return;
        }
        if (ImageLoader.isContextActive(imageView.getContext())) {
            Glide.with(imageView.getContext()).clear(imageView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_LIVE_ROOM;
    }
}
