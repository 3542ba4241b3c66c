/*
 * Shows a dialog pinned to the bottom of the screen with two tabs. Each tab is a browser fragment
 * that loads the same rank URL with a different tabIndex query value. showIn creates the dialog
 * and shows it from a host fragment. initView builds the two pages and hands the titles and
 * fragments to the sliding tab layout. onStart then sizes and positions the window once the dialog
 * exists.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.scheme.url.SchemeHelper;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.common.xh5.XBrowserFragment;

import java.util.ArrayList;

/**
 * Description: 财运探险 排行榜
 */

public class WealthExpeditionRankFragment extends BaseDialogFragment {
    @BindView(R.id.sliding_tab_ranking)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Titles are matched to tabFragments by index, so the first title labels the page loaded with
     * tabIndex=1.
     */
    private String[] tabTitles = {"探险榜","幸运榜"};

    private ArrayList<Fragment> tabFragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_expedition_rank;
    }

    @Override
    protected void initView(View view) {
        // With a limit of 2 and only two pages, both browser pages stay alive when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(2);

        String urlStr = UrlConstants.RANK_TREASURE_QUEST;
        // The tab index is appended last, so each page URL ends in tabIndex=1 or tabIndex=2.
        urlStr = SchemeHelper.appendCommonParams(getActivity(), null, urlStr) + "&"+"tabIndex=";

        tabFragments.add(XBrowserFragment.newInstance(urlStr + "1", null));
        tabFragments.add(XBrowserFragment.newInstance(urlStr+ "2", null));

        mSlidingTabLayout.setViewPager(mViewPager, tabTitles, getChildFragmentManager(), tabFragments);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    public static void showIn(Fragment fragment) {
        Bundle args = new Bundle();
        WealthExpeditionRankFragment dialog = new WealthExpeditionRankFragment();
        dialog.setArguments(args);
        // The dialog is shown through the host's child fragment manager, which ties it to that
        // fragment.
        dialog.show(fragment.getChildFragmentManager(), "");
    }

    /**
     * 设置 Dialog 位置和宽高
     */
    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is set up after super.onStart(): gravity, full width, a height of 492
        // dp converted to pixels, and the slide animation style.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int dp280 = DensityUtils.dp2px(492);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dp280);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }


    @OnClick(R.id.ivClose)
    public void onViewClicked(View view) {
        if(view.getId()==R.id.ivClose){
            dismiss();
        }
    }



}
