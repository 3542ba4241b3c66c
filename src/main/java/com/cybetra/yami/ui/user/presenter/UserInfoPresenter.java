/*
 * Handles phone code verification and third-party login for a login-info screen. requestVerifyCode
 * asks the default API for a code and starts the view's countdown on success. verifyCode checks a
 * code through LoginApi and calls onCodeVerified. loginWithThirdParty logs in with WeChat and QQ
 * open ids and passes the returned User to onLoginSuccess. The presenter stores no phone or code,
 * so the two verification steps are linked only through the view.
 */
package com.cybetra.yami.ui.user.presenter;

import android.content.Context;
import com.cybetra.yami.common.base.BaseResponse;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.contract.LoginInfoContract;
import com.cybetra.yami.ui.user.login.LoginApi;

import rx.Observable;

public class UserInfoPresenter extends BasePresenter<LoginInfoContract.View>
        implements LoginInfoContract.LoginInfoPresenter {

    @Override
    public void requestVerifyCode(Context context, String phone, String nickName, String scene) {
        // Only phone and scene reach the request. context and nickName are accepted but not
        // sent.
        Observable<BaseResponse<String>> observable = RetrofitClient.getDefaultApi().updateUserInfo(phone, scene);
        bindLifecycle(observable, new ApiSubscriber() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object object) {
                // Success carries no data the view uses; it only starts the countdown. On failure
                // a toast is shown and startCountDown is not called.
                view.startCountDown();
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }
        });
    }

    @Override
    public void verifyCode(String phone, String customerId, String code) {
        // context is not a parameter of this method. No progress is shown for this check, and
        // failures reach the view with their code through showError.
        Observable<BaseResponse> observable = LoginApi.sendVerifyCode(context, phone, customerId, code);
        bindLifecycle(observable, new ApiSubscriber<String>() {

            @Override
            protected void onSuccess(String object) {
                // The returned string is not read; success alone signals that the code was
                // accepted.
                view.onCodeVerified();
            }
            @Override
            protected void onFailureWithCode(String msg, int code) {
                view.showError(msg, code);
            }


            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }

        });
    }

    @Override
    public void loginWithThirdParty(String wechatOpenId, String qqOpenId) {
        // Unlike the code check, this login shows progress. Errors go to showToast together
        // with the server code.
        Observable<BaseResponse<User>> observable = LoginApi.loginByWechat(context, wechatOpenId, qqOpenId, "");
        bindLifecycle(observable, new ApiSubscriber<User>() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(User user) {
                // The presenter keeps no copy of the User; it goes straight to onLoginSuccess.
                view.onLoginSuccess(user);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                view.showToast(msg, code);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

}
