/*
 * Builds a tabbed pager of chat-room lists, with one ChatRoomListFragment per live category and a
 * MagicIndicator tab strip bound to the ViewPager. Categories come from HomeDataCache when it has
 * entries, and otherwise from presenter.loadLiveCategories, which answers through showCategories.
 * An optional type extra preselects the tab whose liveTypeId matches it, and only once. Page
 * timing and tab switches are reported through StatisticsUtils. The activity is registered with
 * EventBus from initView until onDestroy.
 */
package com.cybetra.yami.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.CommonFragmentPageAdapter;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.config.HomeDataCache;
import com.cybetra.yami.ui.home.contract.LiveCategoryContract;
import com.cybetra.yami.ui.home.presenter.HomeLivePresenter;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.live.widget.ScaleTransitionPagerTitleView;
import com.cybetra.yami.ui.user.fragment.ChatRoomListFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.simple.eventbus.EventBus;

/**
 * 所有房间列表
 */
public class ChatRoomCategoryActivity extends BaseActivity<HomeLivePresenter> implements LiveCategoryContract.HomeRoomContract {
    @BindView(R.id.follows_and_fans_stl)
    MagicIndicator magicIndicator;
    @BindView(R.id.follows_and_fans_vp)
    ViewPager mViewPager;
    @BindView(R.id.base_toolbar_back)
    ImageView mBack;

    /**
     * Filled by showCategories and read by the indicator adapter, so it must be set before
     * initIndicator runs.
     */
    private String[] titles;

    public static final String EXTRA_TYPE = "extra_type";
    private String type;
    /**
     * -1 means no tab has matched yet, 0 or more is the matched tab, and -2 marks that the
     * preselection was applied, so later showCategories calls do not jump again.
     */
    int selectedIndex = -1;

    /**
     * Starts this screen with the category id to preselect as the type extra.
     */
    public static void start(Context context, String type) {
        Intent i = new Intent(context, ChatRoomCategoryActivity.class);
        i.putExtra(EXTRA_TYPE, type);
        context.startActivity(i);
    }

    @Override
    public void initView() {
        defaultSourcePage = "home_party_page";
        // Paired with unregister in onDestroy, so the registration lasts exactly the activity's
        // lifetime.
        EventBus.getDefault().register(this);
        presenter.attachView(this);
        if (getIntent() != null) {
            // Appending "" turns a missing extra into the text "null" instead of null.
            type = getIntent().getStringExtra(EXTRA_TYPE) + "";
        }
        // A filled cache builds the pager at once. Otherwise the pager stays empty until the
        // presenter calls showCategories.
        if (HomeDataCache.liveCategoryCache.size() == 0) {
            presenter.loadLiveCategories();
        } else {
            showCategories(HomeDataCache.liveCategoryCache);
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatroom_cat;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page-view timing that onPause ends, so every resume begins a new timed view.
        StatisticsUtils.pageStartWithTitle("home_party_view_page", "浏览派对页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("home_party_view_page", "浏览派对页面", sourcePage, "home_party_page");
    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    public void showCategories(List<LiveCategoryBean> categories) {
        // A null list is ignored and any pager already built stays as it is.
        if (categories == null) return;
        titles = new String[categories.size()];
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            LiveCategoryBean bean = categories.get(i);
            titles[i] = bean.typeName;
            fragments.add(ChatRoomListFragment.newInstance(bean.liveTypeId, bean.typeName, sourcePage));
            // The selectedIndex check keeps the first match only. For ids A, B, B and type B, tab
            // 1 is chosen.
            if (TextUtils.equals(type,bean.liveTypeId) && selectedIndex == -1 ){
                selectedIndex = i;
            }
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (categories != null) {
                    // Positions line up with categories because fragments and titles were built in
                    // the same list order.
                    LiveCategoryBean item = categories.get(position);
                    // The appended "" turns a null id or name into the text "null" in the tracked
                    // values.
                    StatisticsUtils.trackClickWithPages("sort_home_party_click", "点击派对分类", sourcePage, "home_party_page", NSMap.create()
                            .put("sort_id", item.liveTypeId + "")
                            .put("sort_title", item.typeName + "")
                            .get());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each call installs a new adapter holding freshly created fragments for the given
        // categories.
        mViewPager.setAdapter(new CommonFragmentPageAdapter(getSupportFragmentManager(), fragments));
        initIndicator();

        // Runs after the adapter is set, so the page to select exists.
        if (selectedIndex >= 0){
            mViewPager.setCurrentItem(selectedIndex);
            selectedIndex = -2;
        }
    }

    /**
     * Builds the tab strip from titles and binds it to the pager, so a tap on a tab and a swipe of
     * the pager keep each other in step.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports 0 tabs until showCategories has filled titles.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_AEB0B3));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_232323));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and ViewPagerHelper moves the indicator
                        // to match.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20 dp width set below, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#FFD514"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void showBanners(String type, List<BannerBean> banners) {

    }

    @Override
    public void showLiveRooms(List<LiveRoomBean> beans) {

    }
}
