/*
 * Shows an order's amount and a countdown, and lets the user pay either from the stored balance or
 * through the Alipay SDK. initView reads orderId, orderMoney and second from the launch extras.
 * onResume asks the presenter for the customer's balance; the reply arrives in showBalance, which
 * sets both the label and the value used by the pay check. Paying from balance calls
 * presenter.loadBalance directly, and the Alipay choice calls presenter.withdrawBalance.
 * Separately, showBalanceError hands its string to payWithAlipay, whose result is passed from a
 * worker thread to payHandler.
 */
package com.cybetra.yami.ui.payorder.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.app.dialog.LoadingDialogHelper;
import com.cybetra.yami.ui.payorder.contract.BalanceContract;
import com.cybetra.yami.ui.payorder.presenter.WalletPresenter;
import com.cybetra.yami.ui.payorder.widget.CountDownView;
import com.cybetra.yami.ui.user.pay.PayResult;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.Map;

public class PayOrderActivity extends BaseActivity<WalletPresenter> implements BalanceContract.BalanceView {

    @BindView(R.id.pay_btn)
    Button mPayBtn;
    @BindView(R.id.order_price)
    TextView mOrderPrice;
    @BindView(R.id.time_count)
    CountDownView mTimeCount;
    @BindView(R.id.yuer_tv)
    TextView mTvYue;
    @BindView(R.id.rb_weixin)
    RadioButton mRbWeixin;
    @BindView(R.id.rb_yuer)
    RadioButton mRbYuer;
    @BindView(R.id.rb_ali)
    RadioButton mRbAli;
    @BindView(R.id.totalPrice)
    TextView mTvTotalPrice;


    String orderId;
    String orderMoney;
    /**
     * Stays 0 until showBalance receives a non-null bean. Until that first reply, any positive
     * order amount fails the balance check.
     */
    double balance = 0;

    @OnClick({2131299338, 2131299344, 2131299343, 2131297863})
    public void onClick(View view) {
        // Every click is dropped while CommonUtils.isQuickClick() returns true.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.pay_btn:
                // orderMoney must parse as a number here. Example: orderMoney "12.50" with balance
                // 10.0 gives 12.5 > 10.0, so a toast is shown and nothing is sent. With balance
                // 20.0 the order goes to presenter.loadBalance(orderId).
                if (mRbYuer.isChecked()) {
                    if (Double.parseDouble(orderMoney) > balance) {
                        ToastHelper.showToast("余额不足");
                        return;
                    }
                    presenter.loadBalance(orderId);
                } else if (mRbAli.isChecked()) {
                    presenter.withdrawBalance(UserSession.getCustomerId(), orderMoney);
                } else {
                    ToastHelper.showToast("暂不支持此项充值");
                    return;
                }
                break;
            // These two cases only check their radio button; payment starts only from pay_btn.
            case R.id.yuer_way:
                mRbYuer.setChecked(true);
                break;
            case R.id.zfb_way:
                mRbAli.setChecked(true);
                break;
        }
    }

    /**
     * The what code payWithAlipay uses when it posts the SDK result map.
     */
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_RESERVED = 2;

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is fetched again on every resume, so the check in onClick uses the latest
        // reply after the user returns to this screen.
        presenter.checkBalance(UserSession.getCustomerId());
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    showToastIfNotEmpty("000");
                    break;
                case MSG_PAY_RESULT:
                    // msg.obj is the map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the exact status "9000" takes this branch. TextUtils.equals tolerates
                    // null, so a null status goes to the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The loading dialog stays up through the delay; showResult is what
                        // dismisses it.
                        LoadingDialogHelper.show(context, false);
                        // Waits 2000 ms before asking the presenter to settle the order. This
                        // Handler is also bound to the main thread, because handleMessage runs
                        // there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                presenter.loadBalance(orderId);
                            }
                        }, 2000);
                    } else {
                        Toast.makeText(PayOrderActivity.this, "支付未能成功，请尝试打开支付宝", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    public void initView() {
        (presenter).attachView(this); //注入view到presenter
        try {
            if (getIntent() != null) {
                orderId = getIntent().getExtras().getString("orderId");
                orderMoney = getIntent().getExtras().getString("orderMoney");
                mOrderPrice.setText(orderMoney);
                mTvTotalPrice.setText(orderMoney);
                if (getIntent().getExtras() != null) {
                    // Bundle.getLong returns 0 when "second" is absent, so the countdown then
                    // starts from 0.
                    mTimeCount.startCountDown(getIntent().getExtras().getLong("second"));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * 离开页面提示弹窗
     */
    public void showLeaveDialog() {
        // The positive button only closes the dialog. The negative button closes it and finishes
        // the activity.
        PromptDialog.builder(this)
                .setTitle("提示", R.color.color_111111, R.dimen.dimen_18sp)
                .setMessage(getString(R.string.order_content_tips), R.color.color_262626, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_20dp, R.dimen.dimen_8dp, R.dimen.dimen_20dp, R.dimen.dimen_20dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("继续支付", (dialog, which) -> {
                    dialog.dismiss();
                }).setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("离开页面", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .build()
                .show();
    }

    @Override
    public void showResult(BaseBean bean) {
        // Dismisses the loading dialog shown on the Alipay success path, then closes the screen.
        ToastHelper.showToast("支付成功");
        LoadingDialogHelper.dismissCurrent();
        finish();
    }

    @Override
    public void showBalance(MyBalanceBean myBalanceBean) {
        // A null bean leaves both the label and the cached balance unchanged. Otherwise the label
        // shows the formatted amount in parentheses, and balance takes the raw rechargeAmounts.
        if (myBalanceBean != null) {
            this.mTvYue.setText("(" + NumberFormatUtils.formatTwoDecimals(myBalanceBean.rechargeAmounts) + "元)");
            this.balance = myBalanceBean.rechargeAmounts;
        }

    }

    @Override
    public void showBalanceError(String sign) {
        // Treats its argument as the order string for the Alipay SDK and starts payment.
        payWithAlipay(sign);
    }


    public void payWithAlipay(String payInfo) {
        // payV2 returns only after the payment flow ends, so it runs on a new thread. The result
        // map goes to payHandler rather than touching views from that thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = null;
                PayTask alipay = new PayTask(PayOrderActivity.this);
                result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
