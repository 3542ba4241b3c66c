/*
 * Shows a second ranking list built from the ranking_list_tab_previous titles, with one
 * UserRankingListFragment for each title, each created with 2 as its first argument. It reads the
 * ranking type the same way as UserRankingListActivity, using that class's RANKING_TYPE key. Like
 * UserRankChatActivity, it keeps currentPage in step with the pager so it can tell fragments when
 * they enter or leave the screen. Tab taps move the pager, the page listener reports visibility,
 * and the back arrow and the back button report the last visible fragment as hidden.
 */
package com.cybetra.yami.ui.user.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybetra.yami.ui.user.fragment.UserRankingListFragment;

import java.util.ArrayList;

public class UserRankingPreviousActivity extends BaseActivity {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;


    private int rankingType;
    private int currentPage;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (getIntent()!=null){
            String rankingType="";
            try {
                // Expects a string extra under UserRankingListActivity.RANKING_TYPE, the same form
                // that UserRankingListActivity.start writes.
                rankingType=getIntent().getStringExtra(UserRankingListActivity.RANKING_TYPE);
            }catch (Exception e){

            }finally {
                // a ranking type from the intent wins over the bundle value
                if (!TextUtils.isEmpty(rankingType)){
                    try {
                        // Unparseable text is swallowed, and the field is left as it was.
                        this.rankingType=Integer.parseInt(rankingType);
                    }catch (Exception e){

                    }
                }else {
                    // With no usable string, the bundle int is used instead, or 1 when the key is
                    // absent.
                    this.rankingType= bundle.getInt(UserRankingListActivity.RANKING_TYPE, 1);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_ranking_previous;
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
        String[] titles = getResources().getStringArray(R.array.ranking_list_tab_previous);

        for (int i = 0; i < titles.length; i++) {
            // Every page gets 2 as its first argument; the second is the 1-based tab position.
            UserRankingListFragment fragment = UserRankingListFragment.newInstance(2, (i + 1));
            fragments.add(fragment);
        }

        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
        mSlidingTabLayout.setOnTabSelectListener(tabSelectListener);

        // Types 1 to 3 open pages 0 to 2, and any type above 3, such as 5, opens page 0.
        if (rankingType <= 3) {
            mViewPager.setCurrentItem(rankingType - 1);
        } else {
            mViewPager.setCurrentItem(0);
        }
        // Records the page shown first, so the first page change hides the correct fragment.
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
                // Hides the outgoing page's fragment only when the page really changed, then shows
                // the new one and makes it current.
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
     * The back arrow hides the last visible fragment before finishing the screen.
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
        // The default back handling runs first, then the last visible fragment is reported
        // invisible.
        super.onBackPressed();
        ((BaseFragment) fragments.get(currentPage)).getVisibilityDelegate().onInvisible();
    }
}
