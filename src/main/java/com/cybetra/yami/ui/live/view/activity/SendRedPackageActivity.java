/*
 * Hosts two red-packet tabs, one for a command packet and one for a countdown packet, in a
 * ViewPager driven by a sliding tab layout. Each tab fragment receives the launch extras, such as
 * the room id and, when given, the room type. Switching tabs logs a click event and refreshes that
 * fragment's balance. onResume and onPause mark the start and end of a page view for statistics.
 */
package com.cybetra.yami.ui.live.view.activity;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.live.adapter.RedPackageAdapter;
import com.cybetra.yami.ui.live.view.fragment.CommandRedpFragment;
import com.cybetra.yami.ui.live.view.fragment.TimeRedpFragment;

import java.util.ArrayList;

/**
 * @Deacription:发红包页面
 */
public class SendRedPackageActivity extends BaseActivity {
    @BindView(R.id.stl_command_time_red_package)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_red_package)
    ViewPager mViewPager;
    private RedPackageAdapter mAdapter;

    /**
     * Puts the room id under "live_room_id"; room_type is absent in this variant.
     */
    public static void start(Context context, String roomId) {
        context.startActivity(new Intent(context, SendRedPackageActivity.class).putExtra("live_room_id", roomId));
    }

    /**
     * Adds the room type under "room_type" next to the room id.
     */
    public static void startWithRoomType(Context context, String roomId, int roomType) {
        context.startActivity(new Intent(context, SendRedPackageActivity.class).putExtra("live_room_id", roomId).putExtra("room_type", roomType));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each start here is paired with the end logged in onPause, so each visible period is
        // reported once.
        StatisticsUtils.pageStartWithTitle("red_packet_view_page", "发红包页面浏览");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the page end using the inherited sourcePage together with this page's own name.
        StatisticsUtils.pageEndWithPages("red_packet_view_page", "发红包页面浏览", sourcePage, "red_packet_page");
    }

    @Override
    public void initView() {
        setStatusBarPlaceVisibility(View.GONE);
        defaultSourcePage = "red_packet_page";
        String[] mTitles = {"口令红包", "倒计时红包"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The order is fixed: position 0 must be CommandRedpFragment and position 1
        // TimeRedpFragment, because onPageSelected casts by position. Swapping them would throw
        // ClassCastException on the first tab switch.
        fragments.add(new CommandRedpFragment().setSourcePage(sourcePage));
        fragments.add(new TimeRedpFragment().setSourcePage(sourcePage));
        for (Fragment fragment : fragments) {
            // Gives every fragment the launch extras as its arguments; this happens before the
            // fragments are attached.
            fragment.setArguments(getIntent().getExtras());
        }
        mSlidingTabLayout.setViewPager(mViewPager, mTitles, this, fragments);
        mAdapter = new RedPackageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // The listener is set after this call, so the opening tab produces no click event and no
        // balance refresh from onPageSelected.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the countdown tab, which holds only
                // while there are exactly two pages.
                if (position == 0) {
                    StatisticsUtils.trackClickWithPages("password_red_packet_tab_click", "口令红包页签点击", sourcePage, "red_packet_page");
                    ((CommandRedpFragment) fragments.get(position)).refreshBalance();
                } else {
                    StatisticsUtils.trackClickWithPages("countdown_red_packet_tab_click", "倒计时红包页签点击", sourcePage, "red_packet_page");
                    ((TimeRedpFragment) fragments.get(position)).refreshBalance();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The close icon simply finishes the screen.
        findViewById(R.id.iv_close).setOnClickListener((arg) -> {
            onCloseClicked(arg);
        });
    }

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_red_package;
    }
}
