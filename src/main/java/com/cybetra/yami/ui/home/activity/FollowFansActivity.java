/*
 * Hosts two AttentionListFragment pages, built with 1 and 2, under a sliding tab strip, and opens
 * on the page given by the "index" int extra. The pager first shows page 0 and then switches to
 * the requested page after a short delay. The activity is registered with EventBus from initView
 * until onDestroy.
 */
package com.cybetra.yami.ui.home.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.user.fragment.AttentionListFragment;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 关注粉丝
 */
public class FollowFansActivity extends BaseActivity {
    /**
     * Tab order matches the fragments below: tab 0 uses newInstance(1) and tab 1 uses
     * newInstance(2).
     */
    private static final String[] TAB_TITLES = new String[]{"关注", "粉丝"};
    @BindView(R.id.follows_and_fans_stl)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.follows_and_fans_vp)
    ViewPager mViewPager;
    @BindView(R.id.base_toolbar_back)
    ImageView mBack;

    private int initialIndex;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // Defaults to 0, the first tab, when the extra is absent.
            initialIndex = getIntent().getIntExtra("index", 0);
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(AttentionListFragment.newInstance(1));
        fragments.add(AttentionListFragment.newInstance(2));
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mSlidingTabLayout.setViewPager(mViewPager, TAB_TITLES, this, fragments);
        CommonFragmentListPagerAdapter adapter = new CommonFragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Page 0 is shown first, and the delayed runnable below moves to initialIndex.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // For example, index 1 opens on tab 0 and switches to tab 1 about 100 ms later.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the views are unbound, when mViewPager is null, so it
                // then does nothing.
                if (mViewPager == null) {
                    return;
                }
                mViewPager.setCurrentItem(initialIndex);
            }
        }, 100);
    }


    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        // This activity reuses a layout named for a fragment. It must contain the tab strip, pager
        // and back button bound above.
        return R.layout.fragment_attention;
    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    public void onDestroy() {
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
