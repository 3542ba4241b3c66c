/*
 * Fetches the signed-in customer's balance and submits exchange requests through the tertiary API,
 * reporting results to a View2. Each request is wrapped by bindLifecycle with an ApiSubscriber
 * whose callbacks send success to the view and failure messages to a toast. Only the exchange
 * submission shows and hides a progress indicator around its request.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.contract.BalanceContract;

import java.util.HashMap;

import okhttp3.RequestBody;

public class BalancePresenter extends BasePresenter<BalanceContract.View2> implements BalanceContract.Presenter {

    @Override
    public void getBalance(String phone) {
        // The balance request is keyed by the customer id held in UserSession.
        String appId = UserSession.getCustomerId();
        bindLifecycle(RetrofitClient.getTertiaryApi().getMyBalance(appId), new ApiSubscriber<MyBalanceBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(MyBalanceBean result) {
                view.showBalance(result);
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void submitBind(String exchangeCode, String coins, String alipayAccount) {
        UserSession.getAppId();
        HashMap<String, String> map = new HashMap<>();
        // The three arguments go into the JSON body in order under the keys customerId, type and
        // amount, so callers must pass them in that order.
        map.put("customerId", exchangeCode);
        map.put("type", coins);
        map.put("amount", alipayAccount);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getTertiaryApi().submitExchange(requestBody), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                // The raw ApiSubscriber hands over an untyped result, which is cast to String
                // before it reaches the view.
                handleResult((String) result);
            }

            protected void handleResult(String result) {
                // The text is passed on through view.onExchangeSuccess.
                view.onExchangeSuccess(result);

            }

            @Override
            protected void onFailure(String message) {
                // Plain failures are routed to onFailureWithCode with the fixed code 9999, so both
                // failure paths end in the same toast.
                onFailureWithCode(message, 9999);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                ToastHelper.showToast(message);

            }

            @Override
            protected void onRequestFinished() {
                // Hides the progress indicator that onStartRequest showed.
                hideProgress();
            }
        });
    }
}
