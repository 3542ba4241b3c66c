/*
 * Shows the user's coupons in three swipeable tabs, one CouponListFragment per status, and tab
 * titles can carry a count. initListener builds the tabs, attaches the pager to the
 * SlidingTabLayout and logs a statistics event for each tab tap. Counts arrive over EventBus on
 * the "update_coupon_count" tag and rewrite one tab's title. The activity registers with EventBus
 * in initView and unregisters in onDestroy, while onResume and onPause bracket a page-view
 * statistic.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.tab.TabEntity;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.payorder.adapter.CouponPagerAdapter;
import com.cybetra.yami.ui.payorder.fragment.CouponListFragment;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CouponListActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Built in initListener from tabFragments and tabTitles, which are filled in matching order.
     */
    CouponPagerAdapter pagerAdapter;

    @BindView(R.id.sliding_tab_ly)
    SlidingTabLayout mTabLayout;

    private List<TabEntity> tabFragments = new ArrayList<>();
    /**
     * Plain titles; udpdateCouponCount rebuilds each title from these, so a new count replaces an
     * older one instead of stacking.
     */
    List<String> tabTitles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView() {
        // Registering lets udpdateCouponCount receive events; onDestroy undoes it so the bus stops
        // holding this activity.
        EventBus.getDefault().register(this);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getRightImageView().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Opens the help page through the app's own scheme, with the H5 address passed as
                // the url parameter.
                String url = SchemeConstants.SCHEME + "://" + SchemeConstants.PACKAGE_NAME + "/jump?url=" + AppEnvironment.h5ShareUrl + "/help/helpIndex&can_go_back=1&is_show_kefu=1";
                SchemeRouter.open(v.getContext(), url);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {

        tabTitles.add("未使用");
        tabTitles.add("已使用");
        tabTitles.add("已过期");

        // Status codes match tabTitles by index: "0" for the first tab, "1" for the second and "2"
        // for the third.
        String[] status = new String[]{"0", "1", "2"};

        for (int i = 0; i < tabTitles.size(); i++) {
            CouponListFragment fragment = new CouponListFragment();
            fragment.setStatus(status[i]);
            tabFragments.add(new TabEntity(fragment));
        }
        pagerAdapter = new CouponPagerAdapter(this, getSupportFragmentManager(), tabFragments, tabTitles);

        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);


        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions follow tabTitles order, and each tap logs its own event with the same
                // two page names.
                if (position == 0) {
                    StatisticsUtils.trackClickWithPages("unuse_coupons_personal_click", "点击优惠券未使用", "personal_page", "coupons_personal_page");
                } else if (position == 1) {
                    StatisticsUtils.trackClickWithPages("used_coupons_personal_click", "点击已使用优惠券", "personal_page", "coupons_personal_page");
                } else if (position == 2) {
                    StatisticsUtils.trackClickWithPages("expired_coupons_personal_click", "点击已过期优惠券", "personal_page", "coupons_personal_page");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Subscriber(tag = "update_coupon_count")
    public void udpdateCouponCount(String count) {
        // The payload has the form "position&count". For example, "1&3" makes tab 1 read 已使用(3)
        // with the 3 in #FF2F31. A payload without "&" throws when the [1] element is read.
        int position = NumberFormatUtils.parseIntSafe(count.split("&")[0]);
        String tip = "<font color=\"#FF2F31\">" + count.split("&")[1] + "</font>";
        // A zero count shows the plain tab title, without any earlier count.
        if (TextUtils.equals("0", count.split("&")[1])) {
            mTabLayout.getTitleView(position).setText(tabTitles.get(position));
            return;
        }
        // Html.fromHtml turns the font tag into styled text, so only the count inside the
        // parentheses is coloured.
        TextView textView = mTabLayout.getTitleView(position);
        textView.setText(Html.fromHtml(tabTitles.get(position) + "(" + tip + ")"));
    }

    /**
     * The title bar's left image closes the screen.
     */
    @OnClick({R.id.iv_left_action_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_action_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDuration(long durationMS) {
        super.onDuration(durationMS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with pageEndWithPages in onPause, so each stretch with this page in front is
        // timed.
        StatisticsUtils.pageStartWithTitle("coupons_personal_view_page", "浏览我的优惠券页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("coupons_personal_view_page", "浏览我的优惠券页面", "personal_page", "coupons_personal_page");
    }
}
