/*
 * Offers six fixed amounts in a three-column grid, with the second preselected, plus a typed
 * amount that overrides the grid; the three payment ways act as one exclusive choice, with Alipay
 * selected by default. On recharge, the amount and payment way go to WalletPresenter: WeChat uses
 * loadWxPayInfo with type "2", and every other way, yl_pay included, uses loadChargeInfo with type
 * "1". The presenter answers through ChargeView callbacks: onOrderInfoReady runs the Alipay SDK on
 * a worker thread and dismisses on success, launchWechatPay hands off to WechatPayUtil, and
 * showRechargeAmount fills in the recharge total.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.home.bean.TongLianRule;
import com.cybetra.yami.ui.payorder.bean.DictionaryBean;
import com.cybetra.yami.ui.user.adapter.RecharCoinAdapter;
import com.cybetra.yami.ui.user.bean.ChargeConfigItem;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.PayWxInfo;
import com.cybetra.yami.ui.user.contract.ChargeContract;
import com.cybetra.yami.ui.user.pay.PayResult;
import com.cybetra.yami.ui.user.presenter.WalletPresenter;
import com.cybetra.yami.ui.user.utils.WechatPayUtil;
import com.garrolia.pick.core.json.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Recharge dialog opened from the rooms when the balance is short: pick an amount (or type one)
 * and a payment way, then pay through the wallet presenter.
 */
public class RechargeDialogFragment extends BaseGiftPluginFragment<WalletPresenter> implements ChargeContract.ChargeView {

    @BindView(R.id.gcoin_gridview)
    RecyclerView mGCoinList;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.zfb_way)
    ConstraintLayout mZfbWay;
    @BindView(R.id.wx_way)
    ConstraintLayout mWxWay;
    @BindView(R.id.yl_pay)
    ConstraintLayout mYlWay;
    @BindView(R.id.obtain_yf_tv)
    TextView mObtainYfTv;
    @BindView(R.id.tv_rechargeamount)
    TextView mTvRemainYf;
    @BindView(R.id.ll_get_coin)
    LinearLayout ll_get_coin;

    /**
     * These are prices in yuan, and each must parse as an int because initView multiplies them
     * through Integer.parseInt.
     */
    private static final String[] PRICES = {"1", "30", "98", "298", "500", "1000"};

    private RecharCoinAdapter coinAdapter;
    /**
     * This is the grid item that gets paid for when the amount field is empty, and initView starts
     * it at the 30-yuan item.
     */
    private ChargeConfigItem selectedItem;

    public static RechargeDialogFragment newInstance(String sourcePage) {
        RechargeDialogFragment fragment = new RechargeDialogFragment();
        Bundle args = new Bundle();
        args.putString("source_page", sourcePage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        // The value is written into the inherited sourcePage field, copied back from the argument
        // that newInstance stored.
        sourcePage = arguments.getString("source_page");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_recharge;
    }

    @Override
    protected void initData() {
        presenter.attachView(this);
        // Long.valueOf throws if the session ID is not numeric, and the presenter's answer comes
        // back through showRechargeAmount.
        presenter.loadCustomerCenter(Long.valueOf(UserSession.getCustomerId()));
    }

    @Override
    protected void initView(View rootView) {
        mGCoinList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        coinAdapter = new RecharCoinAdapter();
        mGCoinList.setAdapter(coinAdapter);
        List<ChargeConfigItem> items = new ArrayList<>();
        for (String price : PRICES) {
            ChargeConfigItem item = new ChargeConfigItem();
            item.setPrice(price);
            // The coin count is price times 100, so "298" gives "29800".
            item.setPriceVb(String.valueOf(Integer.parseInt(price) * 100));
            items.add(item);
        }
        // Index 1 is "30", the amount used when no grid item is tapped and nothing is typed.
        selectedItem = items.get(1);
        coinAdapter.setData(items);
        mZfbWay.setSelected(true);
    }

    @Override
    protected void initListener() {
        coinAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object data, View view, int position) {
                selectedItem = (ChargeConfigItem) data;
                // Clearing the field makes the grid pick count again, and the watcher then
                // re-enables the grid and blanks the coin label.
                mEtMoney.setText("");
            }
        });
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 1 yuan buys 100 coins; a typed amount takes the place of the picked one.
                boolean typed = !TextUtils.isEmpty(s);
                String coins = "";
                if (typed) {
                    try {
                        // For example, "12.5" gives 1250 and "12." gives 1200; the cast truncates,
                        // so "0.019" gives 1, and a lone "." throws and leaves the label blank.
                        coins = String.valueOf((long) (Double.parseDouble(s.toString()) * 100));
                    } catch (NumberFormatException ignored) {
                        // not a complete number yet
                    }
                }
                mObtainYfTv.setText(coins);
                // While text is present the grid items are disabled, so only one amount source is
                // in play, and notifyDataSetChanged redraws them.
                coinAdapter.setItemsEnabled(!typed);
                coinAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onClick(View view) {
        int id = view.getId();
        // Each of these clicks selects the tapped way and deselects the other two.
        if (id == R.id.zfb_way || id == R.id.wx_way || id == R.id.yl_pay) {
            mZfbWay.setSelected(id == R.id.zfb_way);
            mWxWay.setSelected(id == R.id.wx_way);
            mYlWay.setSelected(id == R.id.yl_pay);
        } else if (id == R.id.recharge_btn) {
            // Typed text is sent exactly as typed, for example "12.5"; with the field empty and no
            // grid tap, "30" is sent.
            String amount = TextUtils.isEmpty(mEtMoney.getText()) ? selectedItem.getPrice() : mEtMoney.getText().toString();
            // WeChat is the only way with its own request, while Alipay and yl_pay both go through
            // loadChargeInfo.
            if (mWxWay.isSelected()) {
                presenter.loadWxPayInfo(UserSession.getCustomerId(), amount, "2");
            } else {
                presenter.loadChargeInfo(UserSession.getCustomerId(), amount, "1");
            }
        }
    }

    @Override
    public void onOrderInfoReady(String orderInfo) {
        // This Handler brings the payment result back to the main thread for the toast and
        // dismiss.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // payV2 blocks until the Alipay flow ends, which is why it runs on a new thread.
            Map<String, String> result = new PayTask(getActivity()).payV2(orderInfo, true);
            // Only result status "9000" counts as paid, and any other status gets the failure
            // toast.
            boolean paid = TextUtils.equals(new PayResult(result).getResultStatus(), "9000");
            main.post(() -> {
                ToastHelper.showToast(paid ? "充值成功" : "支付未能成功");
                // The isAdded check skips dismiss if the fragment was detached while payment was
                // running.
                if (paid && isAdded()) dismiss();
            });
        }).start();
    }

    @Override
    public void launchWechatPay(PayWxInfo payInfo) {
        // This path does not toast or dismiss the dialog.
        WechatPayUtil.getInstance(getActivity()).pay(payInfo);
    }

    @Override
    public void showRechargeAmount(CustomerCenterBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.rechargeAmounts)) {
            // The int cast truncates, so "123.9" shows 123, and a null bean or empty value leaves
            // the old text in place.
            mTvRemainYf.setText(String.valueOf((int) Double.parseDouble(bean.rechargeAmounts)));
        }
    }

    /**
     * This callback and the ones below do nothing here, so dictionary, pay-type, first-charge and
     * luck-count results from the presenter are dropped.
     */
    @Override
    public void onDictionaryLoaded(DictionaryBean dictionaryBean) {
    }

    @Override
    public void setPaymentEnabled(String payType) {
    }

    @Override
    public void setTongLianShown(TongLianRule info) {
    }

    @Override
    public void showFirstChargeBanner(DisplayFirstCharge display) {
    }

    @Override
    public void showFirstChargeDialog(FirstChargeBonus chargeBonus) {
    }

    @Override
    public void submitLuckCountRecharge(ChargeLuckCount luckCount) {
    }
}
