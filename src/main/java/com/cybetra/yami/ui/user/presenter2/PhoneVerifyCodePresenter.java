/*
 * Sends three phone-account requests through the default Retrofit API, each tied to the
 * presenter's lifecycle by bindLifecycle. The phone number and customer id are read from
 * UserSession at call time. sendVerifyCode and verifyPhoneCode report their Boolean answers to
 * different view callbacks and show the server message as a toast on failure. logout ignores the
 * answer to its request.
 */
package com.cybetra.yami.ui.user.presenter2;

import com.garrolia.pick.core.json.CustomToast;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.contract.extra.ChatListContract;

import java.util.HashMap;

import okhttp3.RequestBody;

public class PhoneVerifyCodePresenter extends BasePresenter<ChatListContract.View2> implements ChatListContract.Presenter {

    /**
     * Requests a code for the session phone. The server's Boolean goes to view.onCodeSent.
     */
    @Override
    public void sendVerifyCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNum", UserSession.getPhone());
        RequestBody json = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getDefaultApi().sendVerifyCode(json), new ApiSubscriber<Boolean>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Boolean bean) {
                view.onCodeSent(bean);
            }

            @Override
            protected void onFailure(String msg) {
                // A failure only toasts the message; the view gets no callback.
                CustomToast.show(msg);
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * key is the code the user typed, sent with the user code and phone. Its Boolean goes to
     * view.onAccountCancelResult rather than onCodeSent, so the view can tell this answer from the send
     * answer.
     */
    @Override
    public void verifyPhoneCode(String key) {
        HashMap<String, String> p = new HashMap<>();
        p.put("userCode", UserSession.getCustomerId());
        p.put("phoneNum", UserSession.getPhone());
        // The code is sent exactly as given, with no trimming or check here, so an empty key still
        // reaches the server.
        p.put("verifyCode", key);
        RequestBody json = RetrofitClient.toStringJsonBody(p);

        bindLifecycle(RetrofitClient.getDefaultApi().verifyPhoneCode(json), new ApiSubscriber<Boolean>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Boolean bean) {
                view.onAccountCancelResult(bean);
            }

            @Override
            protected void onFailure(String msg) {
                CustomToast.show(msg);
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void logout(String customerId) {
        // Reports the customer id and then calls view.logoutToHome right after subscribing,
        // without waiting for the answer. Both success and failure of the report are ignored.
        bindLifecycle(RetrofitClient.getDefaultApi().reportId(customerId), new ApiSubscriber<Object>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(Object bean) {

            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
        view.logoutToHome();
    }
}
