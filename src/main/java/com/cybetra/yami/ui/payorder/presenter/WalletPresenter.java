/*
 * Presenter for wallet requests to the tertiary API, each passing its response straight to a
 * BalanceContract.BalanceView method and showing failures as a toast. loadBalance fetches a result
 * as a plain BaseBean, checkBalance fetches a MyBalanceBean, and withdrawBalance sends a customer
 * id with a key and passes on the returned string. None of the three shows progress or does
 * anything in onStartRequest or onRequestFinished.
 */
package com.cybetra.yami.ui.payorder.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.payorder.contract.BalanceContract;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

public class WalletPresenter extends BasePresenter<BalanceContract.BalanceView> implements BalanceContract.BalanceCallback {

    @Override
    public void loadBalance(String customId) {
        // The response is typed only as BaseBean, so the view receives no balance fields from this
        // call.
        bindLifecycle(RetrofitClient.getTertiaryApi().getBalanceResult(customId), new ApiSubscriber<BaseBean>() {

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(BaseBean bean) {
                view.showResult(bean);
            }

            @Override
            protected void onFailure(String errorMsg) {
                // Unlike the other two requests, failure here also hides any progress indicator
                // before the toast.
                hideProgress();
                ToastHelper.showToast(errorMsg);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void checkBalance(String customId) {
        bindLifecycle(RetrofitClient.getTertiaryApi().getMyBalance(customId), new ApiSubscriber<MyBalanceBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(MyBalanceBean result) {
                view.showBalance(result);
            }

            @Override
            protected void onFailure(String errorMsg) {
                ToastHelper.showToast(errorMsg);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void withdrawBalance(String customerId, String key) {
        bindLifecycle(RetrofitClient.getTertiaryApi().withdrawBalance(customerId, key), new ApiSubscriber<String>() {

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(String bean) {
                // A successful response string goes to showBalanceError as it is; only a failed
                // request shows a toast instead.
                view.showBalanceError(bean);
            }

            @Override
            protected void onFailure(String errorMsg) {
                ToastHelper.showToast(errorMsg);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }
}
