/*
 * Runs the recharge screen's requests. requestWxPay fetches an order string and loadPayWxInfo
 * fetches a PayWxInfo, both from the tertiary API with customer id, price and sku. loadLuckCount
 * asks the secondary API for the ChargeLuckCount tied to an amount. Each result goes to its own
 * view callback. The two pay requests toast their failures. loadLuckCount overrides only
 * onSuccess, so its failures get only ApiSubscriber's default handling.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;
import com.cybetra.yami.ui.user.bean.PayWxInfo;
import com.cybetra.yami.ui.user.contract.PayWxContract;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import rx.Observable;

public class RechargePresenter extends BasePresenter<PayWxContract.RechargeView>
        implements PayWxContract.PayWxPresenter {

    @Override
    public void requestWxPay(String customerId, String payPrice, String sku) {
        // The returned string goes to onAlipayOrderReady unchanged, so any parsing of it happens in the
        // view.
        Observable<BaseResponse<String>> observable = RetrofitClient.getTertiaryApi().createWxPayOrder(customerId, payPrice, sku);
        // No progress indicator is shown for either pay request, because onStartRequest and
        // onRequestFinished are empty.
        bindLifecycle(observable, new ApiSubscriber<String>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(String object) {
                view.onAlipayOrderReady(object);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
            }

        });
    }

    @Override
    public void loadPayWxInfo(String customerId, String payPrice, String sku) {
        // Takes the same three arguments as requestWxPay but returns a structured PayWxInfo, which
        // is passed to startWxPay.
        Observable<BaseResponse<PayWxInfo>> observable = RetrofitClient.getTertiaryApi().getPayWxInfo(customerId, payPrice, sku);

        bindLifecycle(observable, new ApiSubscriber<PayWxInfo>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(PayWxInfo payWxInfo) {
                view.startWxPay(payWxInfo);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void loadLuckCount(String chargeAmount) {
        // Unlike the two pay requests, this one takes the customer id from UserSession rather than
        // from a parameter.
        String customerId = UserSession.getCustomerId();
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // chargeAmount is sent under the key "amount" exactly as given, with no parsing, so its
        // format is whatever the caller supplies.
        params.put("amount", chargeAmount);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        Observable<BaseResponse<ChargeLuckCount>> observable = RetrofitClient.getSecondaryApi().getChargeLuckCount(body);
        bindLifecycle(observable, new ApiSubscriber<ChargeLuckCount>() {
            @Override
            protected void onSuccess(ChargeLuckCount count) {
                view.showLuckCount(count);
            }
        });

    }

}
