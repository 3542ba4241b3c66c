/*
 * Shows a first-recharge bonus dialog with four selectable tiers, and each tier has its own gift
 * list, banner text and completed marker. A countdown of the remaining offer time updates once per
 * second. newInstance packs the starting tier, dialog type and bonus object into arguments, and
 * initData unpacks them and starts the countdown. initListener builds the horizontal gift adapter
 * before refreshTabs selects the starting tier, because every select*Tab call writes into that
 * adapter. Each select*Tab records tabIndex, which the recharge click later maps back to that
 * tier's amount, and onDestroyView cancels the countdown's repeating message.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.user.activity.DialogPlayActivity;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.FirstChargeGiftInfo;

public class FirstRechargeFragmentDialog extends BaseDialogFragment {

    /**
     * Only in the default type does updateRechargeState restyle and tag the recharge button and
     * does a recharge click open the payment dialog; in the notice type a recharge click only
     * dismisses.
     */
    public static final int DIALOG_TYPE_DEFAULT = 0;
    public static final int DIALOG_TYPE_NOTICE = 1;
    /**
     * Argument keys written by newInstance and read back in initData.
     */
    public static final String KEY_TAB_INDEX = "TAB_INDEX";
    public static final String KEY_DIALOG_TYPE = "DIALOG_TYPE";
    public static final String KEY_FIRST_CHARGE_BONUS = "FIRST_CHARGE_BONUS";

    @BindView(R.id.cl_tab)
    ConstraintLayout clTab;
    /**
     * Seconds left in the offer, taken from the bonus and decremented once per countdown message;
     * it stays 0 when no bonus was passed.
     */
    private int remainTime;
    @BindView(R.id.rvGiftList)
    RecyclerView rvGiftList;
    @BindView(R.id.tv_tab_index_1)
    TextView mTvTabName1;
    @BindView(R.id.tv_tab_index_2)
    TextView mTvTabName2;
    @BindView(R.id.tv_tab_index_3)
    TextView mTvTabName3;
    @BindView(R.id.tv_tab_index_4)
    TextView mTvTabName4;
    @BindView(R.id.tab_bg)
    ImageView tabBg;
    @BindView(R.id.ivLotto)
    ImageView ivLotto;
    @BindView(R.id.rb_tab_index_1)
    LinearLayout rbTabIndex1;
    @BindView(R.id.rb_tab_index_2)
    LinearLayout rbTabIndex2;
    @BindView(R.id.rb_tab_index_3)
    LinearLayout rbTabIndex3;
    @BindView(R.id.rb_tab_index_4)
    LinearLayout rbTabIndex4;
    @BindView(R.id.iv_tab_index_1)
    ImageView ivTabIndex1;
    @BindView(R.id.iv_tab_index_2)
    ImageView ivTabIndex2;
    @BindView(R.id.iv_tab_index_3)
    ImageView ivTabIndex3;
    @BindView(R.id.iv_tab_index_4)
    ImageView ivTabIndex4;
    @BindView(R.id.tvRecharge)
    TextView tvRecharge;

    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.tvRechargeBanner)
    TextView tvRechargeBanner;
    @BindView(R.id.tvRechargeState)
    TextView tvRechargeState;

    /**
     * Created in initListener; each select*Tab replaces its data with the selected tier's gift
     * list.
     */
    BaseQuickAdapter giftAdapter;
    /**
     * Null when no bonus argument was given; refreshTabs and the select*Tab methods check for this
     * before reading it.
     */
    FirstChargeBonus firstChargeBonus;

    /**
     * Selected tier from 0 to 3; initData reads the starting value, and the select*Tab that
     * refreshTabs calls then overwrites it, so any value outside 1 to 3 becomes 0.
     */
    private int tabIndex;
    private int dialogType;

    /**
     * level picks the starting tab: 1, 2 or 3 select the second to fourth tier and anything else
     * selects the first. bonus may be null, in which case the tabs load no gifts and the completed
     * label stays hidden.
     */
    public static FirstRechargeFragmentDialog newInstance(int level, int dialogType, FirstChargeBonus bonus) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TAB_INDEX, level);
        bundle.putInt(KEY_DIALOG_TYPE, dialogType);
        bundle.putSerializable(KEY_FIRST_CHARGE_BONUS, bonus);
        FirstRechargeFragmentDialog dialogFragment = new FirstRechargeFragmentDialog();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window width is the screen width minus 26dp, so on a 1080px screen at density 3 it
        // is 1080 - 78 = 1002px; the height wraps the content.
        getDialog().getWindow().setLayout(DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 26), WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.dialog_anim_show_center);
    }

    @Override
    protected void initData() {
        // getInt returns 0 for a missing key, so an absent type falls back to DIALOG_TYPE_DEFAULT
        // and an absent tab falls back to the first tier.
        dialogType = getArguments().getInt(KEY_DIALOG_TYPE);
        tabIndex = getArguments().getInt(KEY_TAB_INDEX);
        if (getArguments().getSerializable(KEY_FIRST_CHARGE_BONUS) != null) {
            firstChargeBonus = (FirstChargeBonus) getArguments().getSerializable(KEY_FIRST_CHARGE_BONUS);
            remainTime = firstChargeBonus.getRemainTime();
        }

        // Starts the countdown at once; because handleMessage decrements before it displays, the
        // first text shown is already one second below the bonus value.
        countdownHandler.sendEmptyMessage(1);
        StatisticsUtils.pageStartWithTitle("first_recharge_campain_view_page", "弹出首充大礼包页面");
    }

    @Override
    protected void initView(View v) {

    }

    @Override
    protected void initListener() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGiftList.setLayoutManager(manager);
        // giftAdapter is assigned here, before refreshTabs runs below, because every tab selection
        // calls setNewData on it.
        rvGiftList.setAdapter(giftAdapter = new BaseQuickAdapter<FirstChargeGiftInfo, BaseViewHolder>(R.layout.item_first_recharge_gift) {
            @Override
            protected void convert(BaseViewHolder helper, FirstChargeGiftInfo item) {
                bindGift(helper, item);
            }

            protected void bindGift(BaseViewHolder helper, FirstChargeGiftInfo item) {
                ImageView ivGift = helper.getView(R.id.iv_gift_icon);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivGift.getLayoutParams();
                // Items after the first get a left margin that depends on the list size: 50dp for
                // 2 items, 25dp for 3 and 18dp for 4. The first item and lists of any other size
                // keep whatever margin the holder's layout params already have.
                if (getData().size() == 2 && helper.getLayoutPosition() > 0) {
                    layoutParams.leftMargin = DensityUtils.dp2px(mContext, 50);
                } else if (getData().size() == 3 && helper.getLayoutPosition() > 0) {
                    layoutParams.leftMargin = DensityUtils.dp2px(mContext, 25);
                } else if (getData().size() == 4 && helper.getLayoutPosition() > 0) {
                    layoutParams.leftMargin = DensityUtils.dp2px(mContext, 18);
                }
                ImageLoader.loadImageWithError(ivGift, item.getGiftUrl(), 0, 0);

                helper.setText(R.id.tv_gift_name, item.getName());
                helper.setText(R.id.tv_gift_unit, item.getContent());
            }
        });

        // Runs after the adapter exists so that the initial tab selection can fill the gift list.
        refreshTabs();

        if (dialogType == DIALOG_TYPE_NOTICE) {
            tvRecharge.setText("");
        } else {
            tvRecharge.setText("");
        }
    }

    /**
     * Shows the completed marker on each tier whose finish flag is 1 and fills the four tab labels
     * from the bonus. It then selects the starting tier: tabIndex 1 to 3 map to the second to
     * fourth tab, and any other value, including 0, maps to the first.
     */
    private void refreshTabs() {
        if (firstChargeBonus != null) {
            if (firstChargeBonus.getLevel1finish() == 1) {
                ivTabIndex1.setVisibility(View.VISIBLE);
            }
            if (firstChargeBonus.getLevel2finish() == 1) {
                ivTabIndex2.setVisibility(View.VISIBLE);
            }
            if (firstChargeBonus.getLevel98finish() == 1) {
                ivTabIndex3.setVisibility(View.VISIBLE);
            }
            if (firstChargeBonus.getLevel298finish() == 1) {
                ivTabIndex4.setVisibility(View.VISIBLE);
            }

            mTvTabName1.setText(firstChargeBonus.getLevel1label());
            mTvTabName2.setText(firstChargeBonus.getLevel2label());
            mTvTabName3.setText(firstChargeBonus.getLevel98label());
            mTvTabName4.setText(firstChargeBonus.getLevel298label());
        }

        switch (tabIndex) {
            case 1:
                selectSecondTab();
                break;
            case 2:
                selectThirdTab();
                break;
            case 3:
                selectFourthTab();
                break;
            default:
                selectFirstTab();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_first_recharge;
    }

    @OnClick({R.id.rb_tab_index_1, R.id.rb_tab_index_2, R.id.rb_tab_index_3, R.id.rb_tab_index_4, R.id.ivLotto, R.id.tvRecharge})
    public void onViewClicked(View view) {
        // Clicks within 300 ms of the previous one are dropped, in addition to the debouncing
        // listener that the binding installs.
        if (CommonUtils.isQuickClickWithin(300L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rb_tab_index_1:
                selectFirstTab();
                // All four tab clicks send the same event name and differ only by the tab they
                // select.
                StatisticsUtils.trackClickWithPages("detail_first_recharge_campain_click", "", sourcePage, "first_recharge_campain_page",
                        NSMap.create().put("content_title", "").get());
                break;
            case R.id.rb_tab_index_2:
                selectSecondTab();
                StatisticsUtils.trackClickWithPages("detail_first_recharge_campain_click", "", sourcePage, "first_recharge_campain_page",
                        NSMap.create().put("content_title", "").get());
                break;
            case R.id.rb_tab_index_3:
                selectThirdTab();
                StatisticsUtils.trackClickWithPages("detail_first_recharge_campain_click", "", sourcePage, "first_recharge_campain_page",
                        NSMap.create().put("content_title", "").get());
                break;
            case R.id.rb_tab_index_4:
                selectFourthTab();
                StatisticsUtils.trackClickWithPages("detail_first_recharge_campain_click", "", sourcePage, "first_recharge_campain_page",
                        NSMap.create().put("content_title", "").get());
                break;
            case R.id.ivLotto:
                StatisticsUtils.trackClickWithPages("lucky_draw_first_recharge_campain_click", "点击首充大礼包去抽奖", sourcePage, "first_recharge_campain_page");
                // Opens the draw-award link and leaves this dialog open.
                SchemeRouter.open(view.getContext(), UrlConstants.DRAW_AWARD);
                break;
            case R.id.tvRecharge:
                StatisticsUtils.trackClickWithPages("immediately_first_recharge_campain_click", "", sourcePage, "first_recharge_campain_page");
                // A false tag means updateRechargeState found the selected tier already finished,
                // so the click does nothing. A null tag passes, as in the notice type, where the
                // tag is never set.
                if (tvRecharge.getTag() != null && !(Boolean) tvRecharge.getTag()) {
                    return;
                }
                // Tier mapping: tabIndex 0 uses level1, 1 uses level2, 2 uses level98 and 3 uses
                // level298; the assignment before the chain covers any other value.
                if (dialogType == DIALOG_TYPE_DEFAULT) {
                    String money = firstChargeBonus.getLevel1amount();
                    if (tabIndex == 0) {
                        money = firstChargeBonus.getLevel1amount();
                    } else if (tabIndex == 1) {
                        money = firstChargeBonus.getLevel2amount();
                    } else if (tabIndex == 2) {
                        money = firstChargeBonus.getLevel98amount();
                    } else if (tabIndex == 3) {
                        money = firstChargeBonus.getLevel298amount();
                    }
                    // The payment dialog is shown on the host activity's fragment manager, so it
                    // stays up after this dialog dismisses itself below.
                    DialogPlayActivity.newInstance(money).show(getActivity().getSupportFragmentManager(), "dialog_play");
                }
                // Both dialog types end here; the state-loss variant lets the dismissal go through
                // even if the activity has already saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Records tabIndex and swaps the header to this tier's image. The background is raised first
     * and the chosen tab after it, so the tab ends up on top with no background while the other
     * three get the unselected background.
     */
    private void selectFirstTab() {
        tabIndex = 0;
        tabBg.setBackgroundResource(R.mipmap.img_first_recharge_tab01_bg);
        tabBg.bringToFront();

        rbTabIndex1.bringToFront();
        rbTabIndex1.setBackground(null);
        rbTabIndex2.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);
        rbTabIndex3.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);
        rbTabIndex4.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);

        if (firstChargeBonus != null) {
            // Without a bonus the gift list keeps its previous data and only the completed label
            // is hidden.
            giftAdapter.setNewData(firstChargeBonus.getLevel1());

            int finish = firstChargeBonus.getLevel1finish();
            tvRechargeBanner.setText(firstChargeBonus.getLevel1name());
            updateRechargeState(finish);
        } else {
            tvRechargeState.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as selectFirstTab, but for tier index 1 and the level2 data.
     */
    private void selectSecondTab() {
        tabIndex = 1;
        tabBg.setBackgroundResource(R.mipmap.img_first_recharge_tab02_bg);
        tabBg.bringToFront();

        rbTabIndex2.bringToFront();
        rbTabIndex2.setBackground(null);
        rbTabIndex1.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);
        rbTabIndex3.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);
        rbTabIndex4.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);

        if (firstChargeBonus != null) {
            giftAdapter.setNewData(firstChargeBonus.getLevel2());
            int finish = firstChargeBonus.getLevel2finish();
            tvRechargeBanner.setText(firstChargeBonus.getLevel2name());
            updateRechargeState(finish);
        } else {
            tvRechargeState.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the pending message breaks the self-rescheduling loop, so the handler stops
        // writing to tvLastTime once the view is gone.
        if (countdownHandler.hasMessages(1)) {
            countdownHandler.removeMessages(1);
        }
        // Ends the page timing that initData started.
        StatisticsUtils.pageEndWithPages("first_recharge_campain_view_page", "弹出首充大礼包页面", sourcePage, "first_recharge_campain_page");
        super.onDestroyView();
    }

    /**
     * Same steps as selectFirstTab, but for tier index 2 and the level98 data.
     */
    private void selectThirdTab() {
        tabIndex = 2;
        tabBg.setBackgroundResource(R.mipmap.img_first_recharge_tab03_bg);
        tabBg.bringToFront();

        rbTabIndex3.bringToFront();
        rbTabIndex3.setBackground(null);
        rbTabIndex1.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);
        rbTabIndex2.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);
        rbTabIndex4.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);

        if (firstChargeBonus != null) {
            giftAdapter.setNewData(firstChargeBonus.getLevel98());
            int finish = firstChargeBonus.getLevel98finish();
            tvRechargeBanner.setText(firstChargeBonus.getLevel98name());
            updateRechargeState(finish);
        } else {
            tvRechargeState.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as selectFirstTab, but for tier index 3 and the level298 data.
     */
    private void selectFourthTab() {
        tabIndex = 3;
        tabBg.setBackgroundResource(R.mipmap.img_first_recharge_tab04_bg);
        tabBg.bringToFront();
        rbTabIndex4.bringToFront();
        rbTabIndex4.setBackground(null);
        rbTabIndex1.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);
        rbTabIndex2.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);
        rbTabIndex3.setBackgroundResource(R.mipmap.img_first_recharge_tab_un_select_bg);

        if (firstChargeBonus != null) {
            giftAdapter.setNewData(firstChargeBonus.getLevel298());
            int finish = firstChargeBonus.getLevel298finish();
            tvRechargeBanner.setText(firstChargeBonus.getLevel298name());
            updateRechargeState(finish);
        } else {
            tvRechargeState.setVisibility(View.GONE);
        }
    }

    // The tag on tvRecharge records whether the recharge button may still be used
    private void updateRechargeState(int finish) {
        // A finish value of 1 means the tier is completed: the state label shows, and in the
        // default type the button gets white text and a false tag that blocks the recharge click.
        // Any other value hides the label and, in the default type, gives black text and a true
        // tag. In the notice type only the label changes.
        if (finish == 1) {
            tvRechargeState.setVisibility(View.VISIBLE);
            if (dialogType == DIALOG_TYPE_DEFAULT) {
                tvRecharge.setBackground(DrawableUtils.createSolidDrawableFromColor("", DensityUtils.dp2px(context, 50)));
                tvRecharge.setTextColor(getResources().getColor(R.color.white));
                tvRecharge.setTag(false);
            }
        } else {
            tvRechargeState.setVisibility(View.GONE);
            if (dialogType == DIALOG_TYPE_DEFAULT) {
                tvRecharge.setBackground(DrawableUtils.createSolidDrawableFromColor("", DensityUtils.dp2px(context, 50)));
                tvRecharge.setTextColor(getResources().getColor(R.color.black));
                tvRecharge.setTag(true);
            }
        }
    }

    // Counts the remaining time down once per second and shows it
    Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: remainTime 90061 becomes 90060, which gives day 1 (90060 / 86400), hour 1
            // (3660 / 3600) and min 1 (60 / 60). The three numbers are appended to the text with
            // no separator, and leftover seconds are not shown.
            remainTime--;
            String day = remainTime / (24 * 3600) + "";
            String hour = remainTime % (24 * 3600) / 3600 + "";
            String min = remainTime % (24 * 3600) % 3600 / 60 + "";
            tvLastTime.setText("限时7天，剩余" + day + hour + min);
            // Each message schedules the next one a second later, so the loop runs until
            // onDestroyView removes it.
            countdownHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    };

}
