/*
 * Hosts two child pages, a live-dynamics list and a party-collection list, in a ViewPager tied to
 * a sliding tab bar. initView builds both fragments, connects the tabs and adapter, and logs each
 * page selection to statistics. Lifecycle hooks re-run the presenter's tab handling when the page
 * resumes or becomes visible, and start or end page-view timing as it is shown or hidden. An
 * EventBus event tagged change_fans_and_follows switches pages through the presenter. Re-tapping
 * this main tab calls initListener on whichever child is showing.
 */
package com.cybetra.yami.ui.user.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.home.widget.tabbar.MainBaseTabFragment;
import com.cybetra.yami.ui.user.contract.TabContract;
import com.cybetra.yami.ui.user.presenter.SlidingTabPresenter;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 动态选项卡页面
 */
public class DynamicFragment extends MainBaseTabFragment<SlidingTabPresenter> implements TabContract.TabView {
    @BindView(R.id.follows_and_fans_stl)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.follows_and_fans_vp)
    ViewPager mViewPager;
    /**
     * The order must match the fragments list: title 0 goes with the first child and title 1 with
     * the second.
     */
    private static final String[] TAB_TITLES = {"直播动态", "派对收藏"};
    /**
     * Index 0 holds LiveDynamicFragment and index 1 ChatRoomDynamicFragment; onTabReselected casts
     * by these indices.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Reads from the bound tab bar, so it works only while the views are bound.
     */
    public int getCurrentTab() {
        return mSlidingTabLayout.getCurrentTab();
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void initView() {
        // Set before the page listener and the statistics calls below read it.
        pageName = "follow_page";
        presenter.attachView(this);
        // Registered here and unregistered in onDestroy, which lets changeFansFollowsTab receive
        // events.
        EventBus.getDefault().register(this);

        fragments = new ArrayList<Fragment>();
        fragments.add(LiveDynamicFragment.newInstance(1, sourcePage));
        fragments.add(ChatRoomDynamicFragment.newInstance(2, sourcePage));

        // With two pages, a limit of 2 keeps both child fragments alive when switching.
        mViewPager.setOffscreenPageLimit(2);
        mSlidingTabLayout.setViewPager(mViewPager, TAB_TITLES, getActivity(), fragments);
        CommonFragmentListPagerAdapter adapter = new CommonFragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 counts as a live-dynamics click; any other position counts as a
                // party-collection click.
                if(position == 0){
                    StatisticsUtils.trackClickWithPages("live_performance_click","直播动态分页type点击",sourcePage,pageName);
                }else{
                    StatisticsUtils.trackClickWithPages("party_collection_click","派对收藏分页type点击",sourcePage,pageName);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDuration(long duration) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onTabSelected(mSlidingTabLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Being shown starts page-view timing and being hidden ends it, so the two calls pair up
        // across visibility changes.
        if (!hidden) {
            presenter.onTabSelected(mSlidingTabLayout);
        }

        if(!hidden){
            StatisticsUtils.pageStartWithTitle("follow_view_page","浏览关注页");
        }else{
            StatisticsUtils.pageEndWithPages("follow_view_page","浏览关注页",sourcePage,pageName);
        }
    }

    /**
     * The event's int is passed unchanged to the presenter as the page to move to.
     */
    @Subscriber(tag = "change_fans_and_follows")
    public void changeFansFollowsTab(int which) {
        presenter.setPagerItem(mViewPager, which);
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabReselected(int position) {
        // Returns early when the views are not bound, so the casts below are never reached.
        if(mViewPager == null){
            return;
        }
        // Only pages 0 and 1 are handled; initListener on the visible child is its response to a
        // re-tap.
        if(mViewPager.getCurrentItem() == 0){
            LiveDynamicFragment liveDynamicFragment = (LiveDynamicFragment) fragments.get(0);
            liveDynamicFragment.initListener();
        }else if(mViewPager.getCurrentItem() == 1){
            ChatRoomDynamicFragment chatRoomDynamicFragment = (ChatRoomDynamicFragment) fragments.get(1);
            chatRoomDynamicFragment.initListener();
        }
    }
}
