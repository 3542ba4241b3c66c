/*
 * Shows a bottom-anchored, 492 dp tall dialog that embeds an XBrowserFragment showing a help page
 * under a matching title. newInstance stores descType in the arguments, handleArguments reads it
 * back, and initView uses it to pick the title and URL before adding the browser fragment to
 * browser_fragment_container. The close icon dismisses the dialog.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.xh5.XBrowserFragment;

public class WealthExpeditionDescWebFragment extends BaseDialogFragment {

    @BindView(R.id.expedition_desc_title_tv)
    TextView mTitleTv;

    /**
     * Bundle key shared by newInstance and handleArguments.
     */
    public static final String PARAMS_DESC_TYPE = "params_desc_type";

    /**
     * A value of 1 selects the lucky-reward title and page; any other value selects the
     * treasure-quest ones.
     */
    private int descType;

    public static WealthExpeditionDescWebFragment newInstance(int descType) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAMS_DESC_TYPE, descType);
        WealthExpeditionDescWebFragment dialog = new WealthExpeditionDescWebFragment();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int marginPx = DensityUtils.dpToPx(492);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, marginPx);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        if (arguments != null) {
            // A missing key yields 1; with a null bundle descType stays 0, which selects the
            // treasure-quest page.
            descType = arguments.getInt(PARAMS_DESC_TYPE, 1);
        }
    }

    @Override
    protected void initView(View view) {
        // Relies on descType being set before this runs; left at 0 it falls to the treasure-quest
        // branch.
        boolean isLuckyDesc = descType == 1;
        mTitleTv.setText(isLuckyDesc ? "幸运用户奖励说明" : "宝藏探险玩法说明");
        XBrowserFragment fragment = XBrowserFragment.newInstance(isLuckyDesc ?
                UrlConstants.HELP_LUCKY_REWARD_TREASURE_QUEST:
                UrlConstants.HELP_TREASURE_QUEST, null);

        // commit schedules the add rather than running it at once; the browser lives in this
        // dialog's child fragment manager.
        getChildFragmentManager().beginTransaction()
                .add(R.id.browser_fragment_container, fragment)
                .commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_expedition_desc;
    }

    @OnClick(R.id.ivClose)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivClose) {
            dismiss();
        }
    }

}
