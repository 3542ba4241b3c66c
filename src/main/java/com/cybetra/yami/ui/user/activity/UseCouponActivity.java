/*
 * Lists the coupons passed to start in a RecyclerView. When the user taps one, it is stored in the
 * CouponManager singleton and the screen closes; there is no activity result. A non-empty list
 * gets an extra row with couponPrice "0" appended at the end, and an empty or missing list shows
 * an empty-state page instead. initListener uses the list that initView read from the intent.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.payorder.adapter.UseCouponAdapter;
import com.cybetra.yami.ui.payorder.bean.CouponBean;
import com.cybetra.yami.ui.user.utils.CouponManager;

import java.io.Serializable;
import java.util.List;

/**
 * 题目: 选择优惠券
 */

public class UseCouponActivity extends BaseActivity {
    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    public static final String COUPON_LIST_KEY = "EXTRA_COUPON_LIST";
    private List<CouponBean> couponList;
    private UseCouponAdapter couponAdapter;

    /**
     * The list is cast to Serializable, so a List implementation that is not Serializable throws
     * ClassCastException here.
     */
    public static void start(Context context, List<CouponBean> list) {
        Intent intent = new Intent(context, UseCouponActivity.class);
        intent.putExtra(COUPON_LIST_KEY, (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_couponuse;
    }

    @Override
    public void initView() {
        // Exceptions in this block are caught and ignored. If the extra could not be read,
        // couponList stays null and initListener shows the empty page.
        try {
            if (getIntent() != null) {
                couponList = (List<CouponBean>) getIntent().getSerializableExtra(COUPON_LIST_KEY);
            }
            TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
            // The title bar's back image closes the screen without calling CouponManager, so no
            // choice is recorded.
            titleBar.getLeftImageView().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onViewClick(View v) {
                    cancelled = 1;
                    finish();
                }
            });
        } catch (Exception e) {

        }
    }
    @Override
    public void initListener() {
        couponAdapter = new UseCouponAdapter(UseCouponActivity.this, "0");
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(UseCouponActivity.this));
        mRecyclerView.setAdapter(couponAdapter);
        if (couponList != null && couponList.size() > 0) {
            // For example, three coupons become four rows, the last being a bean priced "0". The
            // list read from the intent is changed in place.
            CouponBean bean = new CouponBean();
            bean.couponPrice = "0";
            couponList.add(bean);
            couponAdapter.setCoupons(couponList);
            couponAdapter.notifyDataSetChanged();
        } else {
            // A null or empty list gives the adapter no data and shows the empty-state page
            // instead.
            showLoadingPage(R.id.loading_page_ly);
            updateLoadingPage("竟然一点优惠券都没有", "你有没有考虑优惠券的感受", R.drawable.img_chat_room_mic_earning_empty, false);
        }
        couponAdapter.setCouponClickListener(new UseCouponAdapter.CouponClickListener() {
            @Override
            public void onCouponClick(int position, CouponBean couponBean) {
                // Both callbacks record the tapped bean, including the appended zero-priced one,
                // and then close the screen.
                CouponManager.getInstance().setSelectedCoupon(couponBean);
                UseCouponActivity.this.finish();
            }

            @Override
            public void onUnuseClick(int position, CouponBean couponBean) {
                CouponManager.getInstance().setSelectedCoupon(couponBean);
                UseCouponActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.iv_left_action_img)
    public void onClick(View view) {
        // ButterKnife binds this to iv_left_action_img; it closes the screen without recording a
        // choice.
        int id = view.getId();
        if (id == R.id.iv_left_action_img) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private int cancelled;

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
    }
}
