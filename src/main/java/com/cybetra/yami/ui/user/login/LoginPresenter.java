/*
 * Requests a login code through the default API with a mobile number and a scene, then reports the
 * outcome to a small view interface. The call runs inside the host presenter's bindLifecycle,
 * which receives the request and an ApiSubscriber. Success maps to onCodeSent, failure forwards
 * the message and code, and the start and finish hooks are empty.
 */
package com.cybetra.yami.ui.user.login;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;

public class LoginPresenter {

    public interface LoginView {
        void onCodeSent();

        void onLoginError(String msg, int code);
    }

    /**
     * Both fields are set once in the constructor and never checked, so a null host fails on the
     * first requestLogin.
     */
    private LoginView view;
    private BasePresenter host;

    public LoginPresenter(LoginView view, BasePresenter host) {
        this.view = view;
        this.host = host;
    }

    public void requestLogin(String mobile, String verifyCode, String scene) {
        // Passes the request and its subscriber to the host's bindLifecycle instead of subscribing
        // here.
        host.bindLifecycle(RetrofitClient
                .getDefaultApi()
                .requestLogin(mobile, scene), new ApiSubscriber() {
            @Override
            protected void onSuccess(Object data) {
                // The response data is not read; success only triggers onCodeSent.
                view.onCodeSent();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                view.onLoginError(msg, code);
            }

            // Both hooks are overridden with empty bodies, so this request adds no loading UI of
            // its own.
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }
}
