/*
 * Shows anchors as a two-column grid of square cards inside a vlayout DelegateAdapter. setAnchors
 * replaces the shared anchorList and appendAnchors adds to it. If the RecyclerView is computing a
 * layout, either call re-posts itself after 100 ms. getItemCount and bindAnchorItem both read
 * anchorList: with no data the grid reports six cards and leaves them unbound, so the bare
 * inflated layout shows. Tapping a cover opens the anchor's personal page and passes this adapter
 * and the position to AnchorRoomChecker. Recycling clears Glide's request on the cover image.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseVLayoutViewHolder;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;
import com.cybetra.yami.ui.home.utils.RadiusTextStyler;
import com.cybetra.yami.ui.home.widget.AnchorRoomChecker;
import com.cybetra.yami.ui.payorder.widget.AnchorVoiceView;

import java.util.ArrayList;
import java.util.List;

public class HomeAnchorRoomAdapter extends DelegateAdapter.Adapter {

    /**
     * Public so outside code can read it. The list object is never replaced, only cleared and
     * refilled, so readers holding it see every update.
     */
    public List<DavListInfoBean> anchorList = new ArrayList<>();

    /**
     * Value supplied by the caller. getItemViewType returns it for every position, and
     * createAnchorViewHolder builds a holder only for this type.
     */
    private int viewType;
    private int screenWidth;
    /**
     * 10 dp in pixels. It is the grid gap, the left and right padding, and part of the card-width
     * formula, so all three stay in step.
     */
    private int itemSpacing;

    public HomeAnchorRoomAdapter(Context context, int viewType) {
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.itemSpacing = DensityUtils.dp2px(context, 10f);
        this.viewType = viewType;
    }

    /**
     * A null list leaves the current data in place. RecyclerView throws if notified while it is
     * computing a layout, hence the deferral.
     */
    public void setAnchors(RecyclerView recyclerView, List<DavListInfoBean> anchorList) {
        //RecyclerView 正在计算布局时，延后重试
        if (recyclerView.isComputingLayout()) {
            // The retry goes back through setAnchors, so it checks again and can re-post as often
            // as needed until layout ends.
            recyclerView.postDelayed(() -> retrySetAnchors(recyclerView, anchorList), 100);
            return;
        }
        if (anchorList != null) {
            this.anchorList.clear();
            this.anchorList.addAll(anchorList);
            notifyDataSetChanged();
        }
    }

    private void retrySetAnchors(RecyclerView recyclerView, List anchorList) {
        setAnchors(recyclerView, anchorList);
    }

    /**
     * Adds to the existing data and has no effect on null. The change is reported as a whole-set
     * change, so every visible card rebinds.
     */
    public void appendAnchors(RecyclerView recyclerView, List<DavListInfoBean> anchorList) {
        //RecyclerView 正在计算布局时，延后重试
        if (recyclerView.isComputingLayout()) {
            recyclerView.postDelayed(() -> retryAppendAnchors(recyclerView, anchorList), 100);
            return;
        }
        if (anchorList != null) {
            this.anchorList.addAll(anchorList);
            notifyDataSetChanged();
        }
    }

    private void retryAppendAnchors(RecyclerView recyclerView, List anchorList) {
        appendAnchors(recyclerView, anchorList);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A row is padding + cell + gap + cell + padding, which is three itemSpacing widths in
        // all, matching the width formula below.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setGap(itemSpacing);
        layoutHelper.setPadding(itemSpacing, 0, itemSpacing, 0);
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAnchorViewHolder(parent, viewType);
    }

    @NonNull
    public BaseVLayoutViewHolder createAnchorViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseVLayoutViewHolder viewHolder = null;
        Context context = parent.getContext();
        // Any other viewType gets null back here.
        if (viewType == this.viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_anchor_room_item, parent, false);
            TextView priceTv = view.findViewById(R.id.price_tv);
            ViewUtils.styleText(priceTv);
            ConstraintLayout constraintLayout = view.findViewById(R.id.constraint_ly);
            // The cast requires constraint_ly's parent in the layout to be a FrameLayout; any
            // other parent throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) constraintLayout.getLayoutParams();
            //两列正方形条目
            layoutParams.width = (screenWidth - 3 * itemSpacing) / 2;
            layoutParams.height = layoutParams.width;
            constraintLayout.setLayoutParams(layoutParams);
            viewHolder = new BaseVLayoutViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAnchorItem((BaseVLayoutViewHolder) holder, position);
    }

    public void bindAnchorItem(@NonNull BaseVLayoutViewHolder holder, int position) {
        // When the list is empty, getItemCount reports 6. This return leaves those placeholder
        // cards unbound and keeps get(position) from running on an empty list.
        if (this.anchorList.size() == 0) {
            return;
        }
        // Data is bound only when the item root is a CardView; any other root is left as inflated.
        if (holder.itemView instanceof CardView) {
            DavListInfoBean anchor = this.anchorList.get(position);
            ImageView userCoverIv = holder.itemView.findViewById(R.id.user_cover_iv);
            ImageView bottomBg = holder.itemView.findViewById(R.id.bottom_bg_iv);
            RadiusTextView skillLabelIv = holder.itemView.findViewById(R.id.skill_label_iv);
            TextView priceTv = holder.itemView.findViewById(R.id.price_tv);
            TextView unitTv = holder.itemView.findViewById(R.id.unit_tv);
            TextView anchorAgeTv = holder.itemView.findViewById(R.id.anchor_age_tv);
            TextView danvTv = holder.itemView.findViewById(R.id.da_v_name_tv);
            AnchorVoiceView anchorVoiceView = holder.itemView.findViewById(R.id.anchor_voice_view);
            // Every part is made visible on each bind, so a recycled card shows its full contents
            // whatever state it had before.
            bottomBg.setVisibility(View.VISIBLE);
            skillLabelIv.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.VISIBLE);
            unitTv.setVisibility(View.VISIBLE);
            anchorAgeTv.setVisibility(View.VISIBLE);
            danvTv.setVisibility(View.VISIBLE);
            anchorVoiceView.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithOptions(userCoverIv, anchor.coverUrl,
                    R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 346);
            RadiusTextStyler.setTextAndColor(skillLabelIv, anchor.skillItemName, anchor.skillBackColor);
            // The int cast drops the fraction: a price of 12.9 shows as "12".
            priceTv.setText((int) anchor.price + "");
            unitTv.setText("音符/" + anchor.unitName);
            anchorAgeTv.setText(anchor.age + "");
            // Only "1" selects the man icon; any other value, null included, selects the woman
            // icon, since TextUtils.equals accepts null.
            boolean isMan = TextUtils.equals("1", anchor.sex);
            anchorAgeTv.setCompoundDrawablesWithIntrinsicBounds(anchorAgeTv.getContext().getResources()
                    .getDrawable(isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon), null, null, null);
            danvTv.setText(anchor.nickName);
            // The tag keeps the customerSkillId of the anchor last bound to this voice view.
            // Every bind updates its data, and the tag follows when the anchor's id changes.
            // setPlayVoiceTime below runs on every bind.
            if (anchorVoiceView.getTag() == null) {
                anchorVoiceView.setData(anchor);
                anchorVoiceView.setTag(anchor.customerSkillId);
            } else {
                // The cast relies on the tag having been set from customerSkillId above.
                String customer = (String) anchorVoiceView.getTag();
                if (!TextUtils.equals(anchor.customerSkillId, customer)) {
                    anchorVoiceView.setTag(anchor.customerSkillId);
                }
                anchorVoiceView.setData(anchor);
            }
            anchorVoiceView.setPlayVoiceTime(anchor);
            userCoverIv.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onViewClick(View v) {
                    // anchor and position are captured when the card is bound and are used as they
                    // were at that moment.
                    PersonalHomePageActivity.start(v.getContext(), anchor.customerId, 1);
                    AnchorRoomChecker.checkSpecialUnit(HomeAnchorRoomAdapter.this, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    //无数据时显示 6 个占位条目
    @Override
    public int getItemCount() {
        return anchorList.size() > 0 ? anchorList.size() : 6;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleCoverImage((BaseVLayoutViewHolder) holder);
    }

    public void recycleCoverImage(@NonNull BaseVLayoutViewHolder holder) {
        // The superclass hook is called here because onViewRecycled delegates to this method and
        // does not call super itself.
        super.onViewRecycled(holder);
        ImageView userCoverIv = holder.itemView.findViewById(R.id.user_cover_iv);
        if (userCoverIv == null) {
            return;
        }
        // Glide.with rejects a destroyed Activity, so the clear happens only while ImageLoader
        // reports the context as active.
        if (ImageLoader.isContextActive(userCoverIv.getContext())) {
            Glide.with(userCoverIv.getContext()).clear(userCoverIv);
        }
    }
}
