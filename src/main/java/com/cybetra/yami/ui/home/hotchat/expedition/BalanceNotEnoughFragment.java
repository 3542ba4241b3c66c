/*
 * Shows a centered, screen-wide dialog with two buttons, one to go recharge and one to close.
 * showIn builds the dialog, stores the caller's source page on it and shows it in that fragment's
 * child fragment manager. initView logs a page-start event, and onDestroyView logs the matching
 * page-end event with the stored source page. Each button tap dismisses the dialog, the recharge
 * button also opens RechargeCashActivity, and a click event carrying the tapped button's label is
 * tracked afterwards.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.user.activity.RechargeCashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceNotEnoughFragment extends BaseDialogFragment {

    /**
     * The source page is set before show so that onDestroyView can report it in the page-end
     * event; the bundle stays empty.
     */
    public static void showIn(Fragment fragment,String sourcePage){
        Bundle bundle = new Bundle();
        BalanceNotEnoughFragment dialog = new BalanceNotEnoughFragment();
        dialog.setSourcePage(sourcePage);
        dialog.setArguments(bundle);
        dialog.show(fragment.getChildFragmentManager(), "");
    }

    @Override
    protected void initView(View view) {
        StatisticsUtils.pageStartWithTitle("not_enough_note_setting_treasure_adventure_view_page","浏览宝藏探险余额不足提示");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go in onStart because the dialog's window exists by then; width is the
        // full screen width and height wraps the content.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(DensityUtils.getScreenWidth
                (context), WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.picker_view_scale_anim);
    }

    @Override
    public void onDestroyView() {
        // Logged before super.onDestroyView, closing the page view opened in initView.
        StatisticsUtils.pageEndWithPages("not_enough_note_setting_treasure_adventure_view_page","浏览宝藏探险余额不足提示",sourcePage, "not_enough_note_setting_treasure_adventure_page");
        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.to_recharge_tv, R.id.i_think_again_tv})
    public void onViewClicked(View view) {
        // The label is sent as content_title and stays empty for any view id other than the two
        // handled below.
        String click = "";
        switch (view.getId()) {
            case R.id.to_recharge_tv:
                click = "前往充值";
                // The dialog is dismissed before the recharge screen starts, so it is not left
                // behind that screen.
                dismiss();
                startActivity(new Intent(view.getContext(), RechargeCashActivity.class));
                break;
            case R.id.i_think_again_tv:
                click = "我再想想";
                dismiss();
                break;
        }
        // The tracking call runs after either branch; a JSONException from put skips it silently,
        // and the dialog is already dismissed by then.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content_title", click);
            StatisticsUtils.trackClickWithPages("button_not_enough_note_setting_treasure_adventure_click","点击宝藏探险余额不足提示按钮", sourcePage, "not_enough_note_setting_treasure_adventure_page",jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance_not_enough;
    }

}
