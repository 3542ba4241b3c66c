/*
 * Sends a feedback message with the sender's name, content and contact through the default API. It
 * shows a progress indicator during the request, tells the view on success and toasts the failure
 * message.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.contract.ThirdPartyContract;

public class UserRequestPresenter extends BasePresenter<ThirdPartyContract.View2> implements ThirdPartyContract.Presenter {

    @Override
    public void submitFeedback(String originatorName, String contents, String contactWay) {
        bindLifecycle(RetrofitClient.getDefaultApi().submitFeedback(originatorName, contents, contactWay), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                // Success carries no data to the view, so showSuccess is its only signal.
                view.showSuccess();
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }
        });
    }
}
