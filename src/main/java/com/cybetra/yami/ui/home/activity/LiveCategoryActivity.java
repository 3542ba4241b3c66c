/*
 * Shows live-stream categories as swipeable tabs, with one LiveListFragment per category and a
 * MagicIndicator tab strip above them. Categories come from HomeDataCache when it holds any,
 * otherwise from the presenter. Both paths end in onCategoriesLoaded, which builds the titles,
 * fragments, pager adapter and indicator. The category id passed to start picks the first tab
 * shown. Page changes and the screen's resume and pause are reported to StatisticsUtils.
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
import com.cybetra.yami.ui.home.contract.HomeLiveContract;
import com.cybetra.yami.ui.home.presenter.HomeLivePresenterImpl;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.live.widget.ScaleTransitionPagerTitleView;
import com.cybetra.yami.ui.user.fragment.LiveListFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.simple.eventbus.EventBus;

public class LiveCategoryActivity extends BaseActivity<HomeLivePresenterImpl> implements HomeLiveContract.HomeLiveView {

    /**
     * Intent key written by start and read in initView. Its value is compared with each category's
     * liveTypeId.
     */
    public static final String EXTRA_TYPE = "extra_type";

    @BindView(R.id.follows_and_fans_vp)
    ViewPager mViewPager;
    @BindView(R.id.follows_and_fans_stl)
    MagicIndicator magicIndicator;
    @BindView(R.id.base_toolbar_back)
    ImageView mBack;

    /**
     * Tab titles, in the same order as the fragments. The indicator reads the array's length as
     * the tab count and treats null as zero.
     */
    private String[] categoryNames;
    private String typeId;
    /**
     * -1 means no matching tab has been found yet, and 0 or more is an index waiting to be
     * selected. -2 means the selection was already applied, so later calls of onCategoriesLoaded
     * leave the current page alone.
     */
    private int initialPage = -1;
    List<LiveCategoryBean> categories;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, LiveCategoryActivity.class);
        intent.putExtra(EXTRA_TYPE, type);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_cat;
    }

    @Override
    public void initView() {
        this.defaultSourcePage = "home_live_page";

        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // Concatenating with an empty string turns a missing extra into the text "null".
            // typeId is therefore never null, and it then matches only a category whose id is that
            // text.
            this.typeId = "" + getIntent().getStringExtra(EXTRA_TYPE);
        }

        // Attached before loadCategories, so the presenter's answer can reach onCategoriesLoaded.
        presenter.attachView(this);

        // A non-empty cache is used at once, on this thread; only an empty cache triggers a
        // request.
        if (HomeDataCache.liveCategoryList.size() == 0) {
            presenter.loadCategories();
        } else {
            onCategoriesLoaded(HomeDataCache.liveCategoryList);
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

    /**
     * The banner, duration and room callbacks of the contract are left empty, because this screen
     * acts only on categories.
     */
    @Override
    public void showBanners(String liveTypeId, List<BannerBean> dataList) {
    }

    @Override
    public void onDuration(long millis) {
    }

    @Override
    public void onCategoriesLoaded(final List<LiveCategoryBean> categoryList) {

        // A null list leaves the existing tabs and pages untouched.
        if (categoryList == null) {
            return;
        }
        this.categories = categoryList;
        categoryNames = new String[categoryList.size()];

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

        for (int i = 0; i < categoryList.size(); i++) {
            LiveCategoryBean categoryBean = categoryList.get(i);
            categoryNames[i] = categoryBean.typeName;

            fragmentArrayList.add(LiveListFragment.newInstance(categoryBean.liveTypeId, categoryBean.typeName, sourcePage));

            // Only the first match is kept. For example, ids a, b and c with typeId "b" give
            // initialPage 1.
            if (TextUtils.equals(typeId, categoryBean.liveTypeId) && initialPage == -1) {
                // 初始化设定对应的tab
                initialPage = i;
            }
        }
        // The listener captures this call's categoryList, so each position indexes into the same
        // list the fragments were built from. setOnPageChangeListener replaces any earlier
        // listener set this way.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (categoryList != null) {
                    LiveCategoryBean categoryBean = categoryList.get(position);
                    // Reports the selected category's id and name together with the current
                    // sourcePage.
                    StatisticsUtils.trackClickWithPages("sort_home_live_click", "点击直播分类", LiveCategoryActivity.this.sourcePage, "home_live_page", NSMap.create().put("sort_id", "" + categoryBean.liveTypeId).put("sort_title", "" + categoryBean.typeName).get());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The adapter is set before initIndicator, so the pager already has its pages when the
        // indicator is bound to it.
        mViewPager.setAdapter(new CommonFragmentPageAdapter(getSupportFragmentManager(), fragmentArrayList));

        initIndicator();

        // Selecting happens after ViewPagerHelper.bind, so the indicator follows the jump. Setting
        // -2 afterwards stops a repeated category load from jumping again.
        if (initialPage >= 0) {
            mViewPager.setCurrentItem(initialPage);
            initialPage = -2;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pageEndWithPages in onPause under the same page key, so each visible stretch
        // is reported as one start and one end.
        StatisticsUtils.pageStartWithTitle("home_live_view_page", "浏览直播页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("home_live_view_page", "浏览直播页面", this.sourcePage, "home_live_page");
    }


    @Override
    public void onLiveRoomsLoaded(List<LiveRoomBean> list) {

    }


    private void initIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryNames == null ? 0 : categoryNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // index runs from 0 to getCount() minus one, so it stays within categoryNames.
                simplePagerTitleView.setText(categoryNames[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_AEB0B3));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_232323));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the indicator follows through the
                        // binding below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below: 20 dp wide and 3 dp
                // high, with 2 dp rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#FFD514"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(
                magicIndicator,
                mViewPager
        );

    }
}
