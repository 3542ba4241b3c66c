/*
 * Hosts the live tab bar, with one ViewPager page per category delivered by `MainLivePresenter`,
 * inside a pull-to-refresh layout. `showLiveCategories` rebuilds the tabs and their child
 * fragments when the category count changes. It uses a `HomeAttentionFragment` for type "50" and a
 * `LiveListFragment` for every other type. Event-bus subscribers link it to the pages: load-more
 * results from `LiveListFragment` arrive at `onListLoadMoreFinish`, and a dismiss event hides the
 * red point on tab 0. Rank avatars, page statistics and tab selection by type id or name are
 * handled here too.
 */
package com.cybetra.yami.ui.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.recycleview.ClassicsHeader;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.module.main.contract.MainLiveContract;
import com.cybetra.yami.module.main.presenter.MainLivePresenter;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.VolumeRankCompactBean;
import com.cybetra.yami.ui.home.widget.tabbar.MainBaseTabFragment;
import com.cybetra.yami.ui.main.view.LiveMainSearchView;
import com.cybetra.yami.ui.user.fragment.HomeAttentionFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainLiveFragment extends MainBaseTabFragment<MainLivePresenter> implements MainLiveContract.MainLiveView {
    @BindView(R.id.home_search_tv)
    TextView mHomeSearchTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.view_search)
    LiveMainSearchView viewSearch;
    @BindView(R.id.refresh_header)
    ClassicsHeader refreshHeader;
    @BindView(R.id.slidingTagLayout)
    SlidingTabLayout slidingTagLayout;
    @BindView(R.id.viewPagerTab)
    ViewPager viewPagerTab;
    @BindView(R.id.img_head_bg)
    ImageView imgHeadBg;
    @BindView(R.id.iv_rank)
    DynamicImageView mIvRank;
    @BindView(R.id.iv_rank_top)
    ImageView mIvRankTop;
    @BindView(R.id.rl_rank)
    RelativeLayout mRlRank;

    private int currentTabIndex;
    /**
     * This is the type id whose tab is selected when tabs are built; `selectCategory` replaces it
     * so that a later rebuild still picks it.
     */
    private String defaultLiveTypeId = "100";
    private String[] tabTitles;
    private ArrayList<Fragment> categoryFragments;
    /**
     * This is the last category list used to build tabs, and its size decides whether the next
     * delivery rebuilds them.
     */
    List<LiveCategoryBean> categories;
    private ViewPager.OnPageChangeListener tabPageChangeListener;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_live;
    }

    /**
     * A refresh asks for categories and data, while `reloadData` asks only for data and leaves the
     * tabs alone.
     */
    final void loadPresenterData() {
        if (presenter != null) {
            presenter.loadLiveCategories();
            presenter.loadData();
        }
    }

    public void reloadData() {
        presenter.loadData();
    }

    @Override
    public void onRefresh() {
        loadPresenterData();
    }

    @Subscriber(tag = "ATTENTION_RED_POINT_DISMISS")
    public void onAttentionHideMessage(Object o) {
        if (slidingTagLayout != null) {
            slidingTagLayout.hideRedPoint(0);
        }
    }

    /**
     * `LiveListFragment.onRoomListLoaded` posts this event after every list response.
     */
    @Subscriber(tag = "HOME_LIVE_LOAD_MORE_FINISH")
    public void onListLoadMoreFinish(String type) {
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This uses the same event id as `onResume`, so each visit is tracked as one start/end
        // pair.
        StatisticsUtils.pageEndWithPages("home_live_view_page", "浏览直播页面", "live_page", "live_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtils.pageStartWithTitle("home_live_view_page", "浏览直播页面", "live_page");
    }

    @Override
    public void initView() {

        presenter.attachView(this);
        // Registration is needed for the `@Subscriber` methods on this fragment to receive events.
        EventBus.getDefault().register(this);
        this.categoryFragments = new ArrayList<>();
        mRefreshLayout.setOnRefreshLoadmoreListener(new RefreshLoadListener(MainLiveFragment.this));
        slidingTagLayout.setOnTabSelectListener(new TabSelectListener(MainLiveFragment.this));
        mRlRank.setOnClickListener(new RankClickListener(MainLiveFragment.this));


        // On screens where `DensityUtils.needTopMargin` returns true, the refresh layout is pushed
        // down by 40dp.
        if (DensityUtils.needTopMargin(this.context)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(40);
            mRefreshLayout.setLayoutParams(params);
        }
    }

    /**
     * The loop does not stop at a match, so the last category with this id wins; if no tabs exist
     * yet, only the stored id changes, to be used by the next rebuild.
     */
    public void selectCategory(String liveTypeId) {
        this.defaultLiveTypeId = liveTypeId;
        if (slidingTagLayout != null && slidingTagLayout.getTabCount() > 0 &&
                categories != null && categories.size() > 0) {
            for (int index = 0; index < categories.size(); index++) {
                if (TextUtils.equals(this.defaultLiveTypeId, categories.get(index).liveTypeId)) {
                    if (slidingTagLayout.getTabCount() > index) {
                        slidingTagLayout.setCurrentTab(index);
                    }
                }
            }
        }
    }

    public void selectHotTab() {
        if (slidingTagLayout != null && slidingTagLayout.getTabCount() > 0 &&
                categories != null && categories.size() > 0) {
            for (int index = 0; index < categories.size(); index++) {
                // Matching is by the literal type name, not by id, and the first match is used.
                if ("热门".equals(categories.get(index).typeName)) {
                    slidingTagLayout.setCurrentTab(index);
                    return;
                }
            }

        }
    }

    @Override
    public void showLiveCategories(List<LiveCategoryBean> categoryBeanList) {
        mRefreshLayout.finishRefresh();

        // Only a change in count triggers a rebuild, so a new list of the same size keeps the
        // existing tabs and fragments.
        if (categories == null
                || categories.size() != categoryBeanList.size()) {
            this.categories = categoryBeanList;
            tabTitles = new String[categoryBeanList.size()];
            if (categoryFragments.size() > 0) {
                // Old child fragments are removed with `commitNow` before the list is cleared, so
                // the manager no longer holds them when the new set is added.
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                for (int index = 0; index < categoryFragments.size(); index++) {
                    Fragment fragment = categoryFragments.get(index);
                    fragmentTransaction.remove(fragment);
                }
                fragmentTransaction.commitNow();
            }
            categoryFragments.clear();
            for (int index = 0; index < categoryBeanList.size(); index++) {
                tabTitles[index] = categoryBeanList.get(index).typeName;
                //过滤 我的关注
                if ("50".equals(categoryBeanList.get(index).liveTypeId)) {
                    categoryFragments.add(HomeAttentionFragment.newInstance(categoryBeanList.get(index).liveTypeId));
                } else {
                    // `index` is passed as `selectId`, so each page learns its position in this
                    // list.
                    categoryFragments.add(LiveListFragment.newInstance(categoryBeanList.get(index).liveTypeId, categoryBeanList.get(index).typeName, index));
                    // If no category matches `defaultLiveTypeId`, `currentTabIndex` keeps its
                    // earlier value, which starts at 0.
                    if (TextUtils.equals(defaultLiveTypeId, categoryBeanList.get(index).liveTypeId)) {
                        currentTabIndex = index;
                    }
                }

            }


            slidingTagLayout.setViewPager(viewPagerTab, tabTitles, getChildFragmentManager(), categoryFragments);
            slidingTagLayout.setCurrentTab(currentTabIndex);
            // Each rebuild replaces the listener with one that holds the new category list.
            if (tabPageChangeListener != null) {
                viewPagerTab.removeOnPageChangeListener(tabPageChangeListener);
            }
            tabPageChangeListener = new TabPageChangeListener(MainLiveFragment.this, categoryBeanList);
            viewPagerTab.addOnPageChangeListener(tabPageChangeListener);
        }
        // A red point is shown on tab 0 only when tabs exist, and the static flag is then cleared.
        // Otherwise the flag stays true so that a later call can show it.
        if (MainActivity.showAttentionRedPoint) {
            if (slidingTagLayout != null && tabTitles != null && tabTitles.length > 0) {
                slidingTagLayout.showRedPoint(0);
                MainActivity.showAttentionRedPoint = false;
            } else {
                MainActivity.showAttentionRedPoint = true;
            }
        }
    }


    @Override
    public void showVolumeRank(VolumeRankCompactBean data) {
        // Only the first entry's avatar is shown, and a null or empty ranking leaves both views as
        // they were.
        if (data != null && data.getRankingList() != null && data.getRankingList().size() > 0) {
            mIvRank.setVisibility(View.VISIBLE);
            mIvRankTop.setVisibility(View.VISIBLE);
            mIvRank.loadImageWithPlaceHolderAndError(data.getRankingList().get(0).getAvatar(), R.mipmap.iv_launcher, R.mipmap.iv_launcher);
        }
    }

    @Override
    public void onTabScrolled(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }
}
