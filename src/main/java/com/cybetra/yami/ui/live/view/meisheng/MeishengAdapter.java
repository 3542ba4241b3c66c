/*
 * Renders a grid of title rows (view type 1) and two kinds of choice cells (types 2 and 3) that
 * share one cell layout but bind different bean classes. Each choice cell's look comes from two
 * flags on its bean, default and select. Every bind installs a fresh click listener that holds the
 * adapter and the bean. The adapter only draws: the dialog changes the flags and then applies them
 * with a full data refresh.
 */
package com.cybetra.yami.ui.live.view.meisheng;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;

import java.util.List;

public class MeishengAdapter
        extends BaseMultiItemQuickAdapter<MeishengMultiBean, BaseViewHolder> {

    private Context mContext;
    int[] defaultSpans = new int[]{15, 15, 15, 15, 15, 15, 15, 15, 15, 15};

    /**
     * Registers the mapping from view type to layout. BaseMultiItemQuickAdapter picks each row's
     * layout from the type its bean reports, so a bean whose type is not 1, 2 or 3 has no layout
     * registered here.
     */
    public MeishengAdapter(Context mContext, List<MeishengMultiBean> data) {
        super(data);
        this.mContext = mContext;
        addItemType(1, R.layout.item_meisheng_title_layout);
        addItemType(2, R.layout.item_meisheng_common_layout);
        addItemType(3, R.layout.item_meisheng_common_layout);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires the RecyclerView to already use a GridLayoutManager when this adapter
        // is attached. Any other manager fails with ClassCastException, and having none fails with
        // NullPointerException on the next line.
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new MeishengSpanSizeLookup(this));
    }


    @Override
    protected void convert(BaseViewHolder helper, MeishengMultiBean item) {
        // 1: title, 2: voice effect item, 3: reverb item
        if (helper.getItemViewType() == 1) {
            MeishengTitleBean meishengTitleBean = (MeishengTitleBean) item;
            helper.setText(R.id.tv_title, meishengTitleBean.getTitle());
        } else if (helper.getItemViewType() == 2) {
            MeishengCommonBean meishengCommonBean = (MeishengCommonBean) item;
            helper.setText(R.id.tv_meisheng_item, meishengCommonBean.getName());
            // Default wins over select: a bean still flagged default is drawn dimmed with the
            // plain background even when it is also selected.
            if (meishengCommonBean.isDefault()) {
                helper.setTextColor(R.id.tv_meisheng_item, mContext.getResources().getColor(R.color.white20));
                helper.setBackgroundRes(R.id.rl_item, R.drawable.shape_meisheng_item_bg);
            } else {
                if (meishengCommonBean.isSelect()) {
                    helper.setTextColor(R.id.tv_meisheng_item, mContext.getResources().getColor(R.color.color_262626));
                    helper.setBackgroundRes(R.id.rl_item, R.drawable.shape_meisheng_select_bg);
                } else {
                    helper.setTextColor(R.id.tv_meisheng_item, mContext.getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.rl_item, R.drawable.shape_meisheng_item_bg);
                }
            }
            // Colour, background and listener are set on every bind and in every branch because
            // cell views are recycled. Otherwise a cell would keep the look and listener of the
            // bean it showed before.
            helper.itemView.setOnClickListener(new MeishengCommonClickListener(this, item, meishengCommonBean));
        } else if (helper.getItemViewType() == 3) {
            MeishengHunxiangBean meishengHunxiangBean = (MeishengHunxiangBean) item;
            helper.setText(R.id.tv_meisheng_item, meishengHunxiangBean.getName());
            if (meishengHunxiangBean.isDefault()) {
                helper.setTextColor(R.id.tv_meisheng_item, mContext.getResources().getColor(R.color.white20));
                helper.setBackgroundRes(R.id.rl_item, R.drawable.shape_meisheng_item_bg);
            } else {
                if (meishengHunxiangBean.isSelect()) {
                    helper.setTextColor(R.id.tv_meisheng_item, mContext.getResources().getColor(R.color.color_262626));
                    helper.setBackgroundRes(R.id.rl_item, R.drawable.shape_meisheng_select_bg);
                } else {
                    helper.setTextColor(R.id.tv_meisheng_item, mContext.getResources().getColor(R.color.white));
                    helper.setBackgroundRes(R.id.rl_item, R.drawable.shape_meisheng_item_bg);
                }
            }
            // Same rules as the type 2 branch, applied to the hunxiang bean so its own listener
            // class receives it.
            helper.itemView.setOnClickListener(new MeishengHunxiangClickListener(this, item, meishengHunxiangBean));
        }
    }
}
