/*
 * Hosts a two-tab pager, with a skill page and an order-settings page, and sends the toolbar back
 * button, the save button and the system back press to the order-settings fragment. initData reads
 * the two statuses from the intent, and initView then copies them into the skill fragment's
 * arguments, so initData has to run first or the fragment only ever sees 0. Other screens reach
 * the order-settings fragment through the public forwarding methods, which do nothing until
 * initView has created it.
 */
package com.cybetra.yami.ui.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.contract.EmptyPresenter;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.payorder.widget.OrderSettingItemView;
import com.cybetra.yami.ui.user.fragment.OrderSetFragment;
import com.cybetra.yami.ui.user.fragment.SkillCenterFragment;

import java.util.ArrayList;

/**
 * 技能中心和接单设置页
 */
public class SkillCenterAndOrderSetActivity extends BaseActivity<EmptyPresenter> implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_contain)
    ViewPager mViewPager;
    @BindView(R.id.stl_view)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(com.android.framework.res.R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.save_content_tv)
    TextView saveContentTv;
    /**
     * The titles line up by index with the fragment list built in initView: index 0 is the skill
     * page and index 1 is the order-settings page.
     */
    private static final String[] tabTitles = {"技能中心", "接单设置"};
    /**
     * Kept so the activity can forward calls to the settings page. It is null until initView runs,
     * which is why every forwarder checks it first.
     */
    private OrderSetFragment orderSetFragment = null;
    /**
     * Filled from the intent extra v_status in initData and copied into the skill fragment's
     * arguments. It stays 0 when the extra is missing.
     */
    private int status = 0;
    // 认证状态
    private int identityStatus = 0;

    /**
     * Forwards to the settings fragment and is silently ignored if that fragment has not been
     * created yet.
     */
    public void setOrderSetEnabled(boolean enabled) {
        if (orderSetFragment != null) {
            orderSetFragment.setSettingEnabled(enabled);
        }
    }

    /**
     * Unlike the other forwarders this touches a bound view directly, so it only works while the
     * view binding is in place.
     */
    public void setSaveButtonEnabled(boolean enabled) {
        saveContentTv.setEnabled(enabled);
    }

    @Override
    public int getLayoutId() {
        return R.layout.skill_and_order_set;
    }

    @Override
    public void initView() {
        ArrayList<Fragment> list = new ArrayList<>();
        Fragment skillFragment;
        skillFragment = new SkillCenterFragment();
        Bundle bundle = new Bundle();
        // These values come from initData. If initView ran before initData, both would still be
        // the default 0.
        bundle.putInt("v_status", status);
        // 认证状态
        bundle.putInt("identity_status", identityStatus);
        skillFragment.setArguments(bundle);
        list.add(skillFragment);
        orderSetFragment = new OrderSetFragment();
        list.add(orderSetFragment);
        // A limit of 2 covers both pages, so swiping to the other tab never destroys either
        // fragment, and orderSetFragment keeps its views.
        mViewPager.setOffscreenPageLimit(2);
        CommonFragmentListPagerAdapter commonFragmentListPagerAdapter = new CommonFragmentListPagerAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(commonFragmentListPagerAdapter);
        // The page listener is added after this call, so no onPageSelected fires for page 0 here.
        // The save button's starting visibility therefore comes from the layout.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(this);
        mSlidingTabLayout.setViewPager(mViewPager, tabTitles, this, list);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Pushes a changed setting row and its new text into the settings fragment. The update is
     * dropped when the fragment does not exist.
     */
    public void onOrderSettingChanged(OrderSettingItemView orderSettingItemView, String str) {
        if (orderSetFragment != null) {
            orderSetFragment.updateSettingItem(orderSettingItemView, str);
        }

    }

    /**
     * @param bundle 初始化数据
     */
    @Override
    public void initData(Bundle bundle) {
        status = getIntent().getIntExtra("v_status", 0);
        identityStatus = getIntent().getIntExtra("identity_status", 0);
    }

    @Override
    public void onBackPressed() {
        // 返回交给接单设置页处理
        if (orderSetFragment != null) {
            // The activity never finishes on its own here, because back handling is left entirely
            // to the settings fragment. Nothing happens at all when that fragment is null.
            orderSetFragment.handleBackPressed();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Save only applies to the settings page, so it is hidden on the skill tab and shown on
        // the settings tab. Any other position leaves it as it was.
        if (position == 0) {
            // 技能中心
            saveContentTv.setVisibility(View.GONE);
        } else if (position == 1) {
            // 接单设置
            saveContentTv.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.iv_back, R.id.save_content_tv})
    public void onViewClick(View view) {
        int viewId = view.getId();
        // Both buttons forward to the settings fragment. The back icon calls onBackClick, while
        // the system back press goes to handleBackPressed.
        if (viewId == R.id.iv_back) {
            if (orderSetFragment != null) {
                orderSetFragment.onBackClick();
            }
        } else if (viewId == R.id.save_content_tv) {
            if (orderSetFragment != null) {
                orderSetFragment.saveSettings();
            }
        }
    }

    public boolean isOrderSetValid() {
        // Returns false while the settings fragment has not been created, otherwise whatever the
        // fragment reports.
        return orderSetFragment != null && orderSetFragment.isSettingValid();
    }
}
