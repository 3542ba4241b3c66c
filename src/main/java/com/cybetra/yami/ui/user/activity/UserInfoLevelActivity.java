/*
 * Shows the level screen as a pager of tabs: one page for the user's own level, plus a second
 * anchor page when the screen is started with the anchor flag set. start packs the flag into the
 * launch intent, initBundleData reads it back, and initData builds the page list from it, so the
 * flag must be read before initData runs. Selecting a tab recolours the title bar. Resume and
 * pause report a matching page start and end to statistics.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.framework.res.view.CommonNoTouchViewPager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybetra.yami.ui.user.fragment.UserInfoLevelAnchorFragment;
import com.cybetra.yami.ui.user.fragment.UserLevelFragment;

import java.util.ArrayList;

public class UserInfoLevelActivity extends BaseActivity {


    /**
     * Extra key under which start stores the anchor flag and initBundleData reads it back.
     */
    public static final String EXTRA_IS_ANCHOR = "params_is_anchor";

    private boolean isAnchor;

    @BindView(R.id.sliding_tab_level)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager_level)
    CommonNoTouchViewPager mViewPager;
    @BindView(R.id.img_title)
    ImageView mImgTitle;
    @BindView(R.id.constranit_title)
    ConstraintLayout mTitle;

    /**
     * Pages given to the tab layout. The list index matches the tab position, so index 0 is always
     * the level page and index 1 exists only for anchors.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Keeps the title bar colour in step with the chosen tab: positions 0 and 1 each set their own
     * colour, and any other position leaves the colour unchanged.
     */
    OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (position == 0) {
                mTitle.setBackgroundColor(getResources().getColor(R.color.color_FFD514));
            } else if (position == 1) {
                mTitle.setBackgroundColor(getResources().getColor(R.color.color_8861FF));
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
        public void onTabUnselect(int position) {

        }
    };

    public static void start(Context context, boolean isAnchor) {
        Intent starter = new Intent(context, UserInfoLevelActivity.class);
        starter.putExtra(EXTRA_IS_ANCHOR, isAnchor);
        context.startActivity(starter);
    }


    @Override
    public void initBundleData(Bundle savedInstanceState) {
        super.initBundleData(savedInstanceState);

        // Uses the same key that start writes. A missing key yields false, so only the level page
        // is shown.
        isAnchor = savedInstanceState.getBoolean(EXTRA_IS_ANCHOR);
    }


    @Override
    public void initData() {
        super.initData();
        setStatusBarPlaceVisibility(View.GONE);
        String[] tab = getResources().getStringArray(R.array.user_info_level);
        // Cleared first so that a repeated call does not append a second copy of each page.
        if (fragments.size() > 0) {
            fragments.clear();
        }

        fragments.add(UserLevelFragment.newInstance());
        if (isAnchor) {
            fragments.add(UserInfoLevelAnchorFragment.newInstance());
        }

        // Titles are matched to pages by position, so the array's first entry belongs to the level
        // page and its second to the anchor page.
        mSlidingTabLayout.setViewPager(mViewPager, tab, this, fragments);
        mSlidingTabLayout.setOnTabSelectListener(tabSelectListener);
    }

    @OnClick({R.id.title_back_iv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:

                finish();

                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始埋点
        StatisticsUtils.pageStartWithTitle("level_personal_view_page", "浏览我的等级页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends, under the same page key, the page timing that onResume began, so each resume is
        // closed by the following pause.
        StatisticsUtils.pageEndWithPages("level_personal_view_page", "浏览我的等级页面",
                "personal_page", "level_personal_page");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_level;
    }


    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }


    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }
}
