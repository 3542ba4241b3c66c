/*
 * Loads the wallet balance from the tertiary API and hands the MyBalanceBean to the view's
 * showBalance. It makes the same getMyBalance call as BalancePresenter2, but keyed by the session
 * customer id rather than by an open id.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.contract.RechargeContract;

public class WalletPresenter2 extends BasePresenter<RechargeContract.View2> implements RechargeContract.Presenter {

    @Override
    public void loadBalance(String customerId) {
        // The balance is looked up for the UserSession customer id. No progress dialog is shown.
        // Failures show a toast, and success goes to showBalance.
        bindLifecycle(RetrofitClient.getTertiaryApi().getMyBalance(UserSession.getCustomerId()), new ApiSubscriber<MyBalanceBean>() {
            @Override
            protected void onSuccess(MyBalanceBean s) {
                // The bean is passed on as received, and reading its fields is left to the view.
                view.showBalance(s);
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
