/*
 * Saves a signature-name value. The logged-in user's customer id from UserSession and the given
 * userId go to the updateSignName API, with a progress dialog around the request. Success hands
 * the same userId back through onSignSaved, and failure shows the server message as a toast.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.contract.BlackListContract;

public class PhoneUpdatePresenter extends BasePresenter<BlackListContract.View2> implements BlackListContract.Presenter {

    @Override
    public void updateSignName(final String userId) {
        bindLifecycle(RetrofitClient.getDefaultApi().updateSignName(UserSession.getUser().customerId, userId), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                // The view receives the value it sent, not anything from the reply, which is read
                // as an untyped Object.
                view.onSignSaved(userId);
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }
}
