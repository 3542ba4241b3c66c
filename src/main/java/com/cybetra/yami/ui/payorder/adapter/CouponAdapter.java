/*
 * Renders one coupon card per CouponBean and, in some modes, opens a category screen when the
 * card's use area is tapped. The type string given to the constructor picks the mode. For "1" and
 * "2" it shows a fixed label image, the grey palette and no navigation. Any other value shows a
 * timeMark-based label, the bright palette and navigation. bindView sizes the card's two halves
 * from the screen width, fills the texts by couponType, and then calls setCouponLabel and
 * applyCouponStyle for the same mode.
 */
package com.cybetra.yami.ui.payorder.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.home.activity.CategaryActivity;
import com.cybetra.yami.ui.home.activity.CategaryListActivity;
import com.cybetra.yami.ui.payorder.bean.CouponBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponAdapter extends BaseRecycleAdapter<CouponBean> {

    /**
     * Used for screen measurement, resources, colours and starting activities.
     */
    Activity activity;
    /**
     * Mode string compared with TextUtils.equals, so a null mode falls into the "other" branches
     * everywhere.
     */
    String type;

    public CouponAdapter(Activity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_couponnew2;
    }

    @Override
    protected void bindView(int position, View view, final CouponBean bean) {
        RadiusTextView tvCoupContName = (RadiusTextView) view.findViewById(R.id.tv_couponname);
        LinearLayout lineJian = (LinearLayout) view.findViewById(R.id.line_jian);
        LinearLayout lineZhe = (LinearLayout) view.findViewById(R.id.line_zhe);
        LinearLayout line_types = (LinearLayout) view.findViewById(R.id.line_types);
        LinearLayout lineYf = (LinearLayout) view.findViewById(R.id.line_yf);
        final TextView tvTimes = (TextView) view.findViewById(R.id.tv_times);
        final TextView tvMjdesc = (TextView) view.findViewById(R.id.tv_mjdesc);
        final TextView tvZhe = (TextView) view.findViewById(R.id.tv_zhe);
        TextView tvPrices = (TextView) view.findViewById(R.id.tv_prices);
        final TextView tvZhedes = (TextView) view.findViewById(R.id.tv_zhedes);
        final TextView tvCoupondesc = (TextView) view.findViewById(R.id.tv_coupondesc);
        RelativeLayout relItem = (RelativeLayout) view.findViewById(R.id.rel_item);
        RelativeLayout relItem2 = (RelativeLayout) view.findViewById(R.id.rel_item2);
        ImageView iv_kgq = (ImageView) view.findViewById(R.id.iv_kgq);
        ImageView ivCoupon = (ImageView) view.findViewById(R.id.iv_jinbi);
        RelativeLayout relUse = (RelativeLayout) view.findViewById(R.id.rel_use);
        // The screen width minus 12dp is split 312:764 out of 1076 between the two halves, and
        // each half keeps height 303. Example: 1080px wide with 12dp = 36px gives 1044, so
        // 1044*312/1076 = 302 wide and 302*303/312 = 293 high. The other half is 1044*764/1076 =
        // 741 wide and 741*303/764 = 293 high. Multiplying before dividing keeps integer
        // truncation to one step. The casts require both halves to sit in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relItem.getLayoutParams();
        layoutParams.width = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 12f)) * 312 / 1076;
        layoutParams.height = layoutParams.width * 303 / 312;
        relItem.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) relItem2.getLayoutParams();
        layoutParams1.width = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 12f)) * 764 / 1076;
        layoutParams1.height = layoutParams1.width * 303 / 764;
        relItem2.setLayoutParams(layoutParams1);
        ViewUtils.applyNumberStyle(tvZhe);
        ViewUtils.applyNumberStyle(tvPrices);
        // Concatenating with "" shows the text null when skillItemName is null instead of passing
        // null to setText.
        tvCoupContName.setText(bean.skillItemName + "");
        tvTimes.setText(UserSession.formatDate(bean.startTime) + " ~ " + UserSession.formatDate(bean.endTime));
        // couponType 1 uses couponPrice as the rate in the description and couponDeductPrice as
        // the large figure. Type 2 also shows the fullPrice threshold. Any other value, including
        // 0, shows couponPrice as a direct reduction and hides the threshold text.
        if (bean.couponType == 1) {
            //折扣券
            tvCoupondesc.setText(bean.couponPrice + "折优惠券");
            lineZhe.setVisibility(View.VISIBLE);
            lineJian.setVisibility(View.GONE);
            tvZhe.setText(bean.couponDeductPrice);
        } else if (bean.couponType == 2) {
            //满减券
            lineZhe.setVisibility(View.GONE);
            lineJian.setVisibility(View.VISIBLE);
            tvMjdesc.setVisibility(View.VISIBLE);
            tvMjdesc.setText("满" + bean.fullPrice + "音符可用");
            tvPrices.setText(bean.couponDeductPrice);
            tvCoupondesc.setText("满减" + bean.couponDeductPrice + "音符");
        } else {
            //立减券
            lineZhe.setVisibility(View.GONE);
            lineJian.setVisibility(View.VISIBLE);
            tvMjdesc.setVisibility(View.GONE);
            tvPrices.setText(bean.couponPrice);
            tvCoupondesc.setText("立减" + bean.couponPrice + "音符");
        }
        setCouponLabel(bean.timeMark, type, iv_kgq);
        // Arguments are positional. applyCouponStyle's tvTimes receives tvPrices, its tvCoupondesc
        // receives tvMjdesc, and its tvPrices receives tvZhedes, so those are the views recoloured
        // here.
        applyCouponStyle(type, tvCoupContName, relUse, ivCoupon, tvPrices, tvMjdesc, tvZhe, tvZhedes, bean.backColor);
        relUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event fires on every tap before the mode check, so taps in modes
                // "1" and "2" are still tracked. A JSONException is only printed, so the
                // navigation below still runs.
                JSONObject properties = new JSONObject();
                try {
                    properties.put("content_title", bean.couponPrice);
                    StatisticsUtils.trackClickWithPages(
                            "usenow_unuse_coupons_personal_click", "点击立即使用优惠券", "personal_page", "coupons_personal_page", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.equals("1", type) && !TextUtils.equals("2", type)) {
                    // A null or empty skillItemId leaves id as "". That is not "0", so the tap
                    // opens the list screen with an empty category_id.
                    String id = "";
                    if (!TextUtils.isEmpty(bean.skillItemId)) {
                        id = bean.skillItemId;
                    }
                    // The id "0" opens the top category screen with no extras. Every other id
                    // opens the list screen for that id.
                    if (TextUtils.equals("0", id)) {
                        Intent intent = new Intent(activity, CategaryActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, CategaryListActivity.class);
                        intent.putExtra("category_id", id);
                        // This one item name is swapped for a different title, and every other
                        // name is passed through unchanged.
                        if (TextUtils.equals("全部品类", bean.skillItemName)) {
                            intent.putExtra("category_name", "热门推荐");
                        } else {
                            intent.putExtra("category_name", bean.skillItemName);
                        }
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Mode "1" and mode "2" each get their own fixed image. Otherwise a timeMark of -1 hides the
     * label, 1 shows kgq_label, and any other value, 0 included, shows new_label. Every branch
     * sets visibility, because a recycled row may arrive hidden.
     */
    public void setCouponLabel(int timeMark, String type, ImageView iv_kgq) {
        if (TextUtils.equals("1", type)) {
            iv_kgq.setVisibility(View.VISIBLE);
            iv_kgq.setImageResource(R.mipmap.ysy_label);
        } else if (TextUtils.equals("2", type)) {
            iv_kgq.setVisibility(View.VISIBLE);
            iv_kgq.setImageResource(R.mipmap.ygq_label);
        } else {
            if (timeMark == -1) {
                iv_kgq.setVisibility(View.GONE);
            } else if (timeMark == 1) {
                iv_kgq.setVisibility(View.VISIBLE);
                iv_kgq.setImageResource(R.mipmap.kgq_label);
            } else {
                iv_kgq.setVisibility(View.VISIBLE);
                iv_kgq.setImageResource(R.mipmap.new_label);
            }
        }
    }

    /**
     * Modes "1" and "2" apply the same grey resources and the same colour to all four text views
     * and the name background, differing only in statement order. Other modes use the bright
     * button and icon and one highlight colour, and give the description view its own grey. The
     * name background comes from backColor when it is set.
     */
    public void applyCouponStyle(String type, RadiusTextView tvCoupContName, RelativeLayout relUse, ImageView ivCoupon, TextView tvTimes, TextView tvCoupondesc, TextView tvZhe, TextView tvPrices, String backColor) {
        if (TextUtils.equals("1", type)) {
            relUse.setBackgroundResource(R.mipmap.qsu_btngray);
            ivCoupon.setImageResource(R.mipmap.yinfu_icongray);
            tvTimes.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tvCoupondesc.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tvZhe.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tvPrices.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tvCoupContName.getDelegate().setBackgroundColor(activity.getResources().getColor(R.color.color_D9DADD));
        } else if (TextUtils.equals("2", type)) {
            relUse.setBackgroundResource(R.mipmap.qsu_btngray);
            tvCoupContName.getDelegate().setBackgroundColor(activity.getResources().getColor(R.color.color_D9DADD));
            ivCoupon.setImageResource(R.mipmap.yinfu_icongray);
            tvTimes.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tvCoupondesc.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tvZhe.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
            tvPrices.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
        } else {
            relUse.setBackgroundResource(R.mipmap.qsu_btn);
            ivCoupon.setImageResource(R.mipmap.yinfu_icon);
            tvTimes.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            tvZhe.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            tvPrices.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            tvCoupondesc.setTextColor(activity.getResources().getColor(R.color.color_727375));
            // A null or empty backColor uses the resource colour. A non-empty value must be in a
            // form Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or it throws
            // IllegalArgumentException.
            if (TextUtils.isEmpty(backColor)) {
                tvCoupContName.getDelegate().setBackgroundColor(activity.getResources().getColor(R.color.color_99DD56F8));
            } else {
                //有值时候使用当前这个
                tvCoupContName.getDelegate().setBackgroundColor(Color.parseColor(backColor));
            }
        }
    }


}
