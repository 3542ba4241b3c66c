/*
 * Hosts the ranking list: a sliding tab strip over a pager, with one UserRankingListFragment for
 * each title in ranking_lis_tab. Callers normally come through start, which sends the ranking type
 * as a string. handleArguments turns it back into a number and falls back to the bundle's int, and
 * initPresenter uses the result to choose the first page. Unlike the chat ranking screen, it
 * follows no page changes. The back arrow and the back button read the pager's current page
 * directly when they report its fragment invisible.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Intent;
import android.content.Context;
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

public class UserRankingListActivity extends BaseActivity {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;


    public static final String PARAM_USER_RANKING_TITLE = "params_user_ranking_title";
    public static final String RANKING_TYPE = "ranking_type";
    public static final String PARAM_LIVE_ROOM_ID = "params_live_room_id";
    private int rankingType;
    private int currentPage;

    /** Opens the rankings on the given type's tab (1-based); the title and room arguments travel under their keys. */
    public static void start(Context context, int rankingType, int title, int roomId) {
        // The type is put in as a string, which is why handleArguments reads it with
        // getStringExtra; for example, start(ctx, 3, t, r) stores "3".
        context.startActivity(new Intent(context, UserRankingListActivity.class).putExtra(RANKING_TYPE, String.valueOf(rankingType))
                .putExtra(PARAM_USER_RANKING_TITLE, title).putExtra(PARAM_LIVE_ROOM_ID, roomId));
    }
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null
        // like an empty string, so both cases fall through to the bundle.
        if (getIntent()!=null){
            String rankingType="";
            try {
                rankingType=getIntent().getStringExtra(RANKING_TYPE);
            }catch (Exception e){

            }finally {
                // a ranking type from the intent wins over the bundle value
                if (!TextUtils.isEmpty(rankingType)){
                    try {
                        // Non-numeric text such as "abc" throws here; the exception is swallowed
                        // and the field is left as it was.
                        this.rankingType=Integer.parseInt(rankingType);
                    }catch (Exception e){

                    }
                }else {
                    // The bundle fallback defaults to 1, the first tab.
                    this.rankingType= bundle.getInt(RANKING_TYPE, 1);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_ranking_list;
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
        String[] titles = getResources().getStringArray(R.array.ranking_lis_tab);

        for (int i = 0; i < titles.length; i++) {
            // Each page fragment gets 1 as its first argument and its 1-based position as the
            // second.
            UserRankingListFragment fragment = UserRankingListFragment.newInstance(1, (i + 1));
            fragments.add(fragment);
        }

        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
        mSlidingTabLayout.setOnTabSelectListener(tabSelectListener);

        // A type of 2 opens page index 1; a type above the number of titles opens page 0.
        if (rankingType <= titles.length) {
            mViewPager.setCurrentItem(rankingType - 1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void initData() {
        super.initData();



    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        // Reads the page straight from the pager, so the fragment reported invisible is the one on
        // screen when the click happens.
        if (view.getId() == R.id.img_back) {
            ((BaseFragment) fragments.get(mViewPager.getCurrentItem())).getVisibilityDelegate().onInvisible();
            finish();
        }
    }

    OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Scrolls the pager with animation to the tapped tab's page.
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
        // After the default back handling, the pager's current fragment is reported invisible.
        super.onBackPressed();
        ((BaseFragment) fragments.get(mViewPager.getCurrentItem())).getVisibilityDelegate().onInvisible();
    }
}
