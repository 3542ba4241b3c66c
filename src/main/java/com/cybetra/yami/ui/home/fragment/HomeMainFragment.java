/*
 * Builds the home screen: a tabbed pager plus a header with a rank banner, a search entry and
 * ranking entries. initData must run first, because it attaches the presenter, registers with
 * EventBus and calls initTabsAndPager, which creates the fragments list that setHomeContentVisible
 * reads later. Page selections and scroll-state changes each post a DelayedTabTask through the
 * shared handler after 200 ms. showRankBanner queues message 1 on that same handler. onDestroyView
 * cancels everything still pending on the handler and unregisters from EventBus, matching the
 * setup done in initData.
 */
package com.cybetra.yami.ui.home.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.mvp.home.contract.HomeMainContract;
import com.cybetra.yami.mvp.home.presenter.HomeMainPresenter;
import com.cybetra.yami.ui.community.fragment.HomeDynamicFragment;
import com.cybetra.yami.ui.community.model.DynamicRedModel;
import com.cybetra.yami.ui.home.activity.SearchActivity;
import com.cybetra.yami.ui.home.bean.VolumeRankCompactBean;
import com.cybetra.yami.ui.home.widget.tabbar.MainBaseTabFragment;
import com.cybetra.yami.ui.home.widget.toutiao.HomeToutiaoView;
import com.cybetra.yami.ui.msg.bean.ChatUpConfigBean;
import com.cybetra.yami.ui.msg.model.ChatUpConfigManager;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.activity.UserRankingListActivity;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class HomeMainFragment extends MainBaseTabFragment<HomeMainPresenter> implements HomeMainContract.HomeMainView {
    @BindView(R.id.home_main_stl)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.home_main_vp)
    ViewPager mViewPager;

    @BindView(R.id.iv_rank)
    DynamicImageView mIvRank;
    @BindView(R.id.iv_rank_top)
    ImageView mIvRankTop;

    @BindView(R.id.rl_new)
    RelativeLayout mRlNew;

    @BindView(R.id.iv_rank_old)
    ImageView mIvOld;
    @BindView(R.id.title_ly)
    ConstraintLayout mClTitle;
    @BindView(R.id.home_toutiao_view)
    HomeToutiaoView mHomeToutiaoView;

    /**
     * Filled by initTabsAndPager. Index 0 is always the HomeFragment and the last entry is always
     * the HomeDynamicFragment.
     */
    ArrayList<Fragment> fragments;
    private CommonFragmentListPagerAdapter pagerAdapter;

    int pageIndex;
    private HomeDynamicFragment homeDynamicFragment;
    private boolean titleAdjusted;

    boolean dynamicFlag;

    private boolean redDotVisible;
    private boolean skipFirstPageSelect = true;
    private boolean skipFirstResume = true;

    /**
     * scheduleRefresh, selectTab and showRankBanner all share this handler. A
     * removeCallbacksAndMessages(null) in onDestroyView therefore also drops pending tab tasks.
     */
    Handler handler = new Handler(new HomeHandlerCallback(this));

    /**
     * Static, so every instance shares one list. initTabsAndPager clears and refills it, and its
     * last index is where the dynamic tab's red dot is shown or hidden.
     */
    static ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    public void setHomeContentVisible(boolean visible) {
        mHomeToutiaoView.setContentVisible(visible);

        // Throws NullPointerException if called before initData builds fragments. The cast holds
        // because the first entry is always a HomeFragment.
        HomeFragment homeFragment = (HomeFragment) fragments.get(0);
        homeFragment.setContentVisible(visible);
    }


    @Override
    public void initData() {
        presenter.attachView(this);
        EventBus.getDefault().register(this);

        mHomeToutiaoView.getRicheRankInfo();

        initTabsAndPager();
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // Each state change, such as dragging, settling or idle, queues its own delayed task, so
        // one swipe can queue several.
        scheduleRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.refreshData();
        presenter.loadData();
    }

    private void initTabsAndPager() {

        // A global-layout listener fires on every layout pass. titleAdjusted limits the notch
        // resize to the first pass; on a notch screen the title becomes 75 dp tall with 15 dp top
        // padding.
        mClTitle.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!titleAdjusted) {
                titleAdjusted = true;
                if (DensityUtils.isNotchScreen(context)) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mClTitle.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(75);
                    mClTitle.setLayoutParams(layoutParams);
                    mClTitle.setPadding(0, DensityUtils.dp2px(15), 0, 0);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHomeToutiaoView.getLayoutParams();
                    params.topMargin = DensityUtils.dp2px(15);
                }
            }
        });


        fragments = new ArrayList<>();
        tabTitles.clear();
        tabTitles.add("推荐");
        HomeFragment homeFragment = new HomeFragment();
        fragments.add(homeFragment);

        ChatUpConfigBean chatUpConfigBean = ChatUpConfigManager.Companion.getInstance().getConfig();
        // With openable == 1 the tabs are [推荐, tabName, 动态]; otherwise they are [推荐, 动态]. The
        // dynamic tab is therefore at index 2 or 1.
        if (chatUpConfigBean.openable == 1) {
            fragments.add(new HomeNearUserListFragment());
            tabTitles.add(chatUpConfigBean.tabName);
        }

        homeDynamicFragment = new HomeDynamicFragment();
        tabTitles.add("动态");
        fragments.add(homeDynamicFragment);

        // Two tabs give a limit of 2, and three tabs also give 2, so either way every page stays
        // retained.
        mViewPager.setOffscreenPageLimit(Math.min(fragments.size(), 2));//设置缓存 fragment

        pagerAdapter = new CommonFragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);

        mSlidingTabLayout.setViewPager(mViewPager, tabTitles.toArray(new String[0]));
        mSlidingTabLayout.setOnTabClickListener((view, position) -> {
            // 未登录时点击第 1~3 个 tab 会跳转登录页，并拦截这次点击
            boolean disallowTabClicked = (position == 1 || position == 2 || position == 3) && !UserSession.isLoggedIn();
            if (disallowTabClicked) {
                LoginActivity.start(context);
            }
            return disallowTabClicked;
        });
        mViewPager.setOnPageChangeListener(new HomePageChangeListener(this));
    }

    @Override
    public void onPageSelected(int position) {
        // Consumes the first selection callback so the initial page does not trigger
        // scheduleRefresh.
        if (skipFirstPageSelect) {
            skipFirstPageSelect = false;
            return;
        }

        scheduleRefresh();
    }

    private void scheduleRefresh() {
        if (handler == null) {
            handler = new Handler();
        }
        // Earlier tasks are not removed first, so rapid page changes each run their own
        // DelayedTabTask.
        handler.postDelayed(new DelayedTabTask(this), 200);
    }


    public void selectTab(int position) {
        // Ignores positions past the last tab, for example 2 when the nearby tab is off and only
        // two tabs exist. Negative positions are not checked.
        if (mSlidingTabLayout == null || mSlidingTabLayout.getTabCount() <= position) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        // The selection happens 200 ms later. onDestroyView removes this runnable if the view is
        // torn down first.
        handler.postDelayed(() -> mSlidingTabLayout.setCurrentTab(position), 200);
    }

    public void reloadData() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    public boolean isRedDotVisible() {
        return redDotVisible;
    }

    public void refreshRicheRank() {
        presenter.refreshData();
        mHomeToutiaoView.getRicheRankInfo();
    }

    @OnClick({R.id.iv_rank_old, R.id.iv_search, R.id.rl_new})
    public void onClick(View view) {
        //通过ClickUtils2.isFastDoubleClick()方法来避免双击的情况
        if (CommonUtils.isQuickClick()) {
            return;
        }

        switch (view.getId()) {
            // The new-style and old-style rank entries open the same ranking screen and log the
            // same event.
            case R.id.rl_new:
            case R.id.iv_rank_old:
                UserRankingListActivity.start(baseActivity, 1, 1, 0);
                StatisticsUtils.trackClickWithPages("home_rankinglist_click", "首页排行榜点击", "home_page", "home_page");
                break;

            case R.id.iv_search:
                openActivity(SearchActivity.class);
                StatisticsUtils.trackClickWithPages("search_home_click", "搜索框", "", "home_page");
                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view binding's unbind sets this field to null, so it may already be gone here.
        if (mHomeToutiaoView != null) {
            mHomeToutiaoView.release();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("home_view_page", "首页浏览", "home_page", "home_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData already requests rank info, so the first resume skips it. Later resumes refresh
        // it only while a presenter exists.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else if (presenter != null) {
            mHomeToutiaoView.getRicheRankInfo();
        }
        StatisticsUtils.pageStartWithTitle("home_view_page", "首页浏览", "home_page");
    }

    @Override
    public void onTabReselected(int position) {

    }

    public void setRedDotVisible(boolean visible) {
        // Stores the flag returned by isRedDotVisible. The dot on the last tab follows that
        // value.
        redDotVisible = visible;
        if (visible) {
            mSlidingTabLayout.showDot(tabTitles.size() - 1);
        } else {
            mSlidingTabLayout.hideDot(tabTitles.size() - 1);
        }
    }

    @Override
    public void showRankBanner(VolumeRankCompactBean rankBean) {
        // The banner shows only for a non-empty ranking list and loads the first entry's avatar,
        // falling back to the launcher mipmap. Any pending message 1 is cancelled, leaving tab
        // tasks queued, before message 1 is queued for 3000 ms later.
        if (rankBean != null && rankBean.getRankingList() != null && rankBean.getRankingList().size() > 0) {
            mIvRank.setVisibility(View.VISIBLE);
            mIvRankTop.setVisibility(View.VISIBLE);
            mIvRank.loadImage(rankBean.getRankingList().get(0).getAvatar(), R.mipmap.iv_launcher, R.mipmap.iv_launcher);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {
            handler.removeMessages(1);
        }
    }

    @Override
    public void onDynamicRedChanged(DynamicRedModel dynamicRedModel) {
        // Only the exact string "1" counts as visible; null, "0" or "true" hide the dot. The last
        // index is the dynamic tab whether or not the nearby tab exists.
        boolean visible = TextUtils.equals("1", dynamicRedModel.isRed);
        redDotVisible = visible;
        if (visible) {
            mSlidingTabLayout.showDot(tabTitles.size() - 1);
        } else {
            mSlidingTabLayout.hideDot(tabTitles.size() - 1);
        }

        if (homeDynamicFragment != null) {
            homeDynamicFragment.onRedDotChanged();
        }
    }
}
