/*
 * Screen of followed-content tabs: a ViewPager of fragments paired with a SlidingTabLayout.
 * initData calls initViews, which reads two intent extras, builds matching title and fragment
 * lists, attaches them to the pager and tab strip, and selects the requested tab. The
 * party-favourites tab is added as a fourth page only when FROM_HOME_EXTRA is true, and true is
 * also the default when the extra is missing. The three view fields are filled by
 * AttentionCategoryActivity_ViewBinding before they are used.
 */
package com.cybetra.yami.ui.home.activity;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.home.fragment.AttentionFmListFragment;
import com.cybetra.yami.ui.home.fragment.AttentionLivingCategoryFragment;
import com.cybetra.yami.ui.home.fragment.AttentionPartyCategoryFragment;
import com.cybetra.yami.ui.home.fragment.AttentionUnLiveCategoryFragment;

import java.util.ArrayList;

public class AttentionCategoryActivity extends BaseActivity {
    public static final String CATEGORY_INDEX_EXTRA ="ATTENTION_CATEGORY_INDEX";
    public static final String FROM_HOME_EXTRA ="ATTENTION_FROM_HOME";
    /**
     * Parallel to fragments: title i labels fragment i, so the two lists must always be added to
     * in pairs.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private boolean fromHome;
    @BindView(R.id.stl_attention_category)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_attention_category)
    ViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    private void initViews() {
        // Index of the tab to open first, defaulting to 0. It indexes the list built below, so 3
        // exists only when the fourth tab is added.
        int categoryIndex = getIntent().getIntExtra(AttentionCategoryActivity.CATEGORY_INDEX_EXTRA,0);
        fromHome = getIntent().getBooleanExtra(AttentionCategoryActivity.FROM_HOME_EXTRA,true);
        fragments = new ArrayList<>();
        titles.add("直播中");
        fragments.add(new AttentionLivingCategoryFragment());
        titles.add("FM电台");
        fragments.add(new AttentionFmListFragment());
        titles.add("未开播");
        fragments.add(new AttentionUnLiveCategoryFragment());
        if(fromHome) {
            titles.add("派对收藏");
            fragments.add(AttentionPartyCategoryFragment.newInstance(false));
        }
        // Keeps up to two pages on each side of the current page alive. With the three-tab layout,
        // every page stays created.
        mViewPager.setOffscreenPageLimit(2);
        CommonFragmentListPagerAdapter commonFragmentPagerAdapter = new CommonFragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(commonFragmentPagerAdapter);
        // The tab strip gets the same titles and fragments as the pager, so tab i always matches
        // page i.
        mSlidingTabLayout.setViewPager(mViewPager, titles.toArray(new String[]{}), this, fragments);
        // Runs after setViewPager, because the tabs only exist once the strip has been attached.
        mSlidingTabLayout.setCurrentTab(categoryIndex);
        mIvBack.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
      initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention_category_layout;
    }
}
