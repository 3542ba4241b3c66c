/*
 * Binds a user's owned dress-up items (cars, head frames, lights, bubbles and game props) into a
 * three-column grid of fixed-size cards. The constructor maps each item type to a layout and
 * computes the card and image sizes once from the screen width. convert() then casts each item to
 * its concrete bean by view type and fills name, image, remaining-days label and use button.
 * Finally it applies the shadow background and card size shared by all types. Clicks on the use
 * and preview buttons are only registered here as child clicks, so whoever owns the adapter must
 * listen for them.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sxu.shadowdrawable.ShadowDrawable;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.user.bean.MyDressListBean;

import java.util.List;

public class MyDressAdapter extends BaseMultiItemQuickAdapter<MyDressListBean.MultiDressBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Pixel sizes computed once in the constructor and reused on every bind, so a screen-width
     * change after construction is not picked up.
     */
    private int itemWidth;
    private int itemHeight;
    private int imageSize;

    /**
     * The view type for each item comes from the bean itself, and it must match the concrete
     * subclass cast to in convert(); a mismatch throws ClassCastException.
     */
    public MyDressAdapter(List<MyDressListBean.MultiDressBean> data, Context context) {
        super(data);
        // item types: 1 car, 2 head frame, 3 light, 4 bubble, 5 game prop
        addItemType(1, R.layout.item_my_dress_common_layout);
        addItemType(2, R.layout.item_my_dress_common_layout);
        addItemType(3, R.layout.item_my_dress_light_layout);
        addItemType(4, R.layout.item_my_dress_bubble_layout);
        addItemType(5, R.layout.item_my_dress_props_layout);
        mContext = context;
        // Three cards share the screen width less 20dp; e.g. a 1080px screen where dpToPx(20)
        // returns 60 gives (1080 - 60) / 3 = 340px.
        itemWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(20)) / 3;
        // Continuing the example, 340 * 1.45 = 493px high and 340 * 0.63 = 214px for the square
        // image, both truncated by the int cast.
        itemHeight = (int)(itemWidth * 1.45);
        imageSize = (int)(itemWidth * 0.63);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDressListBean.MultiDressBean item) {
        // These views are looked up for every type before the switch, even though the game prop
        // branch uses only some of them.
        ImageView ivProduct = helper.getView(R.id.iv_product);
        TextView tvFrom = helper.getView(R.id.tv_from);
        TextView tvProductName = helper.getView(R.id.tv_product_name);
        TextView tvUse = helper.getView(R.id.tv_use);
        TextView tvDays = helper.getView(R.id.tv_product_days);
        // Holders are recycled only among items of the same view type, so each branch sets text,
        // colour and background on both sides of every condition; leaving one side unset would
        // show a recycled card's old state.
        switch (helper.getItemViewType()) {
            case 2:
                // Only cars and head frames get a preview click; the other layouts do not register
                // tv_preview.
                helper.addOnClickListener(R.id.tv_preview);
                MyDressListBean.MyHeadBean headBean = (MyDressListBean.MyHeadBean) item;
                // The cast assumes the image's parent in the common layout is a RelativeLayout;
                // changing that layout without this line throws ClassCastException.
                RelativeLayout.LayoutParams headLayoutParams = (RelativeLayout.LayoutParams) ivProduct.getLayoutParams();
                // Width and height are both set to imageSize to give a square image.
                headLayoutParams.width = headLayoutParams.height = imageSize;
                ivProduct.setLayoutParams(headLayoutParams);
                ImageLoader.load(ivProduct, headBean.getHeadFrameUrl(), 0, 0);
                tvFrom.setVisibility(View.GONE);
                tvProductName.setText(headBean.getHeadFrameName());
                // An invalidType of 1 marks a permanent frame, shown as "(永久)" (permanent) in the
                // accent colour, and its day count is then ignored.
                if (headBean.getInvalidType() == 1) {
                    tvDays.setText("(永久)");
                    tvDays.setTextColor(mContext.getResources().getColor(R.color.color_FF5D00));
                } else {
                    // Zero days is shown as "less than 1 day" in the accent colour rather than as
                    // "(0天)", which flags items about to expire.
                    if (headBean.getInvalidDays() == 0) {
                        tvDays.setText("(" + "不足1天" + ")");
                        tvDays.setTextColor(mContext.getResources().getColor(R.color.color_FF5D00));
                    } else {
                        tvDays.setText("(" + headBean.getInvalidDays() + "天" + ")");
                        tvDays.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                    }
                }
                // A useFlag of 1 means the frame is being worn, so the button offers to cancel use
                // in outlined style; any other value offers to set it in use.
                if (headBean.getUseFlag() == 1) {
                    tvUse.setText("取消使用");
                    tvUse.setTextColor(mContext.getResources().getColor(R.color.color_FF5D00));
                    tvUse.setBackgroundResource(R.drawable.shape_attention_empty);
                } else {
                    tvUse.setText("设为使用");
                    tvUse.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                    tvUse.setBackgroundResource(R.drawable.shape_ffd514);
                }
                break;
            case 1:
                helper.addOnClickListener(R.id.tv_preview);
                MyDressListBean.MyCarBean carBean = (MyDressListBean.MyCarBean) item;
                RelativeLayout.LayoutParams carLayoutParams = (RelativeLayout.LayoutParams) ivProduct.getLayoutParams();
                carLayoutParams.width = carLayoutParams.height = imageSize;
                ivProduct.setLayoutParams(carLayoutParams);
                ImageLoader.load(ivProduct, carBean.getStaticUrl(), 0, 0);
                // The source label is shown only when vcarFrom is non-empty; it is hidden
                // explicitly so a recycled car card does not keep an earlier source.
                if (!TextUtils.isEmpty(carBean.getVcarFrom())) {
                    tvFrom.setVisibility(View.VISIBLE);
                    tvFrom.setText(carBean.getVcarFrom());
                } else {
                    tvFrom.setVisibility(View.GONE);
                }
                tvProductName.setText(carBean.getVcarName());
                // Cars have no permanent case, so only lifeTime 0 gets the "less than 1 day"
                // label.
                if (carBean.getLifeTime() == 0) {
                    tvDays.setText("(" + "不足1天" + ")");
                    tvDays.setTextColor(mContext.getResources().getColor(R.color.color_FF5D00));
                } else {
                    tvDays.setText("(" + carBean.getLifeTime() + "天" + ")");
                    tvDays.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                }
                // Cars report their worn state as a boolean, while frames, lights and bubbles use
                // a useFlag equal to 1.
                if (carBean.isWearing()) {
                    tvUse.setText("取消使用");
                    tvUse.setTextColor(mContext.getResources().getColor(R.color.color_FF5D00));
                    tvUse.setBackgroundResource(R.drawable.shape_attention_empty);
                } else {
                    tvUse.setText("设为使用");
                    tvUse.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                    tvUse.setBackgroundResource(R.drawable.shape_ffd514);
                }
                break;
            case 3:
                // Lights keep the image size set in their own layout; no layout params are changed
                // here.
                MyDressListBean.MyLightBean lightBean = (MyDressListBean.MyLightBean) item;
                tvFrom.setVisibility(View.GONE);
                ImageLoader.load(ivProduct, lightBean.getTurl(), 0, 0);
                tvProductName.setText(lightBean.getTname());
                if (lightBean.getRemainDays() == 0) {
                    tvDays.setText("(" + "不足1天" + ")");
                    tvDays.setTextColor(mContext.getResources().getColor(R.color.color_FF5D00));
                } else {
                    tvDays.setText("(" + lightBean.getRemainDays() + "天" + ")");
                    tvDays.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                }
                if (lightBean.getUseFlag() == 1) {
                    tvUse.setText("取消使用");
                    tvUse.setTextColor(mContext.getResources().getColor(R.color.color_FF5D00));
                    tvUse.setBackgroundResource(R.drawable.shape_attention_empty);
                } else {
                    tvUse.setText("设为使用");
                    tvUse.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                    tvUse.setBackgroundResource(R.drawable.shape_ffd514);
                }
                break;
            case 4:
                MyDressListBean.MyBubbleBean bubbleBean = (MyDressListBean.MyBubbleBean) item;
                tvFrom.setVisibility(View.GONE);
                // Unlike the other types, the bubble image sits in a LinearLayout, so a different
                // LayoutParams class is needed here.
                LinearLayout.LayoutParams bubbleLayoutParams = (LinearLayout.LayoutParams) ivProduct.getLayoutParams();
                bubbleLayoutParams.width = bubbleLayoutParams.height = imageSize;
                ivProduct.setLayoutParams(bubbleLayoutParams);
                ImageLoader.load(ivProduct, bubbleBean.getImageUrl(), 0, 0);
                tvProductName.setText(bubbleBean.getName());
                // A forever value of 1 takes priority over remainDays, as invalidType does for
                // head frames.
                if (bubbleBean.getForever() == 1) {
                    tvDays.setText("(永久)");
                    tvDays.setTextColor(mContext.getResources().getColor(R.color.color_FF5D00));
                } else {
                    if (bubbleBean.getRemainDays() == 0) {
                        tvDays.setText("(不足1天)");
                        tvDays.setTextColor(mContext.getResources().getColor(R.color.color_FF5D00));
                    } else {
                        tvDays.setText("(" + bubbleBean.getRemainDays() + "天)");
                        tvDays.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                    }
                }
                if (bubbleBean.getUseFlag() == 1) {
                    tvUse.setText("取消使用");
                    tvUse.setTextColor(mContext.getResources().getColor(R.color.color_FF5D00));
                    tvUse.setBackgroundResource(R.drawable.shape_attention_empty);
                } else {
                    tvUse.setText("设为使用");
                    tvUse.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                    tvUse.setBackgroundResource(R.drawable.shape_ffd514);
                }
                break;
            case 5:
                // Game props show only image, name and a fixed "使用" (use) button in the filled
                // style; no source or day label is set for them.
                MyDressListBean.GamePropBean gamePropBean = (MyDressListBean.GamePropBean) item;
                RelativeLayout.LayoutParams gameLayoutParams = (RelativeLayout.LayoutParams) ivProduct.getLayoutParams();
                gameLayoutParams.width = gameLayoutParams.height = imageSize;
                ivProduct.setLayoutParams(gameLayoutParams);
                ImageLoader.load(ivProduct, gamePropBean.getPurl(), 0, 0);
                tvProductName.setText(gamePropBean.getPname());
                tvUse.setText("使用");
                tvUse.setTextColor(mContext.getResources().getColor(R.color.color_262626));
                tvUse.setBackgroundResource(R.drawable.shape_ffd514);
                break;
        }
        // This styling and sizing runs after the switch, so every card type gets it.
        RelativeLayout rootView = helper.getView(R.id.cl_root);
        // White fill with a 5dp radius, a grey shadow colour with 0x80 alpha, a 5dp shadow radius,
        // and offsets of 2 and 2.
        ShadowDrawable.setShadowDrawable(rootView, Color.parseColor("#ffffff"), DensityUtils.dpToPx(mContext, 5.0F), Color.parseColor("#80D9DADD"), DensityUtils.dpToPx(mContext, 5.0F), 2, 2);

        // The root's size is set again on every bind so every card fills exactly one grid cell,
        // whatever the inflated layout declared.
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        rootParams.width = itemWidth;
        rootParams.height = itemHeight;
        rootView.setLayoutParams(rootParams);
        // tv_use is registered for every type, so the click handler has to look up the item type
        // to know what the button does.
        helper.addOnClickListener(R.id.tv_use);
    }
}
