/*
 * Shows the outcome of one treasure expedition as a full-width dialog and records page-view and
 * click statistics around it. showResult packs the result type, the treasure record and the send
 * number into arguments, and handleArguments reads them back into fields. initView then picks the
 * background, title, texts, visibility and margins for types 1 to 4. Tearing down the view posts
 * "update_treasure_list" through EventBusUtils and ends the page statistic, with the type as
 * content_title. The detail button dismisses the dialog and opens WealthExpeditionDetailFragment
 * for the same send number from the parent fragment.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import android.graphics.Color;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.home.bean.ReceiveTreasureBean;

import org.json.JSONObject;

public class WealthExpeditionOperateFragment extends BaseDialogFragment {

    /**
     * Argument keys written by showResult and read in handleArguments; both sides must use these
     * same constants.
     */
    private static final String KEY_TREASURE = "extra_treasure";
    private static final String KEY_TYPE = "extra_type";
    private static final String KEY_SEND_NO = "extra_send_no";
    private int type;//1成功，2失败,3已失效，4无机会
    /**
     * Read only for types 1 and 2; types 3 and 4 never touch it, so it may be null for them.
     */
    private ReceiveTreasureBean treasure;
    /**
     * Passed on to the detail page; stays null if the argument is absent.
     */
    private String sendNo;
    @BindView(R.id.container_layout)
    ConstraintLayout mContainerLayout;
    @BindView(R.id.operate_title_bg_iv)
    ImageView mOperateTitleBgIv;
    @BindView(R.id.operate_title_tv)
    TextView mOperateTitleTv;
    @BindView(R.id.operate_end_number_tv)
    TextView mOperateEndNumberTv;
    @BindView(R.id.center_layout)
    ConstraintLayout mCenterLayout;
    @BindView(R.id.operate_obtain_number_tv)
    TextView mOperateObtainNumberTv;
    @BindView(R.id.lucky_obtain_number_tv)
    TextView mLuckyObtainNumberTv;
    @BindView(R.id.failed_give_number_tv)
    TextView mFailedGiveNumberTv;
    @BindView(R.id.failed_give_tv)
    TextView mFailedGiveTv;
    @BindView(R.id.expedition_failed_desc_tv)
    TextView mFailedDescTv;
    @BindView(R.id.look_detail_rtv)
    RadiusTextView mLookDetailRTv;

    /**
     * The treasure travels as a Serializable in the arguments bundle, so it is restored if the
     * fragment is recreated. Showing on the given fragment's child manager makes that fragment the
     * parent used later by the detail button.
     */
    public static void showResult(Fragment fragment, int type, ReceiveTreasureBean treasure, String sendNo) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_SEND_NO, sendNo);
        args.putSerializable(KEY_TREASURE, treasure);
        WealthExpeditionOperateFragment dialog = new WealthExpeditionOperateFragment();
        dialog.setArguments(args);
        dialog.show(fragment.getChildFragmentManager(), "");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // Full screen width with wrap-content height, using the scale animation style for showing
        // and hiding.
        window.setLayout(com.cybetra.yami.common.utils.DensityUtils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.picker_view_scale_anim);
    }

    @Override
    protected void initView(View view) {
        // Starts the page statistic that onDestroyView ends under the same page id.
        StatisticsUtils.pageStartWithTitle("results_treasure_adventure_view_page","进入探险结果页");
        // A type outside 1..4, including the 0 that getInt returns when the key is absent, matches
        // no branch and leaves the layout as inflated.
        if (type == 1) {
            mContainerLayout.setBackgroundResource(R.drawable.expedition_operate_success);
            mOperateTitleBgIv.setImageResource(R.drawable.expedition_operate_success_title_bg);
            mOperateTitleTv.setText("探险成功");
            //隐藏失败布局
            mFailedGiveNumberTv.setVisibility(View.GONE);
            mFailedGiveTv.setVisibility(View.GONE);
            mFailedDescTv.setVisibility(View.GONE);
            // With the failure views gone, the center block gets a 28 dp bottom margin.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mCenterLayout.getLayoutParams();
            params.bottomMargin = DensityUtils.toPx(28);
            mCenterLayout.setLayoutParams(params);
            //填充数据
            if (treasure.devilSign.contains(",")) {
                mOperateEndNumberTv.setText("探险尾号:" + treasure.devilSign.replace(",", "、"));
            } else {
                mOperateEndNumberTv.setText("探险尾号:" + treasure.devilSign);
            }
            try {
                // Zero and positive amounts gain a plus sign: "20" becomes "+20" and "-5" stays
                // "-5". Text that is not a plain int, such as "1.5" or null, throws and is
                // ignored, leaving the layout's default text.
                int amount = Integer.parseInt(treasure.receiveAmount);
                mOperateObtainNumberTv.setText(amount >= 0 ? "+" + amount : String.valueOf(amount));
            } catch (Exception e) {
            }
            try {
                int amount = Integer.parseInt(treasure.luckyAmounts);
                mLuckyObtainNumberTv.setText(amount >= 0 ? "+" + amount : String.valueOf(amount));
            } catch (Exception e) {
            }
        } else if (type == 2) {
            mContainerLayout.setBackgroundResource(R.drawable.expedition_operate_failed);
            mOperateTitleBgIv.setImageResource(R.drawable.expedition_operate_failed_title_bg);
            mOperateTitleTv.setText("探险失败");
            // The failure title gets a fixed text color, set only in this branch.
            mOperateTitleTv.setTextColor(Color.parseColor("#CF8609"));
            //显示失败布局
            mFailedGiveNumberTv.setVisibility(View.VISIBLE);
            mFailedGiveTv.setVisibility(View.VISIBLE);
            mFailedDescTv.setVisibility(View.VISIBLE);
            // Here the title, not the center block, gets the extra spacing: a 38 dp top margin.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mOperateTitleTv.getLayoutParams();
            params.topMargin = DensityUtils.toPx(38);
            mOperateTitleTv.setLayoutParams(params);
            //填充数据
            mOperateEndNumberTv.setText("探险尾号:" + treasure.devilSign.replace(",", "、"));
            try {
                int amount = Integer.parseInt(treasure.receiveAmount);
                mOperateObtainNumberTv.setText(amount >= 0 ? "+" + amount : String.valueOf(amount));
            } catch (Exception e) {
            }
            try {
                int amount = Integer.parseInt(treasure.luckyAmounts);
                mLuckyObtainNumberTv.setText(amount >= 0 ? "+" + amount : String.valueOf(amount));
            } catch (Exception e) {
            }
            try {
                int amount = Integer.parseInt(treasure.treasureAmounts);
                // The deducted amount is shown with a leading minus, so "30" shows as "-30"; input
                // that cannot be parsed leaves the view unchanged.
                mFailedGiveNumberTv.setText("-" + amount);
            } catch (Exception e) {
            }
        } else if (type == 3) {
            //已失效
            mContainerLayout.setBackgroundResource(R.drawable.expedition_operate_success);
            // Types 3 and 4 reuse the success background and hide the title image and the amounts
            // block; they differ only in the message text.
            mOperateTitleBgIv.setVisibility(View.GONE);
            mOperateTitleTv.setText("宝藏探险");
            mOperateEndNumberTv.setText("手慢了，此宝藏已失效\n换一个试试吧");
            mCenterLayout.setVisibility(View.GONE);
            // The message gets 26 dp above and below, and the detail button 50 dp below, to fill
            // the space left by the hidden block.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mOperateEndNumberTv.getLayoutParams();
            params.topMargin = DensityUtils.toPx(26);
            params.bottomMargin = DensityUtils.toPx(26);
            mOperateEndNumberTv.setLayoutParams(params);
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) mLookDetailRTv.getLayoutParams();
            params1.bottomMargin = DensityUtils.toPx(50);
            mLookDetailRTv.setLayoutParams(params1);

        } else if (type == 4) {
            // Same layout as type 3, with a different message.
            mContainerLayout.setBackgroundResource(R.drawable.expedition_operate_success);
            mOperateTitleBgIv.setVisibility(View.GONE);
            mOperateTitleTv.setText("宝藏探险");
            mOperateEndNumberTv.setText("手慢了，此宝藏已无探险\n机会，换一个试试吧");
            mCenterLayout.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mOperateEndNumberTv.getLayoutParams();
            params.topMargin = DensityUtils.toPx(26);
            params.bottomMargin = DensityUtils.toPx(26);
            mOperateEndNumberTv.setLayoutParams(params);
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) mLookDetailRTv.getLayoutParams();
            params1.bottomMargin = DensityUtils.toPx(50);
            mLookDetailRTv.setLayoutParams(params1);
        }
    }

    @Override
    public void onDestroyView() {
        // Posted on every view teardown, not only after a successful expedition, so the list
        // refreshes however the dialog is closed.
        EventBusUtils.postEvent("update_treasure_list");
        // A failure while building or sending the statistic is swallowed, so super.onDestroyView
        // still runs.
        try{
            JSONObject jsonObject = new JSONObject();
            // Stays empty for a type outside 1..4.
            String contentTitle  = "";
            if(type == 1){
                contentTitle = "成功";
            }else if(type == 2){
                contentTitle = "失败";
            }else if(type == 3){
                contentTitle = "已失效";
            }else if(type == 4){
                contentTitle = "无探险";
            }
            jsonObject.put("content_title",contentTitle);
            StatisticsUtils.pageEndWithPages("results_treasure_adventure_view_page","进入探险结果页","treasure_adventure_entrance_page","results_treasure_adventure_page",jsonObject);

        }catch (Exception e){}

        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weath_expedition_operate;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            // Missing keys give type 0 and a null treasure; sendNo keeps its current value as the
            // default.
            type = bundle.getInt(KEY_TYPE);
            treasure = (ReceiveTreasureBean) bundle.getSerializable(KEY_TREASURE);
            sendNo = bundle.getString(KEY_SEND_NO, sendNo);
        }
    }

    @OnClick({R.id.ivClose, R.id.look_detail_rtv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.look_detail_rtv:
                // The dialog is dismissed before the detail page opens from the parent fragment,
                // which is the one passed to showResult.
                dismiss();
                WealthExpeditionDetailFragment.openDetail(getParentFragment(), sendNo);
                StatisticsUtils.trackClickWithPages("detail_results_treasure_adventure_click","点击探险结果页查看详情","treasure_adventure_entrance_page","results_treasure_adventure_page");


                break;
        }
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, so the close event is also recorded when the dialog was left
        // through the detail button.
        StatisticsUtils.trackClickWithPages("close_results_treasure_adventure_click","关闭探险结果页","treasure_adventure_entrance_page","results_treasure_adventure_page");
        super.onDestroy();
    }
}
