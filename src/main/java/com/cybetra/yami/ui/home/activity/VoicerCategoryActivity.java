/*
 * Shows voice-actor categories as swipeable pages, one list fragment per category, with a tab
 * strip on top and a popup that filters every page by gender. Categories come from HomeDataCache
 * when it has entries, otherwise the presenter is asked to load them; showCategories then builds
 * names, fragments, the pager adapter and the indicator, and opens the starting page once. The
 * popup stores its choice in genderFilter and pushes it into each fragment. EventBus registration
 * in initView is paired with unregistering in onDestroy, and onResume and onPause pair page start
 * and end tracking under the same key.
 */
package com.cybetra.yami.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;
import com.cybetra.yami.config.HomeDataCache;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.CommonFragmentPageAdapter;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.contract.HomeTabContract;
import com.cybetra.yami.ui.home.presenter.HomePresenter3;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.CategoryBean;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.cybetra.yami.ui.live.widget.ScaleTransitionPagerTitleView;
import com.cybetra.yami.ui.user.fragment.VoicerListFragment;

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

/**
 * 声优分类
 */
public class VoicerCategoryActivity extends BaseActivity<HomePresenter3> implements HomeTabContract.HomeTabView {

    public static final String EXTRA_TYPE = "extra_type";
    public static final String CATEGORY_ID = "category_id";

    @BindView(R.id.follows_and_fans_stl)
    MagicIndicator magicIndicator;

    @BindView(R.id.follows_and_fans_vp)
    ViewPager mViewPager;

    private String categoryId;
    private String extraType;
    private ArrayList<Fragment> fragments;
    private String[] categoryNames;
    private int initialIndex = -1;

    @BindView(R.id.base_toolbar_back)
    ImageView mBack;
    @BindView(R.id.ivFilterView)
    ImageView ivFilterView;

    private PopupWindow filterPopup;
    private int genderFilter = -1;
    List<String> filterItems;

    /**
     * 启动此Activity
     */
    public static void start(Context context, String extraType) {
        Intent starter = new Intent(context, VoicerCategoryActivity.class);
        starter.putExtra(EXTRA_TYPE, extraType);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_voice;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            extraType = getIntent().getStringExtra(EXTRA_TYPE);
            if (getIntent().getExtras() != null) {
                // Both values stay null when absent, and then showCategories picks no starting
                // page and the pager stays on page 0.
                categoryId = getIntent().getExtras().getString(CATEGORY_ID);
            }
        }
        // Attached before the category request, so a presenter reply can reach this view.
        presenter.attachView(this);
        // 有缓存的分类时直接使用，否则请求
        if (HomeDataCache.categoryList.size() == 0) {
            presenter.loadCategories(UserSession.getCustomerId());
        } else {
            showCategories(HomeDataCache.categoryList);
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoicerCategoryActivity.this.finish();
            }
        });

        ivFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page timer that onPause closes with the same key and title.
        StatisticsUtils.pageStartWithTitle("voice_actor_view_page", "浏览声优页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.pageEndWithPages("voice_actor_view_page", "浏览声优页面", sourcePage, "voice_actor_page");
    }

    @Override
    public void initListener() {
        defaultSourcePage = "voice_actor_page";
    }

    private void showFilterPopup() {
        // Built once and reused; positions 0, 1 and 2 are the filter codes stored in genderFilter
        // (all, male, female).
        if (filterItems == null) {
            filterItems = new ArrayList<>();
            filterItems.add("查看全部");
            filterItems.add("只看男生");
            filterItems.add("只看女生");
        }
        // The popup window is kept across openings, but the list adapter below is rebuilt on every
        // opening so colours reflect the current genderFilter.
        if (filterPopup == null) {
            View popupView = LayoutInflater.from(context).inflate(R.layout.popup_filter_view, null, false);
            filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            filterPopup.setOutsideTouchable(true);
            filterPopup.setTouchable(true);
        }
        RecyclerView mTags = filterPopup.getContentView().findViewById(R.id.tags);
        mTags.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.popup_filter_text, filterItems) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, String item) {
                // Filter texts are distinct, so indexOf gives the item's own position, which
                // becomes the stored filter code.
                int index = mData.indexOf(item);
                holder.setText(R.id.tvText, item);
                // With no choice yet (-1) the first row, "查看全部", is highlighted as the default.
                if (genderFilter == -1) {
                    if (holder.getLayoutPosition() == 0) {
                        holder.setTextColor(R.id.tvText, getResources().getColor(R.color.color_FE4250));
                    } else {
                        holder.setTextColor(R.id.tvText, getResources().getColor(R.color.color_232323));
                    }
                } else {
                    if (index == genderFilter) {
                        holder.setTextColor(R.id.tvText, getResources().getColor(R.color.color_FE4250));
                    } else {
                        holder.setTextColor(R.id.tvText, getResources().getColor(R.color.color_232323));
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: tapping "只看女生" sets genderFilter to 2, the tracked title
                        // becomes "女生", and every page gets filter 2.
                        genderFilter = index;
                        filterPopup.dismiss();
                        String title = "全部";
                        if (genderFilter == 1) {
                            title = "男生";
                        } else if (genderFilter == 2) {
                            title = "女生";
                        }
                        StatisticsUtils.trackClickWithPages("more_voice_actor_details_click", "点击声优分类", sourcePage,
                                "voice_actor_page", NSMap.create().put("gender_title", title).get());

                        applyGenderFilter();
                    }
                });
            }
        };

        mTags.setAdapter(adapter);
        filterPopup.showAsDropDown(ivFilterView);


    }

    /**
     * Does nothing before showCategories has created the fragments; a choice made earlier stays in
     * genderFilter but is not pushed to later fragments.
     */
    private void applyGenderFilter() {
        if (fragments != null){
            for (Fragment fragment:fragments
                 ) {
                ((VoicerListFragment)fragment).applyGenderFilter(genderFilter);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The four empty callbacks below come from the view contract; this screen uses only the
     * category callback.
     */
    @Override
    public void onBannersLoaded(String title, List<BannerBean> items) {

    }

    @Override
    public void onVoicerListLoaded(List<DavListInfoBean> items) {
    }

    @Override
    public void onOnlineStatusLoaded(OnlineStatusBean statusBean) {

    }

    @Override
    public void onDuration(long time) {

    }

    @Override
    public void showCategories(List<CategoryBean> categories) {
        // A null list leaves any existing pages and tabs as they are.
        if (categories == null) return;
        categoryNames = new String[categories.size()];
        fragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            CategoryBean category = categories.get(i);
            categoryNames[i] = category.skillItemName;
            // Every fragment is a VoicerListFragment built in the same order as categories and
            // categoryNames, so page i, title i and categories.get(i) always match. applyGenderFilter
            // relies on this for its cast.
            fragments.add(VoicerListFragment.newInstance(category.skillItemId, category.skillItemName, sourcePage));
            // A non-empty extraType takes precedence and categoryId is then ignored; the
            // initialIndex check keeps the first match. Example: ids [a, b, c] with extraType "b"
            // give initialIndex 1.
            if (!TextUtils.isEmpty(extraType)) {
                if (TextUtils.equals(extraType, category.skillItemId) && initialIndex == -1) {
                    initialIndex = i;
                }
            } else if (TextUtils.equals(categoryId, category.skillItemId) && initialIndex == -1) {
                initialIndex = i;
            }
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // categories is the same list the pages were built from, so position always
                // indexes a matching entry.
                if (categories != null) {
                    CategoryBean category = categories.get(position);
                    StatisticsUtils.trackClickWithPages("sort_voice_actor_details_click", "点击声优分类", sourcePage,
                            "voice_actor_page", NSMap.create().put("sort_id", category.skillItemId + "")
                                    .put("sort_title", category.skillItemName + "").get());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setAdapter(new CommonFragmentPageAdapter(getSupportFragmentManager(), fragments));
        // Set up after the adapter so the indicator binds to a pager that already has its pages.
        initIndicator();
        if (initialIndex >= 0) {
            mViewPager.setCurrentItem(initialIndex);
            // 初始页只跳转一次
            initialIndex = -2;
        }
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero before categories arrive, so the strip stays empty rather than
                // reading a null array.
                return categoryNames == null ? 0 : categoryNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(categoryNames[i]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_AEB0B3));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_232323));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // i is captured per title, so a tap on tab i selects page i.
                        mViewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY uses the fixed line width set below: a 20dp by 3dp bar with 2dp
                // rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0D));
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0D));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0D));
                indicator.setColors(Color.parseColor("#FFD514"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the strip to the pager so scrolling and page changes move the indicator and title
        // highlight.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Maps "never chosen" (-1) to 0, the same code as "查看全部", so callers see only 0, 1 or 2.
     */
    public int getGenderFilter() {
        if (genderFilter == -1) {
            return 0;
        }
        return genderFilter;
    }
}
