/*
 * Lists treasure-adventure entries in a RecyclerView through BaseQuickAdapter, picking one of
 * three layouts per item by its index and drawing connector lines between neighbours. Each row
 * shows the owner's name, avatar, treasure count, sign and amount. Tapping Start passes the
 * entry's sendNo to the registered ExpeditionListener and sends a click statistic. The listener is
 * optional and is read at tap time, so it may be set before or after binding.
 */
package com.cybetra.yami.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.chatroom.model.TreasureListModel;
import com.cybetra.yami.ui.community.utils.DrawableUtils;

/**
 * 财富探险
 */
public class WealthExpeditionAdapter extends BaseQuickAdapter<TreasureListModel.TreasureVO, BaseViewHolder> {

    /**
     * Read on each tap, so it may be null or replaced after rows are bound.
     */
    private ExpeditionListener listener;

    public WealthExpeditionAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<TreasureListModel.TreasureVO>() {
            @Override
            protected int getItemType(TreasureListModel.TreasureVO model) {
                return resolveItemType(model);
            }
            // Even indices use layout 1, or layout 0 when the list holds just one item. Odd
            // indices use layout 2, so three items get types 1, 2, 1. The index comes from
            // indexOf, which returns the first equal element, and a null list counts as index 0.
            protected int resolveItemType(TreasureListModel.TreasureVO model) {
                int currIndex = mData==null ? 0 : mData.indexOf(model);
                if (currIndex%2 == 0) {
                    return getItemCount() == 1 ? 0 : 1;
                } else {
                    return 2;
                }
            }
        });
        getMultiTypeDelegate().registerItemType(0, R.layout.item_expedition0)
                .registerItemType(1, R.layout.item_expedition1)
                .registerItemType(2, R.layout.item_expedition2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TreasureListModel.TreasureVO treasureVO) {
        bindExpedition(baseViewHolder, treasureVO);
    }

    protected void bindExpedition(BaseViewHolder holder, TreasureListModel.TreasureVO treasure){
        TextView tvGameCount = holder.getView(R.id.tvGameCount);
        TextView tvGameNumber = holder.getView(R.id.tvGameNumber);

        View lay_exepdition_info = holder.getView(R.id.lay_exepdition_info);

        tvGameCount.setBackground(DrawableUtils.createSolidDrawableFromColor("", DensityUtils.dp2px(mContext, 10)));
        tvGameNumber.setBackground(DrawableUtils.createSolidDrawableFromColor("", DensityUtils.dp2px(mContext, 10)));
        lay_exepdition_info.setBackground(DrawableUtils.createSolidDrawableFromColor("", DensityUtils.dp2px(mContext, 10)));

        View ivLeft = holder.getView(R.id.iv_expedition_line_left);
        View ivRight = holder.getView(R.id.iv_expedition_line_right);
        // The lines depend on the item's position in the whole list, so they are worked out again
        // on every bind.
        updateLineVisibility(holder.getAdapterPosition(), ivLeft, ivRight);

        holder.setText(R.id.tvName, treasure.nickName);
        holder.setText(R.id.tvGameCount, treasure.treasureNum+"");

        String devs = treasure.devilSign+"";
        // Only a sign with exactly two comma-separated parts is rewritten, joined without the
        // comma, so "3,5" is shown as "35". Any other number of parts is shown as the raw text.
        String [] devSigns = treasure.devilSign.split(",");

        if (devSigns.length == 2){
           String moreName = devSigns[0]+""+devSigns[1];
           devs = moreName;
        }

        holder.setText(R.id.tvGameNumber, devs);
        holder.setText(R.id.tvMoney, treasure.treasureAmounts);
        ImageLoader.loadImageWithSize((ImageView)holder.getView(R.id.icon_avatar),treasure.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
        holder.setOnClickListener(R.id.tvStart, new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (listener != null)
                    listener.onExpeditionSelected(treasure.sendNo);

                // content_title is 2 for a sign containing a comma and 1 otherwise.
                int contentTitle = treasure.devilSign.contains(",") ? 2 : 1;
                StatisticsUtils.trackClickWithPages(
                        "involved_in_treasure_adventure_entrance_click",
                        "",
                        "public_chat_detail_page",
                        "treasure_adventure_entrance_page",
                        NSMap.create()
                                .put("content_title", ""+contentTitle)
                                .put("content_times", treasure.treasureNum).get()
                );
            }
        });
    }

    /**
     * The first item hides its left line, the last item hides its right line, and a lone item
     * hides both. With three items, position 0 shows only the right line, position 1 shows both,
     * and position 2 shows only the left line.
     */
    private void updateLineVisibility(int adapterPosition, View ivLeft, View ivRight) {
        if (adapterPosition == 0) {
            if (getItemCount() == 1) {
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
            } else {
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
            }
        } else if (adapterPosition == getItemCount() - 1) {
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
        } else {
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    public interface ExpeditionListener {
        void onExpeditionSelected(String sendNo);
    }

    public void setListener(ExpeditionListener listener) {
        this.listener = listener;
    }
}
