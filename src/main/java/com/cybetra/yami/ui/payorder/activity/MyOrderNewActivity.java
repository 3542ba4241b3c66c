/*
 * Shows the order center as three swipeable pages under a tab strip, and sends analytics events
 * for tab changes and page visits. initPresenter builds the fragment list, links it to the tab
 * strip and pager adapter, opens page 0, then starts listening for page changes. initView and
 * onNewIntent store the INDEX_KEY extra in currentIndex. onResume and onPause bracket each visit
 * with start and end page events. The fl_right view closes the activity.
 */
package com.cybetra.yami.ui.payorder.activity;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.CommonFragmentListPagerAdapter;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.payorder.fragment.MatchCallFragment;
import com.cybetra.yami.ui.payorder.fragment.ReceiveOrderNewFragment;
import com.cybetra.yami.ui.payorder.fragment.SendOrderNewFragment;

import java.util.ArrayList;

public class MyOrderNewActivity extends BaseActivity {

    public static final String INDEX_KEY = "index";
    public static final String IDENTITY_KEY = "identity";
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    /**
     * Last value read from the INDEX_KEY extra, refreshed by initView and onNewIntent.
     */
    private String currentIndex;
    /**
     * Pages 0, 1 and 2 hold the MatchCallFragment, ReceiveOrderNewFragment and
     * SendOrderNewFragment, in that order. The adapter, tab strip, tracking listener and
     * switchOrderTab all index this one list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Fetched while the activity object is constructed; only switchOrderTab uses it.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    public void initView() {
        // Extras may be absent when the activity starts without a bundle, so both are checked
        // before reading.
        if (getIntent() != null && getIntent().getExtras() != null) {
            currentIndex = getIntent().getExtras().getString(INDEX_KEY);
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        String[] mTitles = getResources().getStringArray(R.array.order_tab);
        ReceiveOrderNewFragment receiveOrderFragment = new ReceiveOrderNewFragment();
        SendOrderNewFragment sendOrderNewFragment = new SendOrderNewFragment();

        fragments.add(MatchCallFragment.newInstance());
        fragments.add(receiveOrderFragment);
        fragments.add(sendOrderNewFragment);
        // A limit of 2 keeps two pages alive on each side of the current one, so with three pages
        // none is torn down while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setViewPager(mViewPager, mTitles, this, fragments);
        CommonFragmentListPagerAdapter adapter = new CommonFragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Opens on the first page and marks its tab selected, so the tab strip and pager agree.
        mViewPager.setCurrentItem(0);
        mTabLayout.onPageSelected(0);

        // The listener is added after setCurrentItem(0), so that first selection sends no event;
        // only later page changes are tracked.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page index has its own event id; any position outside 0 to 2 sends nothing.
                if (position == 0) {
                    StatisticsUtils.trackClickWithPages("matching_talking_record_click", "点击订单中心匹配通话记录页签", sourcePage2, sourcePageDetail);
                } else if (position == 1) {
                    StatisticsUtils.trackClickWithPages("obtain_order_record_click", "点击订单中心接单记录", sourcePage2, sourcePageDetail);
                } else if (position == 2) {
                    StatisticsUtils.trackClickWithPages("send_order_record_click", "点击订单中心点单记录", sourcePage2, sourcePageDetail);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_main;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance receives a new intent, only currentIndex is refreshed; the
        // visible page stays as it was.
        if (intent != null && intent.getExtras() != null) {
            currentIndex = intent.getExtras().getString(INDEX_KEY);
        }
    }

    /**
     * Source labels attached to tracking calls here; field initializers run at construction, so
     * they are set before any listener or lifecycle callback reads them.
     */
    private String sourcePage2 = "personal_page";
    private String sourcePageDetail = "order_center_personal_page";

    @OnClick({R.id.fl_right})
    public void onClickView(View view) {
        int i = view.getId();
        // Only fl_right is bound to this handler, and tapping it closes the activity.
        if (i == R.id.fl_right) {
            finish();
        }
    }

    /**
     * Shows the fragment at postion and hides every other one in a single transaction. For
     * example, postion 1 shows ReceiveOrderNewFragment and hides pages 0 and 2.
     * commitAllowingStateLoss lets the commit run even after state is saved, but such a change can
     * be lost on restore.
     */
    private void switchOrderTab(int postion) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (postion == i) {
                transaction.show(fragments.get(postion));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause use the same page name, so each visit is bracketed by one start and
        // one end event; only the end event carries the source labels.
        String pageName = "order_center_personal_view_page";
        String pageNameCn = "浏览我的里面的订单中心";
        StatisticsUtils.pageStartWithTitle(pageName, pageNameCn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        String pageName = "order_center_personal_view_page";
        String pageNameCn = "浏览我的里面的订单中心";
        StatisticsUtils.pageEndWithPages(pageName, pageNameCn, sourcePage2, sourcePageDetail);
    }

}
