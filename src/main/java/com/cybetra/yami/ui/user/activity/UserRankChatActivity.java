/*
 * Shows the chat rankings as swipeable pages under a sliding tab strip, with one
 * UserRankingChatFragment for each title in the ranking_chat_tab array. handleArguments stores the
 * requested ranking type. initPresenter builds the pages, links the tabs to the pager and opens
 * the requested page. initData then follows page changes. The shared currentPage field holds the
 * fragment last reported visible, so that a page change, the back arrow or the back button can
 * tell that fragment's visibility delegate it has left the screen.
 */
package com.cybetra.yami.ui.user.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybetra.yami.ui.user.fragment.UserRankingChatFragment;

import java.util.ArrayList;

public class UserRankChatActivity extends BaseActivity {


    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * 1-based number of the tab to open first.
     */
    private int rankingType;
    /**
     * Index of the page whose fragment was last reported visible; onPageSelected reads it before
     * overwriting it so the outgoing page can be hidden.
     */
    private int currentPage;

    public static final String PARAM_USER_RANKING_TITLE = "params_user_ranking_title";
    public static final String RANKING_TYPE = "ranking_type";
    public static final String PARAM_ROOM_ID = "params_room_id";
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // A missing key falls back to 1, which opens the first tab.
        rankingType = bundle.getInt(RANKING_TYPE, 1);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_rank_chat;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {
        super.initPresenter();


        String[] titles = getResources().getStringArray(R.array.ranking_chat_tab);

        for (int i = 0; i < titles.length; i++) {
            // Each fragment gets 1 as its first argument and its 1-based tab position as the
            // second, so the third title gets newInstance(1, 3).
            UserRankingChatFragment fragment = UserRankingChatFragment.newInstance(1, (i + 1));
            fragments.add(fragment);
        }


        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
        mSlidingTabLayout.setOnTabSelectListener(tabSelectListener);


        // Turns the 1-based type into a page index: a type of 2 opens page 1, while a type above
        // the title count, such as 7 with 4 titles, opens page 0.
        if (rankingType <= titles.length) {
            mViewPager.setCurrentItem(rankingType - 1);
        } else {
            mViewPager.setCurrentItem(0);
        }
        // Seeds currentPage with the page actually shown, so the first page change hides the right
        // fragment.
        currentPage = mViewPager.getCurrentItem();
    }

    @Override
    public void initData() {
        super.initData();


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the page that is already current only sends onVisible again; otherwise
                // the old page is hidden before the new one is shown.
                if (currentPage != position) {
                    ((BaseFragment) fragments.get(currentPage)).getVisibilityDelegate().onInvisible();
                }
                ((BaseFragment) fragments.get(position)).getVisibilityDelegate().onVisible();
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * The back arrow reports the shown fragment invisible before finishing, because no page change
     * will do it.
     */
    @OnClick({R.id.img_back})
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            ((BaseFragment) fragments.get(currentPage)).getVisibilityDelegate().onInvisible();
            finish();
        }
    }

    OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mViewPager.setCurrentItem(position, true);
        }

        @Override
        public void onTabReselect(int position) {

        }
        public void onTabUnselect(int position) {

        }
    };

    @Override
    public void onBackPressed() {
        // After the default back handling, the fragment on screen is reported invisible, as the
        // back arrow also does.
        super.onBackPressed();
        ((BaseFragment) fragments.get(currentPage)).getVisibilityDelegate().onInvisible();
    }
}
