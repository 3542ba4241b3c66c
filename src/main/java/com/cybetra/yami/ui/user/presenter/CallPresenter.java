/*
 * Ends voice calls and checks a user's identity status for the call screen, sending each request
 * through the shared Retrofit API and binding it to the presenter's lifecycle with bindLifecycle.
 * hangUpCall sends the hang-up to the server, tells the view and then ends the local call session
 * held by the RongCloud call client. checkUserIdentity posts a JSON body and passes the returned
 * identity status to the view.
 */
package com.cybetra.yami.ui.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.bean.UserRCheckResultBean;
import com.cybetra.yami.ui.user.contract.CallContract;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 通话Presenter实现类
 */
public class CallPresenter extends BasePresenter<CallContract.View>
        implements CallContract.Presenter {
    /**
     * 挂断本次通话
     */
    @Override
    public void hangUpCall(String callId) {
        // The server request is only started here and its callbacks are all empty, so the result
        // of the server hang-up never reaches the view.
        bindLifecycle(RetrofitClient.getDefaultApi().hangUpCall(callId), new ApiSubscriber<Object>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(Object response) {
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(String message) {
            }
        });
        // Runs right after the request is started and does not wait for a reply, so the view hears
        // about the hang-up even if the server call later fails.
        view.onLogoutSuccess();
        // The local hang-up uses the id of the client's current session, not the callId argument;
        // with no client instance or no active session nothing is hung up locally.
        RongCallClient instance = RongCallClient.getInstance();
        if (instance != null) {
            RongCallSession callSession = instance.getCallSession();
            if (callSession != null) {
                RongCallClient.getInstance().hangUpCall(callSession.getCallId());
            }
        }
    }

    @Override
    public void checkUserIdentity(String id, String customerId) {
        // The body has two keys, uid and customerId, both taken as given from the arguments.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", id);
        jsonObject.put("customerId", customerId) ;

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());

        bindLifecycle(RetrofitClient.getDefaultApi().checkUserIdentity(body), new ApiSubscriber<UserRCheckResultBean>() {
            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                ToastHelper.showToast(message);
            }

            @Override
            public void onNext(UserRCheckResultBean userRCheckResultBean) {
                handleResult(userRCheckResultBean);
            }

            public void handleResult(UserRCheckResultBean userRCheckResultBean) {
                super.onNext(userRCheckResultBean);
                // Loading is dismissed only on this success path; the failure path above only runs
                // the base handling and shows a toast.
                view.dismissLoading();
                view.openIdentityAuth(userRCheckResultBean.identityStatus);
            }
        });


    }
}
