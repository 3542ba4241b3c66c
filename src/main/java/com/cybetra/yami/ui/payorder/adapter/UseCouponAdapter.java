/*
 * Lists coupons in a RecyclerView, drawing each as a two-part ticket whose sizes come from the
 * screen width, and renders the final list position as a footer with a not-use button. The
 * useStatus string given at construction applies to every row: "1" and "2" grey the ticket out and
 * choose their own labels, while any other value keeps the active colors. setCoupons replaces the
 * list the adapter reads from. Taps on a ticket's use area and on the footer button are reported
 * to the CouponClickListener when one is set.
 */
package com.cybetra.yami.ui.payorder.adapter;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.activity.CategaryActivity;
import com.cybetra.yami.ui.home.activity.CategaryListActivity;
import com.cybetra.yami.ui.payorder.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class UseCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemClickListener itemClickListener;
    /**
     * Starts empty so getItemCount returns 0 before setCoupons. setCoupons stores the caller's
     * list itself, so it must not be null, since getItemCount and getItemViewType call size() on
     * it.
     */
    List<CouponBean> coupons = new ArrayList<>();
    Activity activity;
    /**
     * Shared by every row: "1" and "2" render greyed and skip category navigation, while other
     * values render active.
     */
    String useStatus;
    CouponClickListener couponClickListener;

    public void setCouponClickListener(CouponClickListener listener) {
        this.couponClickListener = listener;
    }

    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public UseCouponAdapter(Activity activity, String useStatus) {
        this.activity = activity;
        this.useStatus = useStatus;
    }

    /**
     * The ordinals serve as view-type ids, NORMAL being 0 and FOOTER 1, so reordering the
     * constants changes the ids.
     */
    public static enum ITEM_TYPE {
        ITEM_TYPE_NORMAL,
        ITEM_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows use item_couponfoot with FooterHolder and all others use item_couponnew2
        // with NormalHolder; onBindViewHolder tells them apart by holder class.
        if (viewType == ITEM_TYPE.ITEM_TYPE_FOOTER.ordinal()) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_couponfoot, parent, false);

            return new FooterHolder(view);
        } else {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_couponnew2, parent, false);
            return new NormalHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            // position indexes coupons directly, because the footer occupies the last element's
            // slot instead of an extra position.
            final CouponBean coupon = coupons.get(position);
            NormalHolder normalHolder = ((NormalHolder) holder);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) normalHolder.relItem.getLayoutParams();
            // The left part gets 312 and the right part 764 of 1076 shares of the screen width
            // minus 12 dp, and each height keeps 303 units against its own width, so both parts
            // come out nearly equal in height. For example, with a 1080 px screen where 12 dp is
            // 36 px, the left part is 1044*312/1076 = 302 px wide and 302*303/312 = 293 px high.
            // The right part is 1044*764/1076 = 741 by 293. Integer division truncates each step.
            layoutParams.width = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 12f)) * 312 / 1076;
            layoutParams.height = layoutParams.width * 303 / 312;
            normalHolder.relItem.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) normalHolder.relItemSecond.getLayoutParams();
            layoutParams2.width = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 12f)) * 764 / 1076;
            layoutParams2.height = layoutParams2.width * 303 / 764;
            normalHolder.relItemSecond.setLayoutParams(layoutParams2);

            // Concatenating with "" yields a String, and a null name becomes the text null.
            normalHolder.tvCouponName.setText("" + coupon.skillItemName);
            normalHolder.tvTimes.setText(UserSession.formatDate(coupon.startTime) + "-" + UserSession.formatDate(coupon.endTime));
            // couponType 1 shows the discount block with couponDeductPrice. Type 2 shows the
            // reduction block, the threshold line and couponDeductPrice. Any other type is a flat
            // reduction showing couponPrice with the threshold hidden. For example, type 2 with
            // fullPrice 100 and couponDeductPrice 10 shows 满100音符可用 and 满减10音符.
            if (coupon.couponType == 1) {
                normalHolder.tvCouponDesc.setText(coupon.couponPrice + "折优惠券");
                normalHolder.lineDiscount.setVisibility(View.VISIBLE);
                normalHolder.lineReduce.setVisibility(View.GONE);
                normalHolder.tvDiscount.setText(coupon.couponDeductPrice);
            } else if (coupon.couponType == 2) {
                normalHolder.lineDiscount.setVisibility(View.GONE);
                normalHolder.lineReduce.setVisibility(View.VISIBLE);
                normalHolder.tvFullDesc.setVisibility(View.VISIBLE);
                normalHolder.tvFullDesc.setText("满" + coupon.fullPrice + "音符可用");
                normalHolder.tvPrice.setText(coupon.couponDeductPrice);
                normalHolder.tvCouponDesc.setText("满减" + coupon.couponDeductPrice + "音符");
            } else {
                normalHolder.lineDiscount.setVisibility(View.GONE);
                normalHolder.lineReduce.setVisibility(View.VISIBLE);
                normalHolder.tvFullDesc.setVisibility(View.GONE);
                normalHolder.tvPrice.setText(coupon.couponPrice);
                normalHolder.tvCouponDesc.setText("立减" + coupon.couponPrice + "音符");
            }

            // Both helpers check useStatus first; timeMark matters only for rows in the active
            // state.
            setLabelImage(coupon.timeMark, useStatus, normalHolder.ivExpired);
            applyUseButtonStyle(useStatus, normalHolder.tvCouponName, normalHolder.relUse, normalHolder.ivCoin, normalHolder.tvPrice, normalHolder.tvFullDesc, normalHolder.tvDiscount, normalHolder.tvDiscountDesc);
            normalHolder.relUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Category navigation applies only when useStatus is neither "1" nor "2". A
                    // null or empty skillItemId becomes "" and takes the list-page branch.
                    if (!TextUtils.equals("1", useStatus) && !TextUtils.equals("2", useStatus)) {
                        String skillItemId = "";
                        if (!TextUtils.isEmpty(coupon.skillItemId)) {
                            skillItemId = coupon.skillItemId;
                        }
                        // "0" opens the full category page, otherwise the list of that category
                        if (TextUtils.equals("0", skillItemId)) {
                            Intent intent = new Intent(activity, CategaryActivity.class);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, CategaryListActivity.class);
                            // The list page receives the id and the display name under category_id
                            // and category_name.
                            intent.putExtra("category_id", skillItemId);
                            intent.putExtra("category_name", coupon.skillItemName);
                            activity.startActivity(intent);
                        }
                        return;
                    }
                }
            });
            // Reports the coupon and its adapter position to couponClickListener; with no listener
            // set, the tap does nothing.
            normalHolder.relUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (couponClickListener != null) {
                        couponClickListener.onCouponClick(position, coupon);
                    }
                }
            });

        } else {
            // The not-use button reports position and coupons.get(position), which is the last
            // coupon, since only that position is typed as a footer.
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.btnUnuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (couponClickListener != null) {
                        couponClickListener.onUnuseClick(position, coupons.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is a footer, so a single coupon is shown as just the footer. For
        // example, with size 4, positions 0 to 2 are normal and 3 is the footer.
        if (position == coupons.size() - 1) {
            return ITEM_TYPE.ITEM_TYPE_FOOTER.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // The footer is counted within the list size, not added on top of it.
        return coupons.size();
    }


    /**
     * Looks up every ticket view once when the holder is created, so binding only sets values and
     * sizes.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {
        public RadiusTextView tvCouponName;

        public LinearLayout lineReduce;
        public LinearLayout lineDiscount;
        public TextView tvTimes;
        public TextView tvFullDesc;
        public TextView tvDiscount;
        public TextView tvPrice;
        public TextView tvDiscountDesc;
        public TextView tvCouponDesc;
        public RelativeLayout relItem;
        public RelativeLayout relItemSecond;
        public RelativeLayout relUse;
        public ImageView ivExpired;
        public ImageView ivCoin;


        public NormalHolder(View itemView) {
            super(itemView);
            tvCouponName = itemView.findViewById(R.id.tv_couponname);
            lineReduce = itemView.findViewById(R.id.line_jian);
            lineDiscount = itemView.findViewById(R.id.line_zhe);
            tvTimes = itemView.findViewById(R.id.tv_times);
            tvFullDesc = itemView.findViewById(R.id.tv_mjdesc);
            tvDiscount = itemView.findViewById(R.id.tv_zhe);
            tvPrice = itemView.findViewById(R.id.tv_prices);

            tvDiscountDesc = itemView.findViewById(R.id.tv_zhedes);
            tvCouponDesc = itemView.findViewById(R.id.tv_coupondesc);
            relItem = itemView.findViewById(R.id.rel_item);
            relItemSecond = itemView.findViewById(R.id.rel_item2);
            relUse = itemView.findViewById(R.id.rel_use);
            ivExpired = itemView.findViewById(R.id.iv_kgq);
            ivCoin = itemView.findViewById(R.id.iv_jinbi);

        }
    }

    /**
     * Holds just the not-use button from the footer layout.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        public RadiusTextView btnUnuse;

        public FooterHolder(View itemView) {
            super(itemView);
            btnUnuse = itemView.findViewById(R.id.btn_unuse);
        }
    }

    /**
     * 优惠券使用按钮
     */
    public void applyUseButtonStyle(String useStatus, RadiusTextView tvCouponName, RelativeLayout btnUse, ImageView iv_money, TextView tv_reduce, TextView tv_fulldesc, TextView tv_discount, TextView tv_discountdesc) {
        if (TextUtils.equals("1", useStatus)) {
            btnUse.setBackgroundResource(R.mipmap.qsu_btngray);
            tvCouponName.getDelegate().setColor(activity.getResources().getColor(R.color.color_D9DADD));
            iv_money.setImageResource(R.mipmap.yinfu_icongray);
            tv_reduce.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tv_fulldesc.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tv_discount.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tv_discountdesc.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
        }
        else if (TextUtils.equals("2", useStatus)) {
            btnUse.setBackgroundResource(R.mipmap.qsu_btngray);
            iv_money.setImageResource(R.mipmap.yinfu_icongray);
            tvCouponName.getDelegate().setColor(activity.getResources().getColor(R.color.color_D9DADD));
            tv_reduce.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tv_fulldesc.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tv_discount.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tv_discountdesc.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
        } else {
            btnUse.setBackgroundResource(R.mipmap.qsu_btn);
            iv_money.setImageResource(R.mipmap.yinfu_icon);
            tvCouponName.getDelegate().setColor(activity.getResources().getColor(R.color.color_99DD56F8));
            tv_reduce.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            tv_discount.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            tv_discountdesc.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            tv_fulldesc.setTextColor(activity.getResources().getColor(R.color.color_727375));
        }
    }

    /**
     * 根据状态设置优惠券标签图片
     */
    public void setLabelImage(int timeMark, String useStatus, ImageView is_advertising_new) {
        if (TextUtils.equals("1", useStatus)) {
            is_advertising_new.setImageResource(R.mipmap.ysy_label);
        }
        else if (TextUtils.equals("2", useStatus)) {
            is_advertising_new.setImageResource(R.mipmap.ygq_label);
        } else if (timeMark == 1) {
            is_advertising_new.setImageResource(R.mipmap.kgq_label);
        } else {
            is_advertising_new.setImageResource(R.mipmap.new_label);
        }
    }


    /**
     * 优惠券显示样式
     */
    public void setPriceStyle(String useStatus, TextView tv_yhjname, TextView tv_mianfei, TextView tv_youhuijuan_money, TextView line_jj, RelativeLayout line_success) {
        if (TextUtils.equals("1", useStatus)) {
            tv_yhjname.setTextColor(activity.getResources().getColor(R.color.color_B2B2B2));
            tv_mianfei.setTextColor(activity.getResources().getColor(R.color.color_B2B2B2));
            tv_youhuijuan_money.setTextColor(activity.getResources().getColor(R.color.color_B2B2B2));
            line_jj.setTextColor(activity.getResources().getColor(R.color.color_B2B2B2));
            line_success.setBackgroundResource(R.mipmap.yhj_btn_disable);
        }
        else if (TextUtils.equals("2", useStatus)) {
            tv_yhjname.setTextColor(activity.getResources().getColor(R.color.color_B2B2B2));
            tv_mianfei.setTextColor(activity.getResources().getColor(R.color.color_B2B2B2));
            tv_youhuijuan_money.setTextColor(activity.getResources().getColor(R.color.color_B2B2B2));
            line_jj.setTextColor(activity.getResources().getColor(R.color.color_B2B2B2));
            line_success.setBackgroundResource(R.mipmap.yhj_btn_disable);
        } else {
            tv_yhjname.setTextColor(activity.getResources().getColor(R.color.color_262626));
            tv_mianfei.setTextColor(activity.getResources().getColor(R.color.color_727375));
            tv_youhuijuan_money.setTextColor(activity.getResources().getColor(R.color.color_FF2B26));
            line_jj.setTextColor(activity.getResources().getColor(R.color.color_B2B2B2));
            line_success.setBackgroundResource(R.mipmap.yhj_btn);
        }
    }

    /**
     * Takes the coupon first and the position second, the reverse of CouponClickListener's order.
     */
    public interface ItemClickListener {
        void onItemClick(CouponBean msgBean, int pos);
    }

    /**
     * onCouponClick fires for a ticket's use area and onUnuseClick for the footer button.
     */
    public interface CouponClickListener {

        void onCouponClick(int position, CouponBean couponBean);

        void onUnuseClick(int position, CouponBean couponBean);
    }

}
