/*
 * Shows dynamics on three tabs, follow, recommend and newest, each a DynamicListFragment in a
 * ViewPager driven by a SlidingTabLayout. initLazy wires everything once: it attaches the
 * presenter, registers with EventBus, opens on recommend and copies the bottom bar's community red
 * dot onto the follow tab. Choosing follow while logged out opens login and moves the tabs back to
 * the last allowed page. Any other page makes MainActivity's presenter reload the dynamic red dot.
 * The publish button checks login, a global ban flag and live state before opening the editor. Tab
 * reselection scrolls the current list to the top and refreshes it.
 */
package com.cybetra.yami.ui.community.fragment;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.others.StateButton;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.community.activity.EditSpeechActivity;
import com.cybetra.yami.ui.community.contract.CommunityTabContract;
import com.cybetra.yami.ui.community.presenter.DynamicTabPresenter;
import com.cybetra.yami.ui.home.widget.tabbar.MainBaseTabFragment;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeDynamicFragment extends MainBaseTabFragment<DynamicTabPresenter> implements CommunityTabContract.View2 {

    /**
     * Delay before the second refresh attempt when SmartRefreshLayout refuses the first.
     */
    private static final int REFRESH_DELAY_MS = 200;

    @BindView(R.id.dynamic_stl)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.dynamic_vp)
    ViewPager mViewPager;
    @BindView(R.id.publish_sb)
    StateButton mPublishSb;

    /**
     * Index matches TAB_TITLES and the ViewPager position: 0 follow, 1 recommend, 2 newest.
     */
    private ArrayList<Fragment> fragments;

    private static final String[] TAB_TITLES = {"关注", "推荐", "最新"};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_dynamic;
    }

    public SlidingTabLayout getTabLayout() {
        return mSlidingTabLayout;
    }

    public int getCurrentTab() {
        return mSlidingTabLayout.getCurrentTab();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
        // Registers changeDynamicTab for the change_dynamic_tab tag; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        fragments = new ArrayList<>();
        fragments.add(DynamicListFragment.newFollowInstance());
        fragments.add(DynamicListFragment.newRecommendInstance());
        fragments.add(DynamicListFragment.newNewestInstance());

        // With three pages, a limit of 2 keeps every page alive from any position, so
        // refreshCurrentPage can reach each page's views.
        mViewPager.setOffscreenPageLimit(2);
        mSlidingTabLayout.setViewPager(mViewPager, TAB_TITLES, getActivity(), fragments);

        CommonFragmentListPagerAdapter adapter = new CommonFragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Opens on recommend, index 1, which is also the first value of currentPage in the page
        // listener below.
        mViewPager.setCurrentItem(1);

        if (getActivity() != null) {
            // The cast assumes the host is MainActivity; any other host throws ClassCastException
            // here.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                if (mainActivity.getMainBottomTabBar().getCommunityRedViewVisibility() == View.VISIBLE) {
                    mSlidingTabLayout.showDot(0);
                } else {
                    mSlidingTabLayout.hideDot(0);
                }
            }
        }

        // onTabClick's result goes back to the tab layout; it is true only for a logged-out tap on
        // follow.
        mSlidingTabLayout.setOnTabClickListener((view, position) -> onTabClick(view, position));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at the page set by setCurrentItem(1) and follows each page selected without
            // opening login. restoreCurrentTab returns to that page.
            int currentPage = mViewPager.getCurrentItem();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                boolean attached = false;
                // Only a logged-out move to page 0 counts as blocked; in that case currentPage
                // keeps the last allowed page.
                if (position == 0 && !UserSession.isLoggedIn()) {
                    attached = true;
                }
                if (attached) {
                    LoginActivity.startLogin(baseActivity);
                    // After 250 ms the tabs return to currentPage without animation. Example:
                    // logged out on recommend (1), swipe to follow (0): login opens, currentPage
                    // stays 1 and the tabs go back to 1.
                    mSlidingTabLayout.postDelayed(() -> {
                        restoreCurrentTab();
                    }, 250);
                } else {
                    currentPage = position;
                }
                if (position != 0 && getActivity() != null) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity != null && mainActivity.presenter != null) {
                        mainActivity.presenter.loadDynamicRed();
                    }
                }
                // Tracking runs on every selection, including a blocked move to follow.
                if (position == 0) {
                    StatisticsUtils.trackClickWithPages("follow_dynamic_click", "点击动态关注详情页面", "dynamic_page", "dynamic_page");
                } else if (position == 1) {
                    StatisticsUtils.trackClickWithPages("recommend_dynamic_click", "点击动态推荐详情页", "dynamic_page", "dynamic_page");
                } else if (position == 2) {
                    StatisticsUtils.trackClickWithPages("new_dynamic_click", "点击动态最新详情页", "dynamic_page", "dynamic_page");
                }
            }

            private void restoreCurrentTab() {
                mSlidingTabLayout.setCurrentTab(currentPage, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mPublishSb.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Checks run in order: login, the global ban flag in SharedPrefs, an ongoing live
                // session; the first one that fails ends the tap.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(context);
                    return;
                }
                if (SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN")) {
                    ToastHelper.showToast("你已被全平台禁言~");
                    return;
                }
                if (LiveActivity.isLiving) {
                    ToastHelper.showToast("直播中不能发布动态哟~");
                    return;
                }
                startActivity(new Intent(getActivity(), EditSpeechActivity.class));
                // Tracked only after the editor has been started.
                StatisticsUtils.trackClickWithPages("release_dynamic_click", "点击发布动态按钮", "dynamic_page", "dynamic_page");
            }
        });
    }

    /**
     * Same login gate as onPageSelected, but for direct tab taps, and it does not restore a tab;
     * it returns whether login was opened.
     */
    private boolean onTabClick(View view, int position) {
        boolean attached = false;
        if (position == 0 && !UserSession.isLoggedIn()) {
            attached = true;
        }
        if (attached) {
            LoginActivity.startLogin(baseActivity);
        }
        if (position != 0 && getActivity() != null) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null && mainActivity.presenter != null) {
                mainActivity.presenter.loadDynamicRed();
            }
        }
        return attached;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The presenter gets the current tab and the publish button each time the screen resumes.
        presenter.broadcastCurrentTab(mSlidingTabLayout);
        presenter.updateFollowButton(mPublishSb);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching from hidden to shown does not call onResume, so the same presenter calls are
        // repeated here.
        if (!hidden) {
            presenter.broadcastCurrentTab(mSlidingTabLayout);
            presenter.updateFollowButton(mPublishSb);
        }
    }

    @Subscriber(tag = "change_dynamic_tab")
    public void changeDynamicTab(int contentType) {
        // The presenter maps contentType to a page and moves the ViewPager.
        presenter.setCurrentPage(mViewPager, contentType);
    }

    /**
     * The home page's dynamic red dot changed: the follow tab mirrors the bottom bar's community
     * red dot again.
     */
    public void onRedDotChanged() {
        if (mSlidingTabLayout != null && getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).getMainBottomTabBar().getCommunityRedViewVisibility() == View.VISIBLE) {
                mSlidingTabLayout.showDot(0);
            } else {
                mSlidingTabLayout.hideDot(0);
            }
        }
    }

    @Override
    public void onTabSelected(int position) {
        refreshCurrentPage();
    }

    @Override
    public void onTabReselected(int position) {
        refreshCurrentPage();
    }

    /**
     * Scrolls the current page's list to the top and starts a refresh; if autoRefresh(0) returns
     * false it tries once more after REFRESH_DELAY_MS. It returns early when the pager or the
     * page's views are not bound, and any exception is swallowed, so a call before initLazy does
     * nothing.
     */
    private void refreshCurrentPage() {
        try {
            if (mViewPager == null) {
                return;
            }
            if (null != fragments.get(mViewPager.getCurrentItem())) {
                // The cast relies on initLazy filling every slot with a DynamicListFragment.
                DynamicListFragment currentFragment = (DynamicListFragment) fragments.get(mViewPager.getCurrentItem());
                if (currentFragment.mRecyclerView != null && currentFragment.mRefreshLayout != null) {
                    currentFragment.mRecyclerView.scrollToPosition(0);
                    if (!currentFragment.mRefreshLayout.autoRefresh(0)) {
                        currentFragment.mRefreshLayout.postDelayed(() -> {
                            refreshFragment(currentFragment);
                        }, REFRESH_DELAY_MS);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs the retry of autoRefresh(0); its result is ignored, so there is no third attempt.
     */
    private static void refreshFragment(DynamicListFragment currentFragment) {
        currentFragment.mRefreshLayout.autoRefresh(0);
    }
}
