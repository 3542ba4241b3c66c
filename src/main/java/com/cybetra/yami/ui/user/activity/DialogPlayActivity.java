/*
 * Bottom-sheet dialog that takes a recharge amount and lets the user pay it with Alipay or WeChat.
 * The amount comes in through the arguments, and the presenter is asked for a luck count, which
 * showLuckCount stores. Tapping a payment row selects it and asks the presenter for an order. An
 * Alipay order runs on a worker thread and posts its result to a main-thread handler. The WeChat
 * result arrives as an EventBus event. Both success paths report the result, open
 * RechargeSuccessActivity with the money string and luck count, update the upload config and
 * dismiss the dialog.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garrolia.pick.core.json.ToastHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.applog.AppLogHelper;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.pay.PayResult;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;
import com.cybetra.yami.ui.user.bean.PayWxInfo;
import com.cybetra.yami.ui.user.contract.PayWxContract;
import com.cybetra.yami.ui.user.presenter.RechargePresenter;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;
import com.cybetra.yami.ui.user.utils.WechatPayUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 支付宝跟微信的支付确认界面
 *
 */

public class DialogPlayActivity extends BaseDialogFragment<RechargePresenter> implements PayWxContract.RechargeView {

    /**
     * what value of the Message that carries the Alipay result map from the pay thread to
     * payHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Filled from the "AMOUNT" argument. It is sent unchanged to the presenter and, with "00"
     * appended, to the success screen.
     */
    String amount;

    private FragmentActivity activity;

    //后台随机流量值
    private int luckCount;

    @BindView(R.id.zfb_way)
    ConstraintLayout mZfbWay;
    @BindView(R.id.wx_way)
    ConstraintLayout mWxWay;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;

    /**
     * Puts the amount in the arguments so initListener can read it back after the fragment is
     * recreated.
     */
    public static DialogPlayActivity newInstance(String amount) {
        Bundle args = new Bundle();
        args.putString("AMOUNT", amount);
        DialogPlayActivity fragment = new DialogPlayActivity();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge_cashnew;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so gravity and size are set here. The window is
        // full width and 120 dp high, converted to pixels for the current density.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int height = DensityUtils.dp2px(120);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    public void initData() {
        // Registration lets rechargeWepaySuccess receive the WeChat result. onDestroy removes it.
        EventBus.getDefault().register(this);
        presenter.attachView(this);
        // Kept for the WeChat install check and the PayTask constructor, which run outside this
        // method.
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {
        Bundle bundle = getArguments();
        // Needs a fragment made through newInstance. Otherwise getArguments returns null and this
        // line throws.
        amount = bundle.getString("AMOUNT");
        // Until showLuckCount runs, luckCount stays 0, and that 0 is what a quick success would
        // pass on.
        presenter.loadLuckCount(amount);
    }

    /**
     * Bound to the main looper so the pay thread's result is handled on the UI thread, where
     * toasts and starting activities are allowed.
     */
    private Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" counts as success. Any other status, including a null
                    // one, takes the failure branch and shows a toast.
                    if (TextUtils.equals(resultStatus, "9000")) {//返回成功
                        reportPayResult("支付宝支付", "支付成功");
                        Intent success = new Intent(context, RechargeSuccessActivity.class);
                        // Appends "00" to the amount string, e.g. "50" becomes "5000", the notes
                        // the success screen shows. The WeChat path passes the same.
                        success.putExtra("money", amount + "00");
                        success.putExtra("LUCK_COUNT", luckCount);
                        startActivity(success);
                        AppLogHelper.setUploadConfig(context, true, NumberFormatUtils.parseIntSafe(amount));
                        // The payment app may have been in the foreground and the state already
                        // saved. dismiss() would throw in that case, while this form does not.
                        dismissAllowingStateLoss();
                    } else {
                        reportPayResult("支付宝支付", "支付失败");
                        Toast.makeText(context, "支付未能成功，请尝试打开支付宝", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 10:
                    showCenterToast("000");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAlipayOrderReady(final String orderInfo) {
        payWithAlipay(orderInfo);
    }

    @Override
    public void startWxPay(PayWxInfo payWxInfo) {
        // If WeChat is missing, the user gets a toast and no payment starts.
        if (!(UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN))) {
            ToastHelper.showToast("Yami提示:您未安装微信");
        } else {
            //保存其appId
            SharedPrefs.getInstance().putString("wx_appid", payWxInfo.appId);
            // The appId is saved under "wx_appid" before the payment is launched.
            WechatPayUtil.getInstance(context).pay(payWxInfo);
        }
    }

    @Override
    public void showLuckCount(ChargeLuckCount entity) {
        // A null entity keeps the previous luckCount.
        if (entity != null) {
            luckCount = entity.getCount();
        }
    }

    /**
     * 支付宝支付
     */

    public void payWithAlipay(final String info) {
        // payV2 blocks until the user finishes in Alipay, so each payment gets a new thread. If it
        // throws, no message is posted and the dialog stays open with no feedback.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> resultMap = alipay.payV2(info, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = resultMap;
                    payHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void showCenterToast(String txt) {
        ToastHelper.showToast(txt);
    }

    @Subscriber(tag = "recharge_wechat_success")
    public void rechargeWepaySuccess(String error_code) {
        if (TextUtils.equals("-1", error_code)) {
            reportPayResult("微信支付", "支付失败");
        } else {
            reportPayResult("微信支付", "支付成功");
            Intent success = new Intent(context, RechargeSuccessActivity.class);
            success.putExtra("money", amount + "00");
            success.putExtra("LUCK_COUNT", luckCount);
            startActivity(success);
            AppLogHelper.setUploadConfig(context, true, NumberFormatUtils.parseIntSafe(amount));
            dismissAllowingStateLoss();
        }
    }

    /**
     * Sends one "recharge_payment_click" event whose params hold the payment method and status. If
     * building the JSON fails, the event is still sent with whatever params were set.
     */
    public void reportPayResult(String payment_method, String status) {
        JSONObject params = new JSONObject();
        try {
            params.put("payment_method", payment_method);
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages("recharge_payment_click", "立即支付点击", sourcePage, "recharge_page", params);
    }

    @OnClick({R.id.wx_way, R.id.zfb_way})
    public void onViewClicked(View view) {
        // The tapped row becomes selected and the other is cleared, so exactly one is selected.
        // That selection then decides which order is requested.
        switch (view.getId()) {
            case R.id.wx_way:
                mZfbWay.setSelected(false);
                mWxWay.setSelected(true);
                break;
            case R.id.zfb_way:
                mZfbWay.setSelected(true);
                mWxWay.setSelected(false);
                break;
        }
        //防连点
        if (!CommonUtils.isQuickClick()) {
            if (mZfbWay.isSelected()) {
                requestAlipayOrder();
            } else {
                requestWxOrder();
            }
        }
    }

    /**
     * 请求微信订单
     */
    private void requestWxOrder() {
        // Asks for the WeChat order with type "2".
        presenter.loadPayWxInfo(UserSession.getCustomerId(), amount, "2");
    }

    /**
     * 请求支付宝订单
     */
    private void requestAlipayOrder() {
        // The Alipay path goes through requestWxPay but passes type "1", unlike the "2" of the
        // WeChat request.
        presenter.requestWxPay(UserSession.getCustomerId(), amount, "1");
    }
}
