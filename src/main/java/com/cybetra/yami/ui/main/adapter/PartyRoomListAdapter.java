/*
 * Binds each LiveRoomBean into a party-room row built from a single layout. The row shows the
 * title and "ID" number, lock badge, cover, rank badge, wedding or cross-PK tag, game or type
 * label, a recommend image, a tinted background and up to five member avatars. Every view is
 * either filled or hidden on each bind, since rows are recycled and would otherwise keep the
 * previous room's state. Taps go to a PartyRoomItemClickListener built on each bind from this
 * adapter, the bean and the holder.
 */
package com.cybetra.yami.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.community.utils.GradientUtils;
import com.cybetra.yami.ui.home.bean.LabelBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.List;

public class PartyRoomListAdapter extends BaseQuickAdapter<LiveRoomBean, BaseViewHolder> {

    Context context;
    String category = "";
    String subCategory = "";
    private final String pageName = "home_party_page";

    public PartyRoomListAdapter(Context context, String category, String subCategory) {
        super(R.layout.item_party_list_room);
        this.context = context;
        this.category = category;
        this.subCategory = subCategory;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomBean item) {
        helper.setText(R.id.iv_party_name, item.title);
        helper.setText(R.id.tv_party_number, "ID " + item.roomAppId);
        // Only a lockState of exactly "1" shows the lock; null or any other value hides it.
        helper.getView(R.id.lock_ly).setVisibility(TextUtils.equals("1", item.lockState) ? View.VISIBLE : View.GONE);

        DynamicImageView coverIv = ((DynamicImageView) helper.getView(R.id.iv_party_logo));
        coverIv.loadImage(item.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 108);
        ImageView ivRanking = helper.getView(R.id.home_chat_rank_label_tv);
        ImageView partyType = helper.getView(R.id.ic_party_pk);

        if (!TextUtils.isEmpty(item.label)) {
            ivRanking.setVisibility(View.VISIBLE);
            // The checks run in order using contains, so a label such as "TOP10" matches "TOP1";
            // any other non-empty label falls back to the TOP1 icon.
            if (item.label.contains("TOP1")) {
                ivRanking.setImageResource(R.drawable.ic_chat_rank_top1);
            } else if (item.label.contains("TOP2")) {
                ivRanking.setImageResource(R.drawable.ic_chat_rank_top2);
            } else if (item.label.contains("TOP3")) {
                ivRanking.setImageResource(R.drawable.ic_chat_rank_top3);
            } else {
                ivRanking.setImageResource(R.drawable.ic_chat_rank_top1);
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout when there is no
            // label.
            ivRanking.setVisibility(View.INVISIBLE);
        }

        // A weddingState of 1 takes precedence over a crossPkState of 1, and any other values hide
        // the tag.
        if (item.weddingState == 1) {
            partyType.setVisibility(View.VISIBLE);
            partyType.setImageResource(R.mipmap.ic_wedding_tag);
        } else if (item.crossPkState == 1) {
            partyType.setVisibility(View.VISIBLE);
            partyType.setImageResource(R.mipmap.ic_party_pk_tag);
        } else {
            partyType.setVisibility(View.GONE);
        }

        TextView tvGameName = helper.getView(R.id.tv_game_name);
        TextView tvPartyType = helper.getView(R.id.tv_party_type);
        ImageView ivRecommendLabel = helper.getView(R.id.iv_recommend_label);
        // A non-empty game name replaces the party type label and uses the game gradient colors;
        // otherwise the type name is shown on the label gradient.
        if (!TextUtils.isEmpty(item.gameName)) {
            tvGameName.setVisibility(View.VISIBLE);
            tvPartyType.setVisibility(View.GONE);
            tvGameName.setText(item.gameName);
            tvGameName.setBackground(GradientUtils.createGradient(mContext, item.gameLeftColor, item.gameRightColor));
        } else {
            tvGameName.setVisibility(View.GONE);
            tvPartyType.setVisibility(View.VISIBLE);
            tvPartyType.setBackground(GradientUtils.createGradient(mContext, item.labelLeftColor, item.labelRightColor));
            tvPartyType.setText(item.liveTypeName);
        }

        List<LabelBean> labelBeans = item.labels;
        if (labelBeans != null && labelBeans.size() > 0) {
            ivRecommendLabel.setVisibility(View.VISIBLE);
            // Only the first label's content is shown as the recommend image, and the rest are
            // ignored.
            ImageLoader.displayImage(ivRecommendLabel, item.labels.get(0).content);
        } else {
            ivRecommendLabel.setVisibility(View.GONE);
        }


        ViewGroup llUserList = (ConstraintLayout) helper.getView(R.id.llUserList);
        ViewGroup rlMain = (ConstraintLayout) helper.getView(R.id.rl_main);
        ImageView userAdd = helper.getView(R.id.iv_userAdd);
        View ivUserBg = helper.getView(R.id.ivHeadBg);

        // A null avatar list counts as zero, so all five avatar slots end up hidden.
        int count = item.avatrList == null ? 0 : item.avatrList.size();
        // A roomSex of 1 selects the "man" add icon and the blue palette, and every other value,
        // including 0, gets the "feman" icon and the pink palette; the row corners use a 4dp
        // radius and the head background 30dp.
        if (item.roomSex == 1) {
            userAdd.setImageResource(R.mipmap.icon_home_chat_room_add_user_man);
            rlMain.setBackground(GradientUtils.createRoundRect("#F3F9FF", DensityUtils.dp2px(rlMain.getContext(), 4)));
            ivUserBg.setBackground(GradientUtils.createRoundRect("#80C1FF", DensityUtils.dp2px(rlMain.getContext(), 30)));
        } else {
            userAdd.setImageResource(R.mipmap.icon_home_chat_room_add_user_feman);
            rlMain.setBackground(GradientUtils.createRoundRect("#FFF6F8", DensityUtils.dp2px(rlMain.getContext(), 4)));
            ivUserBg.setBackground(GradientUtils.createRoundRect("#FF89AB", DensityUtils.dp2px(rlMain.getContext(), 30)));
        }
        // 最多显示 5 个用户头像
        for (int i = 0; i < 5; i++) {
            // Assumes the first five children of llUserList are RadiusImageView. Avatars past the
            // fifth are ignored, and unused slots are hidden so stale avatars from a recycled row
            // disappear.
            if (count > i) {
                String imgUrl = item.avatrList.get(i);
                final RadiusImageView ivUser = (RadiusImageView) llUserList.getChildAt(i);
                ivUser.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ivUser, imgUrl, R.mipmap.icon_man, R.mipmap.icon_man, 40);
            } else {
                final RadiusImageView ivUser = (RadiusImageView) llUserList.getChildAt(i);
                ivUser.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on every bind, so it always holds the bean currently shown in
        // this recycled row.
        helper.itemView.setOnClickListener(new PartyRoomItemClickListener(this, item, helper));
    }
}
