/*
 * Bottom-sheet dialog for choosing how many sunshine units to buy, in steps of 10 with a floor of
 * 10, paid from a remaining balance. The count starts at 10 in initViews. The plus and minus
 * buttons change it and recompute the total as price times count, and a text watcher is attached
 * to the count field. Buy compares the total with remainYf: if the total is larger, a recharge
 * dialog opens instead; otherwise the button is disabled and BuyPresenter is asked to buy. The
 * result arrives in onBuyResult, and onCompleted re-enables the button.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.flowergame;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.chatroom.view.view.LastInputEditText;
import com.cybetra.yami.ui.live.view.fragment.RechargeDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe：购买阳光弹窗
 */
public class BuySunShineFragment extends BaseDialogFragment<BuyPresenter> implements BuyContract.View2 {
    @BindView(R.id.etv_num)
    LastInputEditText mEtNum;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tvBuyHint)
    TextView tvBuyHint;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_total_prices)
    TextView mTvTotalPrice;
    private String roomId = "";
    private String roomName = "";
    /**
     * Created in the constructor, so each fragment has exactly one, which initViews attaches to
     * the count field.
     */
    private TextWatcher amountWatcher;
    int sunshineCount;
    int singlePrice;
    /**
     * Recomputed from singlePrice and sunshineCount on every plus or minus tap, and compared with
     * remainYf when buying.
     */
    int totalPrice;
    private int roomType;
    /**
     * Held as an int because newInstance and setRemainYf both cut the balance down. A balance of
     * 99.9 becomes 99, so a total of 100 is then sent to recharge.
     */
    private int remainYf;

    /**
     * The arguments Bundle keeps these values across the fragment being recreated. The keys must
     * match those read in initData.
     */
    public static BuySunShineFragment newInstance(String roomId,String roomName, int roomType, int singlePrice, double remainYf) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("roomName", roomName);
        args.putInt("roomType", roomType);
        args.putInt("singlePrice", singlePrice);
        args.putInt("remainYf", (int) remainYf);
        BuySunShineFragment fragment = new BuySunShineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BuySunShineFragment() {
        amountWatcher = new AmountTextWatcher(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.buy_sunshine_fragment_layout;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId", "");
            roomName = getArguments().getString("roomName", "");
            roomType = getArguments().getInt("roomType", 0);
            singlePrice = getArguments().getInt("singlePrice", 0);
            remainYf = getArguments().getInt("remainYf", 0);

        }
        totalPrice = singlePrice * sunshineCount;
        mTvPrice.setText("" + singlePrice);
        mTvTotalPrice.setText("" + totalPrice);
    }


    @Override
    protected void initViews(View view) {
        // Starts at 10, the same floor the minus button enforces.
        sunshineCount = 10;
        mEtNum.setText("" + sunshineCount);
        // Attached after the initial setText, so setting the starting text does not trigger the
        // watcher.
        mEtNum.addTextChangedListener(amountWatcher);
    }

    @OnClick({R.id.img_close, R.id.img_add, R.id.img_delete, R.id.tv_buy})
    public void onClick(View view) {
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_add:
                // For example, with a price of 2 and a count of 10, one tap gives a count of 20
                // and a total of 40. The setText below also passes through the watcher.
                sunshineCount += 10;
                totalPrice = singlePrice * sunshineCount;
                mEtNum.setText("" + sunshineCount);
                mTvTotalPrice.setText("" + totalPrice);
                break;
            case R.id.img_delete:
                sunshineCount -= 10;
                // Clamps at 10. From 20, one tap gives 10; from 10, the tap would give 0 and is
                // raised back to 10.
                if (sunshineCount <= 10) {
                    sunshineCount = 10;
                }
                totalPrice = singlePrice * sunshineCount;
                mEtNum.setText("" + sunshineCount);
                mTvTotalPrice.setText("" + totalPrice);
                break;
            case R.id.tv_buy:
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                // The check is strictly greater, so a total exactly equal to the balance goes
                // ahead with the purchase.
                if (totalPrice>remainYf) {
                    RechargeDialogFragment.newInstance(roomType == 1 ? "live_room_page" : "party_room_page").show(getChildFragmentManager(), "");
                    return;
                }
                // Stays disabled until onCompleted, so a second buy cannot start while one is
                // running.
                mTvBuy.setEnabled(false);
                mPresenter.buy(roomId,roomName, sunshineCount, roomType);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike BuyAndCollectFragment, this dialog stays open on success and posts the returned
     * sunshine value. A result of 1 is success and anything else is failure; analytics are sent
     * either way.
     */
    @Override
    public void onBuyResult(int result, int sunshine) {
        if (result == 1) {
            ToastHelper.showToast("购买成功");
            EventBusUtils.postObjectEvent("EVENT_REFRESH_FLOWER_SUNSHINE_NUM", sunshine);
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
                "water_flowers_recharge_page", exprPpties);


    }

    @Override
    protected void injectPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void onCompleted() {
        if (mTvBuy != null) {
            mTvBuy.setEnabled(true);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate because the style must be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.flower_dialog_style);
        StatisticsUtils.pageEndWithPages("water_flowers_recharge_page_view_page", "浇花充值页面浏览",
                "water_flowers_recharge_page");
    }

    @Override
    public void onDestroyView() {
        StatisticsUtils.pageEndWithPages("water_flowers_recharge_page_view_page", "浇花充值页面浏览",
                "water_flowers_page", "water_flowers_recharge_page");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has been created, so it is set up here: pinned to
        // the bottom, full width, with a slide animation.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
    }

    /**
     * Lets the caller refresh the balance while the dialog is open. The value is cut to int, the
     * same way as in newInstance.
     */
    public void setRemainYf(double remainYf) {
        this.remainYf = (int) remainYf;
    }
}
