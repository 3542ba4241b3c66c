/*
 * Fetches the balance for a WeChat open id from the tertiary API and hands the returned
 * MyBalanceBean to the view's showWithdrawResult. Any failure message is shown as a toast.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.contract.WithdrawContract;

public class BalancePresenter2 extends BasePresenter<WithdrawContract.View2> implements WithdrawContract.Presenter {

    @Override
    public void withdraw(String wechatOpenId) {
        // The request made here is getMyBalance, keyed by the open id. The start and finish
        // callbacks are empty, so no progress dialog appears.
        bindLifecycle(RetrofitClient.getTertiaryApi().getMyBalance(wechatOpenId), new ApiSubscriber<MyBalanceBean>() {
            @Override
            protected void onSuccess(MyBalanceBean s) {
                view.showWithdrawResult(s);
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }
}
