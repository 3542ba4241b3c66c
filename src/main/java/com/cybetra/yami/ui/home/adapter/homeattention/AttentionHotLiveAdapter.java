/*
 * Shows recommended live rooms as square cards in a two-column block of a vlayout page. Rooms are
 * held in liveRooms, which setLiveRooms replaces and appendLiveRooms extends, each followed by a
 * full refresh. Card size is fixed when the holder is created, from the screen width, card spacing
 * and margins. Each bind fills the cover, heat value, PK or game tag, labels, a property tag or
 * live-type badge, title and nickname, and wires the cover to open AudienceActivity. Recycled
 * holders have their iv_live_logo Glide request cleared.
 */
package com.cybetra.yami.ui.home.adapter.homeattention;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.im.emoji.EmoticonTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.community.utils.GradientUtils;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.widget.LabelViewSwitcher;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.main.adapter.RoundedOutlineProvider;

import java.util.ArrayList;
import java.util.List;

public class AttentionHotLiveAdapter extends DelegateAdapter.Adapter<BaseVLayoutViewHolder> {

    /**
     * The only view type this adapter returns.
     */
    private static final int VIEW_TYPE_LIVE = 1000010;
    private List<LiveRoomBean> liveRooms = new ArrayList<>();
    private int screenWidth;
    private int cardSpacing;
    private int horizontalMargin;

    /**
     * The margin is 3dp and the spacing 9dp, converted to pixels once with the given context.
     */
    public AttentionHotLiveAdapter(Context context) {
        this.screenWidth = ScreenUtils.getScreenWidth();
        this.horizontalMargin = DensityUtils.dp2px(context, 3);
        this.cardSpacing = DensityUtils.dp2px(context, 9);
    }

    public void appendLiveRooms(List<LiveRoomBean> liveRooms) {
        // Null or empty input is ignored, and no refresh runs.
        if (null != liveRooms && liveRooms.size() > 0) {
            this.liveRooms.addAll(liveRooms);
            notifyDataSetChanged();
        }
    }

    public void setLiveRooms(List<LiveRoomBean> liveRooms) {
        // Null is ignored, but an empty list clears the rooms. Entries are copied into the
        // adapter's own list, so later changes to the caller's list have no effect.
        if (null != liveRooms) {
            this.liveRooms.clear();
            this.liveRooms.addAll(liveRooms);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return liveRooms.size();
    }

    @NonNull
    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();

        switch (viewType) {
            case VIEW_TYPE_LIVE:
                View tupleView = LayoutInflater.from(context).inflate(R.layout.adapter_attention_new_live, parent, false);
                View cardView = (ConstraintLayout) tupleView.findViewById(R.id.home_new_live_card_view);
                // The outline provider, together with clipToOutline, clips the card and its
                // children to the outline the provider gives.
                cardView.setOutlineProvider(new RoundedOutlineProvider(this));
                cardView.setClipToOutline(true);
                // The two cards share the width left after two spacings and four margins. A 1080
                // px screen at density 3 gives (1080 - 54 - 36) / 2 = 495 px. Width and height are
                // equal, so the card is square.
                int itemWidth = (screenWidth - cardSpacing * 2 - horizontalMargin * 4) / 2;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                // Every side gets horizontalMargin, including top and bottom.
                layoutParams.leftMargin = horizontalMargin;
                layoutParams.rightMargin = horizontalMargin;
                layoutParams.topMargin = horizontalMargin;
                layoutParams.bottomMargin = horizontalMargin;
                cardView.setLayoutParams(layoutParams);
                return new BaseVLayoutViewHolder(tupleView);
            default:
                break;
        }

        return null;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.GridLayoutHelper(2);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder holder, final int position) {
        View itemView = holder.itemView;

        ImageView ivPkState = itemView.findViewById(R.id.iv_pk_state);
        ImageView coverIv = itemView.findViewById(R.id.cover_iv);
        View bottomFrameView = itemView.findViewById(R.id.bottom_frame_view);
        ImageView ivMusic = itemView.findViewById(R.id.music_iv);
        TextView hotTv = itemView.findViewById(R.id.hot_value_tv);
        TextView liveTypeTv = itemView.findViewById(R.id.live_type_tv);
        ImageView ivRightTag = itemView.findViewById(R.id.iv_right_tag);
        EmoticonTextView titleTv = itemView.findViewById(R.id.title_tv);
        TextView nicknameTv = itemView.findViewById(R.id.nick_name_tv);
        LabelViewSwitcher labelViewSwitcher = itemView.findViewById(R.id.label_view_switcher);
        // The music icon's drawable must be an AnimationDrawable. It is restarted on each bind,
        // including for empty slots.
        AnimationDrawable musicBackground = (AnimationDrawable) ivMusic.getDrawable();
        musicBackground.start();

        // The position is checked against the list, and a null entry is allowed. Both cases fall
        // back to the empty card further down.
        if (liveRooms.size() > position) {
            LiveRoomBean liveRoom = liveRooms.get(position);
            if (liveRoom != null) {
                // A non-zero pkState shows the PK tag whatever gameState is. The tag is hidden
                // only when both are 0.
                if (liveRoom.pkState == 0) {
                    if (liveRoom.gameState == 0) {
                        ivPkState.setVisibility(View.GONE);
                    } else {
                        ivPkState.setVisibility(View.VISIBLE);
                        ivPkState.setImageResource(R.drawable.ic_live_game_tag);
                    }
                } else {
                    ivPkState.setVisibility(View.VISIBLE);
                    ivPkState.setImageResource(R.drawable.ic_pk_tag);
                }
                bottomFrameView.setVisibility(View.VISIBLE);
                hotTv.setVisibility(View.VISIBLE);
                // Null or empty labels hide the switcher.
                if (null != liveRoom.labels && liveRoom.labels.size() > 0) {
                    labelViewSwitcher.setData(liveRoom.labels);
                    labelViewSwitcher.setVisibility(View.VISIBLE);
                } else {
                    labelViewSwitcher.setVisibility(View.GONE);
                }
                ImageLoader.loadImage(coverIv, liveRoom.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 280);
                // A null or empty value shows "0" for the heat, and blank text for the title,
                // nickname and live type.
                hotTv.setText(!TextUtils.isEmpty(liveRoom.hotValue) ? liveRoom.hotValue : "0");
                // When property labels exist, only the first one's content is shown, as the right
                // tag image, and the live type text is hidden. Otherwise the live type name is
                // shown on a gradient from labelLeftColor to labelRightColor.
                if (null != liveRoom.propertyLabels && liveRoom.propertyLabels.size() > 0) {
                    //  显示标签
                    liveTypeTv.setVisibility(View.GONE);
                    ivRightTag.setVisibility(View.VISIBLE);
                    com.quatatec.lib_component_common.image.ImageLoader.loadImageWithPlaceholder(ivRightTag, liveRoom.propertyLabels.get(0).content, 0, 0);
                } else {
                    //  显示直播类型
                    liveTypeTv.setVisibility(View.VISIBLE);
                    ivRightTag.setVisibility(View.GONE);
                    liveTypeTv.setText(!TextUtils.isEmpty(liveRoom.liveTypeName) ? liveRoom.liveTypeName : "");
                    liveTypeTv.setBackground(GradientUtils.createGradient(liveTypeTv.getContext(), liveRoom.labelLeftColor, liveRoom.labelRightColor));
                }
                titleTv.setText(!TextUtils.isEmpty(liveRoom.title) ? liveRoom.title : "");
                nicknameTv.setText(!TextUtils.isEmpty(liveRoom.nickName) ? liveRoom.nickName : "");

                // The listener captures position and liveRoom at bind time.
                coverIv.setOnClickListener(view -> {

                    // Guards against a tap that arrives after the list has shrunk below this
                    // position.
                    if (position >= liveRooms.size()) {
                        return;
                    }
                    // Rapid repeat taps are dropped by CommonUtils.isQuickClick.
                    if (CommonUtils.isQuickClick()) {
                        return;
                    }

                    // A room without a roomId does nothing. Otherwise AudienceActivity opens with
                    // the roomId and the value "9", and a click event is reported with room_id.
                    if (!TextUtils.isEmpty(liveRoom.roomId)) {
                        AudienceActivity.start(itemView.getContext(), null, liveRoom.roomId, "9");
                        //  关注页-推荐直播间点击
                        StatisticsUtils.trackClickWithPages("home_focus_recommenfed_click", "点击推荐的直播", "home_page", "home_focus_page", NSMap.create().put("room_id", liveRoom.roomId + "").get());
                    }

                });
            } else {
                // A null entry resets the card to a placeholder, with all text cleared and the
                // badges and labels hidden.
                ivPkState.setVisibility(View.GONE);
                coverIv.setOnClickListener(null);
                bottomFrameView.setVisibility(View.GONE);
                hotTv.setVisibility(View.GONE);
                labelViewSwitcher.setVisibility(View.GONE);
                coverIv.setImageResource(R.drawable.community_default);
                hotTv.setText("");
                liveTypeTv.setText("");
                liveTypeTv.setVisibility(View.GONE);
                ivRightTag.setVisibility(View.GONE);
                titleTv.setText("");
                nicknameTv.setText("");
                itemView.setOnClickListener(null);
            }
        } else {
            // The same reset as for a null entry, here for a position beyond the list.
            bottomFrameView.setVisibility(View.GONE);
            hotTv.setVisibility(View.GONE);
            labelViewSwitcher.setVisibility(View.GONE);
            coverIv.setImageResource(R.drawable.community_default);
            hotTv.setText("");
            liveTypeTv.setText("");
            liveTypeTv.setVisibility(View.GONE);
            ivRightTag.setVisibility(View.GONE);
            titleTv.setText("");
            nicknameTv.setText("");
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseVLayoutViewHolder holder) {
        super.onViewRecycled(holder);
        // Holders without iv_live_logo return early.
        ImageView liveLogoImageView = holder.itemView.findViewById(R.id.iv_live_logo);
        if (null == liveLogoImageView) {
            return;
        }
        // Glide is called only when ImageLoader reports the view's context as valid.
        if (ImageLoader.isContextActive(liveLogoImageView.getContext())) {
            Glide.with(liveLogoImageView.getContext()).clear(liveLogoImageView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_LIVE;
    }
}
