/*
 * Adds or removes a customer as an operator of a given type through the secondary API. Both calls
 * send the customer id and the type, converted to a string, as a JSON body. Adding shows the
 * returned SwitchOperBean. Removing ignores the response content and tells the view which type's
 * count to refresh. Every failure callback in both requests shows its message as a toast.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.contract.SwitchOperContract;
import com.cybetra.yami.ui.chatroom.model.SwitchOperBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SwitchOperPresenter extends BasePresenter<SwitchOperContract.SwitchOperView> implements SwitchOperContract.SwitchOperCallback {

    public SwitchOperPresenter(SwitchOperContract.SwitchOperView rootView) {
        super(rootView);
    }

    @Override
    public void addOperator(String customerId, int type) {
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        // type + "" turns the int into its decimal text, so type 2 is sent as "2".
        param.put("type", type + "");
        RequestBody body = RetrofitClient.toStringJsonBody(param);
        bindLifecycle(RetrofitClient.getSecondaryApi().addOperator(body), new ApiSubscriber<SwitchOperBean>() {
            @Override
            protected void onSuccess(SwitchOperBean o) {
                view.showOperatorSwitch(o);
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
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

    @Override
    public void removeOperator(String customerId, int type) {
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("type", type + "");
        RequestBody body = RetrofitClient.toStringJsonBody(param);
        // The response is read as a plain String, but its content is not used.
        bindLifecycle(RetrofitClient.getSecondaryApi().removeOperator(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String o) {
               refreshOperatorCount(o);
            }

            // Passes the type captured from removeOperator rather than anything from the response,
            // so the view gets the same type that was sent.
            protected void refreshOperatorCount(String o){
                view.showOperatorCount(type);
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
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
