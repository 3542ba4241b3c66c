/*
 * Requests an SMS code for a phone number and submits an application for a given customer, each
 * through the default API. Both report success to the view through showCountdown and failures
 * through a toast. Only the SMS request shows and hides progress.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.contract.SmsCodeContract;

public class UserSimplePresenter extends BasePresenter<SmsCodeContract.View2> implements SmsCodeContract.Presenter {

    @Override
    public void requestSmsCode(String getCodeUserPhoneNumber) {
        bindLifecycle(RetrofitClient.getDefaultApi().requestSmsCode(getCodeUserPhoneNumber), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                // The countdown starts only after the server accepts the request, so a failed
                // request does not start it.
                view.showCountdown();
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

    /** Applies the user as an anchor; the view shows its confirmation once the server accepts. */
    public void submitApply(String customerId) {
        // Unlike requestSmsCode, this request calls neither showProgress nor hideProgress.
        bindLifecycle(RetrofitClient.getDefaultApi().submitApplyBigv(customerId), new ApiSubscriber() {
            @Override
            protected void onSuccess(Object result) {
                view.showCountdown();
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }
        });
    }
}
