/*
 * Shows a bottom-anchored dialog 492 dp tall with a tab strip over a ViewPager of two pages:
 * WealthExpeditionSendDefinite first and WealthExpeditionActionDefinite second. showIn creates it
 * and shows it in the caller's child fragment manager. initView logs page start and builds the
 * pages, and onDestroyView logs page end. The close icon dismisses the dialog and logs a click,
 * both with a fixed source page.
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
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

import java.util.ArrayList;

public class WealthExpeditionDefiniteFragment extends BaseDialogFragment {

    /**
     * Titles are matched by index to the fragments list filled in initView, so their order must
     * stay aligned.
     */
    private String[] tabTitles = {"投放明细", "探险明细"};
    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void showIn(Fragment fragment){
        Bundle bundle = new Bundle();
        WealthExpeditionDefiniteFragment dialog = new WealthExpeditionDefiniteFragment();
        dialog.setArguments(bundle);
        dialog.show(fragment.getChildFragmentManager(), "");
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Width fills the screen while height is fixed at 492 dp converted to pixels.
        int marginPx = DensityUtils.dpToPx(492);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, marginPx);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    protected void initView(View view) {
        StatisticsUtils.pageStartWithTitle("balance_sheet_treasure_adventure_view_page","浏览宝藏明细页面");
        // A limit of 2 keeps both pages alive once created, so switching tabs does not destroy
        // either page's views.
        mViewPager.setOffscreenPageLimit(2);
        fragments.add(WealthExpeditionSendDefinite.newInstance());
        fragments.add(WealthExpeditionActionDefinite.newInstance());
        // The pages are hosted by this dialog's child fragment manager, tying their lifecycle to
        // the dialog.
        mSlidingTabLayout.setViewPager(mViewPager, tabTitles, getChildFragmentManager(), fragments);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatisticsUtils.pageEndWithPages("balance_sheet_treasure_adventure_view_page","浏览宝藏明细页面","setting_treasure_adventure_page", "balance_sheet_treasure_adventure_page");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_expedition_definite_new;
    }

    @OnClick(R.id.ivClose)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.ivClose){
            dismiss();
            // The click is tracked after dismiss; both events use fixed page names rather than a
            // caller-supplied source page.
            StatisticsUtils.trackClickWithPages("close_balance_sheet_treasure_adventure_click","点击宝藏明细关闭", "setting_treasure_adventure_page", "balance_sheet_treasure_adventure_page");
        }
    }

}
