/*
 * Shows a fixed-width dialog offering to buy a set number of sunshine units at a per-unit price,
 * with the two balances and the total cost on screen. newInstance packs the arguments, and
 * initData reads them back and fills the text views. Tapping buy disables the button and asks
 * BuyPresenter to buy; the outcome arrives in onBuyResult, and onCompleted re-enables the button.
 * On success the dialog posts refresh and auto-play events over EventBusUtils and dismisses
 * itself. If it closes without a purchase, the dismiss listener posts the auto-play flag instead,
 * so that flag is posted exactly once either way.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.flowergame;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.EventBusUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.chatroom.flower.contract.BuyContract;
import com.cybetra.yami.mvp.chatroom.flower.presenter.BuyPresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.live.view.fragment.RechargeDialogFragment;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyAndCollectFragment extends BaseDialogFragment<BuyPresenter> implements BuyContract.View2 {
    @BindView(R.id.ck_tip)
    CheckedTextView mCkTip;
    @BindView(R.id.tv_red_amounts)
    TextView mTvRedAmounts;
    @BindView(R.id.tv_recharge_amounts)
    TextView mTvRechargeAmounts;
    @BindView(R.id.tv_buy_num)
    TextView mTvBuyNum;
    @BindView(R.id.tv_buy_amounts)
    TextView mTvBuyAmounts;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tvGiveAwayCount)
    TextView tvGiveAwayCount;
    /**
     * Cost of one unit. The total shown is this times needBuyNum; for example, a price of 10 and 5
     * units shows 50.
     */
    private int singlePrice;
    private int needBuyNum;
    /**
     * Both balances are held as doubles but displayed cut to int, so 12.9 shows as 12.
     */
    private double rechargeAmounts;
    private double redAmounts;
    /**
     * A value of 1 sends the live-room source page to the recharge dialog; any other value sends
     * the party-room page.
     */
    private int roomType;
    private String roomId;
    private String roomName;
    /**
     * Set only after a successful buy. The dismiss listener reads it so the auto-play flag is not
     * posted a second time.
     */
    boolean purchased;
    private boolean autoOpen;//是否自动播放浇花

    public BuyAndCollectFragment() {
    }

    /**
     * Values travel in the arguments Bundle so they survive the fragment being recreated. The keys
     * must match those read in initData, including the spelling roomID.
     */
    public static BuyAndCollectFragment newInstance(int singlePrice, double rechargeAmounts
            , double redAmounts, int needBuyNum, String roomId, String roomName, int roomType, boolean autoOpen) {
        Bundle args = new Bundle();

        args.putInt("singlePrice", singlePrice);
        args.putDouble("rechargeAmounts", rechargeAmounts);
        args.putDouble("redAmounts", redAmounts);
        args.putInt("needBuyNum", needBuyNum);
        args.putInt("roomType", roomType);
        args.putString("roomID", roomId);
        args.putString("roomName", roomName);
        args.putBoolean("autoOpen", autoOpen);
        BuyAndCollectFragment fragment = new BuyAndCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.buy_and_collect_layout;
    }

    @Override
    protected void initData() {
        // Without arguments, every field keeps its default of zero, empty or false, and the dialog
        // shows zero amounts.
        if (getArguments() != null) {
            singlePrice = getArguments().getInt("singlePrice", 0);
            rechargeAmounts = getArguments().getDouble("rechargeAmounts", 0);
            redAmounts = getArguments().getDouble("redAmounts", 0);
            needBuyNum = getArguments().getInt("needBuyNum", 0);
            roomType = getArguments().getInt("roomType", 0);
            roomId = getArguments().getString("roomID", "");
            roomName = getArguments().getString("roomName", "");
            autoOpen = getArguments().getBoolean("autoOpen", false);
        }
        mTvRedAmounts.setText("" + ((int)redAmounts));
        mTvRechargeAmounts.setText("" + ((int)rechargeAmounts));
        mTvBuyNum.setText("×" + needBuyNum);
        tvGiveAwayCount.setText("阳光" + needBuyNum + "枚");
        mTvBuyAmounts.setText("" + singlePrice * needBuyNum);
    }

    @Override
    protected void initViews(View view) {
        // The tip checkbox gets its listener here, not through the binding, and the listener is
        // given this fragment.
        mCkTip.setOnClickListener(new TipCheckListener(this));
    }

    /**
     * Two throttles guard this handler. CommonUtils drops fast taps on both buttons, and
     * CommonUtils drops them a second time for buy only.
     */
    @OnClick({R.id.tv_recharge, R.id.tv_buy})
    public void onClick(View view) {
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_recharge:
                // Recharge opens through the child fragment manager, so this dialog stays open
                // underneath it.
                RechargeDialogFragment.newInstance(roomType == 1 ? "live_room_page" : "party_room_page").show(getChildFragmentManager(), "");
                StatisticsUtils.trackClickWithPages("recharge_button_click", "充值按钮点击", "water_flowers_page",
                        "water_drop_not_enough_page");
                break;
            case R.id.tv_buy:
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                // Stays disabled until onCompleted, so a second request cannot start while one is
                // running.
                mTvBuy.setEnabled(false);
                mPresenter.buy(roomId, roomName, needBuyNum, roomType);
                break;
            default:
                break;
        }
    }

    /**
     * A result of 1 counts as success; every other value is a failure. The analytics event is sent
     * in both cases. For sunshine 5 it records 5 and 500.
     */
    @Override
    public void onBuyResult(int result, int sunshine) {
        if (result == 1) {
            // Must be set before dismiss, because dismissing runs the dismiss listener, which
            // checks this flag.
            purchased = true;
            ToastHelper.showToast("购买成功");
            // Posts needBuyNum, the amount that was asked for, not the sunshine value passed in.
            EventBusUtils.postObjectEvent("EVENT_REFRESH_FLOWER_BUY_SUNSHINE_AND_WATER", needBuyNum);
            EventBusUtils.postObjectEvent("isAutoOpen", autoOpen);
            dismiss();
        } else {
            ToastHelper.showToast("购买失败");
        }
        JSONObject exprPpties = new JSONObject();
        try {
            exprPpties.put("content_amount", sunshine);
            exprPpties.put("musical_note_number", sunshine * 100);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages("buy_button_click", "购买按钮点击", "water_flowers_page",
                "water_drop_not_enough_page", exprPpties);
    }

    @Override
    protected void injectPresenter() {
        mPresenter.attachView(this);
    }

    /**
     * Skips the update when the views have already been cleared by unbind. Values are cut to int
     * for display.
     */
    public void showBalance(MyBalanceBean myBalanceBean) {
        if (null != mTvRedAmounts) {
            mTvRedAmounts.setText("" + ((int)myBalanceBean.redAmounts));
            mTvRechargeAmounts.setText("" + ((int)myBalanceBean.rechargeAmounts));
        }
    }

    /**
     * The null check covers a callback that arrives after unbind has cleared the view fields.
     */
    @Override
    public void onCompleted() {
        if (mTvBuy != null) {
            mTvBuy.setEnabled(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment applies its style when the dialog is created,
        // which happens later.
        setStyle(STYLE_NORMAL, R.style.common_dialog_style_trans_bg);
        StatisticsUtils.pageEndWithPages("water_drop_not_enough_page_view_page", "水滴不足页面浏览",
                "water_flowers_page");
    }

    @Override
    public void onDestroyView() {
        StatisticsUtils.pageEndWithPages("water_drop_not_enough_page_view_page", "水滴不足页面浏览",
                "water_flowers_page", "water_drop_not_enough_page");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized here because the dialog window exists only once the dialog has been created. The
        // width is 245 dp converted to pixels, and the height wraps the content.
        getDialog().getWindow().setLayout(DensityUtils.dp2px(245), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets the caller know the dialog closed without a purchase by posting the auto-play flag.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BuyAndCollectFragment.this.onDismiss(dialog);
                if (!purchased) {
                    EventBusUtils.postObjectEvent("isAutoOpen", autoOpen);
                }
            }
        });

    }
}
