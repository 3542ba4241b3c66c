/*
 * Loads customer service data for a user id and type, showing a progress indicator while the
 * request runs and handing the string result to the view. A failure always raises a toast, and
 * server code 1404 also asks the view to offer a retry.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.contract.PendingContract;

public class CustomerServicePresenter extends BasePresenter<PendingContract.PendingView> implements PendingContract.PendingPresenter {
    public void loadCustomerService(String userId, String type) {
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerService(userId, type), new ApiSubscriber<String>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(String response) {
                handleResult(response);
            }

            protected void handleResult(String result) {
                view.onResult(result);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }

            // Does not call super, so this toast and the 1404 check take the place of the base
            // failure handling.
            @Override
            protected void onFailureWithCode(String message, int code) {
                ToastHelper.showToast(message);
                // 1404 is the only code that triggers showRetry; any other code gets just the
                // toast.
                if (code == 1404) {
                    view.showRetry();
                }
            }
        });
    }
}
