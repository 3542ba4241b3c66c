/*
 * Runs the party screen: a tab strip and pager with one PartyListFragment page per category, plus
 * a top-room rank image, a search entry and a load-error panel. The presenter drives it through
 * the MainPartyView callbacks: showCategories builds the tabs, showHourRank fills the rank image
 * and showLoadError shows the error panel. Pull-to-refresh and the retry actions call back into
 * the presenter, and the child pages report finished loads through the event-bus tag
 * HOME_PARTY_LOAD_MORE_FINISH. selectedTypeId holds a wanted category across calls, so a choice
 * made before the tabs exist is applied when they are built. initView must run before any
 * presenter callback, because it attaches the view and creates the fragments list that
 * showCategories uses.
 */
package com.cybetra.yami.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.party.contract.MainPartyContract.MainPartyView;
import com.cybetra.yami.mvp.party.presenter.MainPartyPresenter;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.recycleview.ClassicsHeader;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybetra.yami.ui.chatroom.model.ChatRoomHourRankBean;
import com.cybetra.yami.ui.home.activity.SearchActivity;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.widget.tabbar.MainBaseTabFragment;
import com.cybetra.yami.ui.user.activity.UserRankingListActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 派对
 */
public class MainPartyFragment extends MainBaseTabFragment<MainPartyPresenter> implements MainPartyView {

    @BindView(R.id.refresh_header)
    ClassicsHeader refreshHeader;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.slidingTagLayout)
    SlidingTabLayout slidingTagLayout;
    @BindView(R.id.viewPagerTab)
    ViewPager viewPagerTab;
    @BindView(R.id.rl_search)
    LinearLayout rlSearch;
    @BindView(R.id.rl_load_error)
    RelativeLayout rl_load_error;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.iv_rank)
    DynamicImageView mIvRank;
    @BindView(R.id.iv_rank_top)
    ImageView mIvRankTop;
    /**
     * Index of the tab to show. The tab listener and showCategories update it, and showCategories
     * restores it when the tabs are rebuilt.
     */
    private int currentTabIndex;
    private String[] tabTitles;
    private ArrayList<Fragment> fragments;
    /**
     * Last list applied by showCategories, null until the first call. Its indexes match the tab
     * indexes, which is how a type id is mapped to a tab.
     */
    List<LiveCategoryBean> categories;
    /**
     * Type id to select once tabs exist. selectTypeById sets it, and showCategories matches it
     * against each liveTypeId.
     */
    private String selectedTypeId = "100";

    /**
     * Moves to the first tab, but does nothing while the strip is unbound or has no tabs.
     * selectedTypeId is left as it is, so a later rebuild still selects the stored id.
     */
    public void resetTabSelection() {
        if (slidingTagLayout == null || slidingTagLayout.getTabCount() <= 0) {
            return;
        }
        if (categories != null && categories.size() > 0) {
            slidingTagLayout.setCurrentTab(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_party;
    }

    @Override
    public void initView() {
        // When DensityUtils reports a notch, the spacer line is made 40dp tall, which pushes the
        // content below it down.
        if (DensityUtils.hasNotch(baseActivity)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewLine.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(40);
            mViewLine.setLayoutParams(layoutParams);
        }

        // The view is attached first so that presenter callbacks can reach this fragment.
        presenter.attachView(this);
        fragments = new ArrayList<>();
        // Registers the @Subscriber methods, such as onListLoadMoreFinish, with the event bus.
        EventBus.getDefault().register(this);
        // The listener given here reloads only the hour rank on refresh, not the categories.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadHourRank();
            }
        });
        // Keeps currentTabIndex in step with the user's choice so showCategories can restore it. A
        // reselect is treated the same as a select.
        slidingTagLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTabIndex = position;
            }

            @Override
            public void onTabReselect(int position) {
                //重复点击TAB
                currentTabIndex = position;
            }
        });
    }

    /**
     * Stores typeId and, once tabs exist, selects the tab whose category has that liveTypeId. With
     * several matches the last one wins, and with none the first tab is chosen. Example: for ids
     * "x","y" and typeId "y", tab 1 is selected; for typeId "z", tab 0 is selected. Before the
     * tabs exist, only the stored id changes.
     */
    public void selectTypeById(String typeId) {
        this.selectedTypeId = typeId;
        if (slidingTagLayout != null && slidingTagLayout.getTabCount() > 0 && categories != null && categories.size() > 0) {
            boolean hasTarget = false;
            for (int i = 0; i < categories.size(); i++) {
                // The tab-count check skips a match whose index has no tab yet.
                if (TextUtils.equals(selectedTypeId, categories.get(i).liveTypeId) && slidingTagLayout.getTabCount() > i) {
                    slidingTagLayout.setCurrentTab(i);
                    hasTarget = true;
                }
            }
            if (!hasTarget) {
                slidingTagLayout.setCurrentTab(0);
            }
        }
    }

    @Override
    public void showCategories(List<LiveCategoryBean> categories) {
        rl_load_error.setVisibility(View.GONE);
        mRefreshLayout.finishRefresh();
        // Tabs are rebuilt only when no list was stored before or the size changed. A new list of
        // the same size is ignored entirely, including its titles and order.
        if (this.categories == null || this.categories.size() != categories.size()) {
            this.categories = categories;
            // The old pages are removed and committed synchronously, so the removal is complete
            // before the new pages are handed to the pager below.
            if (fragments.size() > 0) {
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                for (int i = 0; i < fragments.size(); i++) {
                    beginTransaction.remove(fragments.get(i));
                }
                beginTransaction.commitNow();
            }
            // Titles and pages are built in category order, so tab i, page i and categories.get(i)
            // always correspond.
            tabTitles = new String[categories.size()];
            fragments.clear();
            for (int i = 0; i < categories.size(); i++) {
                LiveCategoryBean category = categories.get(i);
                tabTitles[i] = category.typeName;
                PartyListFragment partyListFragment = PartyListFragment.newInstance(categories.get(i).liveTypeId, categories.get(i).typeName);
                fragments.add(partyListFragment);

                // A match for selectedTypeId becomes the tab to show. Without a match, the earlier
                // currentTabIndex is kept.
                if (TextUtils.equals(selectedTypeId, categories.get(i).liveTypeId)) {
                    currentTabIndex = i;
                }
            }
            slidingTagLayout.setViewPager(viewPagerTab, tabTitles, getChildFragmentManager(), fragments);
            slidingTagLayout.setCurrentTab(currentTabIndex);
        }
    }

    /**
     * Reloads only the hour rank, the same as pulling to refresh.
     */
    public void refreshData() {
        presenter.loadHourRank();
    }

    @Override
    public void showLoadError() {
        rl_load_error.setVisibility(View.VISIBLE);
    }

    /**
     * Shows both rank images only when the list has at least one entry, and loads the first room's
     * image with the launcher icon as placeholder and error image. The refresh indicator is always
     * finished. A null or empty result leaves the rank views as they were.
     */
    @Override
    public void showHourRank(ChatRoomHourRankBean bean) {
        mRefreshLayout.finishRefresh();
        if (bean != null && bean.getChatHourRankList() != null) {
            if (bean.getChatHourRankList().size() > 0) {
                mIvRank.setVisibility(View.VISIBLE);
                mIvRankTop.setVisibility(View.VISIBLE);
                mIvRank.loadImageWithPlaceHolderAndError(bean.getChatHourRankList().get(0).getRoomImgUrl(), R.mipmap.iv_launcher, R.mipmap.iv_launcher);
            }
        }
    }

    /**
     * Reloads both the hour rank and the category labels.
     */
    @Override
    public void onRetryLoad() {
        presenter.loadHourRank();
        presenter.getLabel();
    }

    @Override
    public void onPageScrolled(int position) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageStateChanged(int state) {
    }

    /**
     * Search opens SearchActivity. The reload text requests only the labels again. The rank area
     * opens UserRankingListActivity with fixed arguments.
     */
    @OnClick({R.id.rl_search, R.id.tv_re_load, R.id.rl_rank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                context.startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.tv_re_load:
                presenter.getLabel();
                break;
            case R.id.rl_rank:
                UserRankingListActivity.start(context, 1, 1, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Item 下一页子数据加载完成
     */
    @Subscriber(tag = "HOME_PARTY_LOAD_MORE_FINISH")
    public void onListLoadMoreFinish(String typeId) {
        // Null check needed because the event can arrive after unbind has cleared the views.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the trackPageStart call in onResume under the same event id.
        StatisticsUtils.pageEndWithPages("party_view_page", "浏览派对页面", "party_page", "party_page");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtils.pageStartWithTitle("party_view_page", "浏览派对页面", "party_page");
    }
}
