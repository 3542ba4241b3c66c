/*
 * Builds a tab strip and pager of UserRankingChatFragment pages from the ranking_chat_tab_previous
 * titles and opens the page chosen by the ranking_type argument. Unlike UserRankChatActivity, it
 * adds no tab-select or page-change listener and calls no fragment visibility delegate, so the
 * back arrow only finishes the screen.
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
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.user.fragment.UserRankingChatFragment;

import java.util.ArrayList;

public class UserRankChatPreviousActivity extends BaseActivity {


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
        // Reads the same key as UserRankChatActivity.RANKING_TYPE, but with no default, so a
        // missing key gives 0.
        rankingType = bundle.getInt("ranking_type");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_rank_chat_previous;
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


        String[] titles = getResources().getStringArray(R.array.ranking_chat_tab_previous);

        for (int i = 0; i < titles.length; i++) {
            // Built the same way as the other chat ranking screen, except that the first argument
            // is 2; the second is the 1-based tab position.
            UserRankingChatFragment fragment = UserRankingChatFragment.newInstance(2, (i + 1));
            fragments.add(fragment);
        }

        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);

        // A type of 1 opens page 0, and any type above the title count also opens page 0.
        if (rankingType <= titles.length) {
            mViewPager.setCurrentItem(rankingType - 1);
        } else {
            mViewPager.setCurrentItem(0);
        }


    }


    @OnClick({R.id.img_back})
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            // Finishes directly without calling any fragment's visibility delegate.
            finish();
        }
    }


}
