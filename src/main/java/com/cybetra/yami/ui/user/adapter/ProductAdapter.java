/*
 * Binds shop products into a two-column grid of fixed-size cards built from two layouts, with the
 * sizes computed once from the screen width. Each bind sizes the card, loads the icon, and fills
 * stock, name and price. It also shows the preview button only for one product type and registers
 * preview, send and exchange as child clicks for the owner to handle.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sxu.shadowdrawable.ShadowDrawable;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.user.bean.ProductListBean;

import java.util.List;

public class ProductAdapter extends BaseMultiItemQuickAdapter<ProductListBean.ProductBean, BaseViewHolder> {
    private Context mContext;
    private int itemWidth;
    private int itemHeight;
    private int imageSize;

    public ProductAdapter(List<ProductListBean.ProductBean> data, Context context) {
        super(data);
        addItemType(1, R.layout.item_product_layout);
        addItemType(2, R.layout.item_product_light_layout);
        mContext = context;
        // Two cards share the width less 16dp; e.g. 1080px with dpToPx(16) returning 48 gives
        // 516px wide, 645px high and a 299px square image.
        itemWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(16)) / 2;
        itemHeight = (int)(itemWidth * 1.25);
        imageSize = (int)(itemWidth * 0.580);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListBean.ProductBean item) {
        ImageView ivProduct = helper.getView(R.id.iv_product);
        // Only view type 1 resizes its image; the light layout keeps the size it declares.
        if (helper.getItemViewType() == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivProduct.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            ivProduct.setLayoutParams(layoutParams);
        }
        ImageLoader.load(ivProduct, item.getPicon(), 0, 0);

        RelativeLayout rootView = helper.getView(R.id.cl_root);
        ShadowDrawable.setShadowDrawable(rootView, Color.parseColor("#ffffff"), DensityUtils.dpToPx(mContext, 4.0F), Color.parseColor("#80D9DADD"), DensityUtils.dpToPx(mContext, 4.0F), 2, 4);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        rootView.setLayoutParams(params);
        TextView tvRemain = helper.getView(R.id.tv_remain);
        // Stock is shown only when limitStock is 1; otherwise the label is blanked and made
        // INVISIBLE rather than GONE, so it still takes its space and cards keep the same layout.
        if (item.getLimitStock() == 1) {
            tvRemain.setVisibility(View.VISIBLE);
            tvRemain.setText("库存" + item.getRemnantStock() + "件");
        } else {
            tvRemain.setVisibility(View.INVISIBLE);
            tvRemain.setText("");
        }
        TextView tvProductName = helper.getView(R.id.tv_product_name);
        // A ptype of 1 shows the bare name; every other type appends its lifetime, e.g. a name "A"
        // with lifetime 7 becomes "A(7天)".
        if (item.getPtype() == 1) {
            tvProductName.setText(item.getPname());
        } else {
            tvProductName.setText(item.getPname() + "(" + item.getLifetime() + "天)");
        }
        TextView tvPrice = helper.getView(R.id.tv_price);
        // Prefixing "" turns the price into a string; passing an int to setText would be taken as
        // a string resource id.
        tvPrice.setText("" + item.getPrice());
        TextView tvPreview = helper.getView(R.id.tv_preview);
        helper.addOnClickListener(R.id.tv_preview);
        helper.addOnClickListener(R.id.tv_send);
        helper.addOnClickListener(R.id.tv_exchange);
        // Preview is shown only for ptype 3, though its click is registered for every item.
        if (item.getPtype() == 3) {
            tvPreview.setVisibility(View.VISIBLE);
        } else {
            tvPreview.setVisibility(View.GONE);
        }
    }
}
