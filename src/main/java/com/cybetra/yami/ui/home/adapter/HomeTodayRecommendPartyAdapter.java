/*
 * Shows live-room beans as recommended-party cards inside a vlayout DelegateAdapter page. Each
 * card is a shadowed panel with a cover image, a type tag, the room ID and a title. The adapter
 * owns its room list, which replaceRooms swaps out wholesale and clearRooms empties, each followed
 * by a full refresh. onCreateViewHolder computes the card width that onBindViewHolder later hands
 * to the cover loader. The RecyclerView contract creates a holder before binding one, so the width
 * is set by the time it is used. Taps go to a TodayRecommendPartyClickListener built from the
 * adapter, the bean and its position.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.community.utils.GradientUtils;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.ArrayList;
import java.util.List;

public class HomeTodayRecommendPartyAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {
    /**
     * Every position reports this one view type, and onCreateViewHolder inflates a card only when
     * it sees it.
     */
    private static final int VIEW_TYPE_PARTY = 666667;
    private List<LiveRoomBean> liveRooms = new ArrayList<>();
    /**
     * Card width in pixels, shared between holder creation and binding; it stays zero until the
     * first holder is created.
     */
    private int itemWidth;

    /**
     * Copies the given beans into the adapter's own list, so later edits to the caller's list are
     * not seen; a null argument makes addAll throw.
     */
    public void replaceRooms(List<LiveRoomBean> liveRooms) {
        this.liveRooms.clear();
        this.liveRooms.addAll(liveRooms);
        notifyDataSetChanged();
    }

    public void clearRooms() {
        this.liveRooms.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return liveRooms.size();
    }

    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Screen width minus 24dp of spacing, split into three columns: a 1080px screen at density
        // 3 gives (1080 - 72) / 3 = 336px. It is recomputed on every holder creation, so it
        // follows the current screen width.
        itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(24)) / 3;
        if (viewType == VIEW_TYPE_PARTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_today_recommend_party, parent, false);
            return new BaseVLayoutViewHolder(view);
        }
        return null;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Spacing values are converted from dp to pixels before being passed to the helper, which
        // is built with 3 to match the three columns used for itemWidth.
        int horizontal = DensityUtils.dp2px(9);
        int topBottom = DensityUtils.dp2px(2);
        int verticalGap = DensityUtils.dp2px(5);
        GridLayoutHelper helper = new GridLayoutHelper(3);
        helper.setAutoExpand(false);
        helper.setPadding(horizontal, topBottom, horizontal, topBottom);
        helper.setVGap(verticalGap);
        return helper;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, int position) {
        View itemView = holder.itemView;
        ConstraintLayout root = itemView.findViewById(R.id.rl_root);
        int bgColor = Color.parseColor("#ffffff");
        int shadowColor = Color.parseColor("#66D9DADD");
        int shadowRoundSize = DensityUtils.dip2px(itemView.getContext(), 4.0f);
        int shadowSize = DensityUtils.dip2px(itemView.getContext(), 4.0f);

        // Draws the white card background with a translucent grey shadow, 4dp in radius and size,
        // on the root before any content is bound.
        com.sxu.shadowdrawable.ShadowDrawable.setShadowDrawable(root, bgColor, shadowRoundSize, shadowColor, shadowSize, 2, 4);

        LiveRoomBean item = liveRooms.get(position);
        DynamicImageView ivCover = itemView.findViewById(R.id.iv_cover);
        ivCover.loadImageWithWidth(item.imgUrl, 0, 0, itemWidth);

        TextView live_type_tv = itemView.findViewById(R.id.live_type_tv);
        // A game name takes priority and colours the tag with the game colour pair; otherwise the
        // live type name, or empty text, is shown with the label colour pair.
        if (!TextUtils.isEmpty(item.gameName)) {
            live_type_tv.setText(item.gameName);
            live_type_tv.setBackground(GradientUtils.createGradient(live_type_tv.getContext(), item.gameLeftColor, item.gameRightColor));
        } else {
            live_type_tv.setText(!TextUtils.isEmpty(item.liveTypeName) ? item.liveTypeName : "");
            live_type_tv.setBackground(GradientUtils.createGradient(live_type_tv.getContext(), item.labelLeftColor, item.labelRightColor));
        }
        TextView live_rank_tv = itemView.findViewById(R.id.live_rank_tv);
        live_rank_tv.setText("ID " + item.roomAppId);
        TextView tv_voice_party_title = itemView.findViewById(R.id.tv_name);
        tv_voice_party_title.setText(item.title);

        // A new listener is set on each bind, so a recycled view always reports the bean and
        // position it currently shows.
        itemView.setOnClickListener(new TodayRecommendPartyClickListener(this, item, position));
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_PARTY;
    }
}
