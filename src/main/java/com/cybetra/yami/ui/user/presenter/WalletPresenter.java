/*
 * Backs the wallet recharge screen. It fetches the luck count for an amount, recharge order info,
 * WeChat pay parameters, rule info, customer center data, the TongLian rule and first-charge data,
 * each through one of three Retrofit APIs bound to the presenter lifecycle. Each request maps its
 * success to one view method; some show a toast on failure and others drop errors silently. The
 * two first-charge loaders return early, with no request, when the session has no customer id.
 */
package com.cybetra.yami.ui.user.presenter;

import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.home.bean.TongLianRule;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.PayWxInfo;
import com.cybetra.yami.ui.user.contract.ChargeContract;

import java.util.HashMap;

import okhttp3.RequestBody;

public class WalletPresenter extends BasePresenter<ChargeContract.ChargeView> implements ChargeContract.ChargePresenter {
    @Override
    public void loadData() {

    }

    @Override
    public void loadLuckCount(String money) {
        // Same body as ChargeLuckPresenter.loadLuckCount, customerId plus the amount string; here
        // the result goes to submitLuckCountRecharge.
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("amount", money);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getSecondaryApi().getChargeLuckCount(body), new ApiSubscriber<ChargeLuckCount>() {
            @Override
            protected void onSuccess(ChargeLuckCount response) {
                view.submitLuckCountRecharge(response);
            }
        });
    }

    @Override
    public void loadChargeInfo(String chargeType, String money, String channel) {
        // Charge type, amount and channel go to getChargeInfo as separate arguments, and the raw
        // string result reaches the view through onOrderInfoReady unchanged.
        bindLifecycle(RetrofitClient.getTertiaryApi().getChargeInfo(chargeType, money, channel), new ApiSubscriber<String>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(String response) {
                handleResult(response);
            }

            protected void handleResult(String result) {
                view.onOrderInfoReady(result);
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }
        });
    }

    @Override
    public void loadWxPayInfo(String chargeType, String money, String channel) {
        // Takes the same arguments as loadChargeInfo, but the response is parsed into PayWxInfo
        // and handed to launchWechatPay.
        bindLifecycle(RetrofitClient.getTertiaryApi().getPayWxInfo(chargeType, money, channel), new ApiSubscriber<PayWxInfo>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(PayWxInfo response) {
                view.launchWechatPay(response);
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }
        });
    }

    @Override
    public void loadRuleInfo(String nobleId) {
        // onFailure is empty, so when this request fails setPaymentEnabled is not called and no
        // message is shown.
        bindLifecycle(RetrofitClient.getTertiaryApi().getRuleInfo(nobleId), new ApiSubscriber<String>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(String response) {
                handleResult(response);
            }

            protected void handleResult(String result) {
                view.setPaymentEnabled(result);
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onFailure(String message) {
            }
        });
    }

    @Override
    public void loadCustomerCenter(Long customerId) {
        // The customer id is a Long here, unlike the string ids from UserSession used elsewhere in
        // this class.
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerCenter(customerId), new ApiSubscriber<CustomerCenterBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(CustomerCenterBean response) {
                view.showRechargeAmount(response);
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {
                // hideProgress runs when the request finishes, though onStartRequest shows no
                // progress of its own.
                hideProgress();
            }
        });
    }

    @Override
    public void loadTongLianRule() {
        // Takes no parameters; failures are ignored, and setTongLianShown is called only on
        // success.
        bindLifecycle(RetrofitClient.getDefaultApi().getTongLianRule(), new ApiSubscriber<TongLianRule>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(TongLianRule response) {
                view.setTongLianShown(response);
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(String message) {

            }
        });
    }

    public void loadFirstChargeDisplay() {
        // With no customer id in the session the method returns before building a request, so the
        // view gets no banner callback.
        if (TextUtils.isEmpty(UserSession.getCustomerId())) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getSecondaryApi().getDisplayFirstCharge(body), new ApiSubscriber<DisplayFirstCharge>() {
            @Override
            protected void onSuccess(DisplayFirstCharge response) {
                view.showFirstChargeBanner(response);
            }
        });
    }

    public void loadFirstChargeBonus() {
        // The id is read once into a local, so the empty check and the request body use the same
        // value.
        String customerId = UserSession.getCustomerId();
        if (TextUtils.isEmpty(customerId)) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getSecondaryApi().getFirstChargeBonus(body), new ApiSubscriber<FirstChargeBonus>() {
            @Override
            protected void onSuccess(FirstChargeBonus response) {
                // Only success is handled; the other callbacks use ApiSubscriber's defaults.
                view.showFirstChargeDialog(response);
            }
        });
    }
}
