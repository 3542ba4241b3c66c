/*
 * Drives a profile screen for another customer. It loads that customer's home data and checks,
 * adds or removes them on the blacklist. Blacklist changes go to the server first and, on success,
 * are mirrored into the Rong IM client; the view is told only after both steps. The home lookup
 * takes ids from UserSession and the argument, while the blacklist methods take both ids from the
 * caller.
 */
package com.cybetra.yami.ui.msg.presenter;

import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.view.CustomerHomeContract;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ContactPresenter extends BasePresenter<CustomerHomeContract.View2> implements CustomerHomeContract.Listener {
    @Override
    public void loadCustomerHome(String customerId) {
        // local and target start empty and are replaced only by non-empty values, so a null or
        // empty id reaches the API as an empty string. An exception while reading the session also
        // leaves the defaults.
        String local = "";
        String target = "";
        try {
            if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
                local = UserSession.getCustomerId();
            }
            if (!TextUtils.isEmpty(customerId)) {
                target = customerId;
            }
        } catch (Exception e) {
        }
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerHome(target, local, 1), new ApiSubscriber<CustomerHomeBean>() {
            @Override
            protected void onSuccess(CustomerHomeBean customerHomeBean) {
                // Success hands the bean straight to the view. Only onFailure is overridden, so
                // coded failures are left to ApiSubscriber's own onFailureWithCode.
                view.showCustomerHome(customerHomeBean);
            }

            @Override
            protected void onFailure(String s) {
                ToastHelper.showToast(s);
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
    public void queryBlacklist(String localId, String targetId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("customerId", localId);
        hashMap.put("blackCustomerId", targetId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(hashMap);
        bindLifecycle(RetrofitClient.getDefaultApi()
                .checkBlacklist(requestBody), new ApiSubscriber() {
            @Override
            protected void onSuccess(Object o) {
                String msg = (String) o;
                showFollowError(msg);
            }

            // Forwards the server's string to the view as the blacklist state; the view decides
            // what the string means.
            protected void showFollowError(String error) {
                view.showBlacklistState(error);
            }

            // Both failure handlers are empty, so on failure the view is not called and gets no
            // blacklist state.
            @Override
            protected void onFailure(String s) {

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {

            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            public void onStartRequest() {

            }
        });
    }

    @Override
    public void addToBlacklist(String localId, String targetId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("customerId", localId);
        hashMap.put("blackCustomerId", targetId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(hashMap);
        bindLifecycle(RetrofitClient.getDefaultApi()
                .addBlack(requestBody), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object o) {
                // The same targetId sent to the server as blackCustomerId is added to the IM
                // blacklist.
                ImMessageManager.addToBlacklist(targetId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        view.onBlacklistAdded();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // An IM failure after a server success still reports failure to the view,
                        // although the server already accepted the entry.
                        ToastHelper.showToast(errorCode.getMessage());
                        view.onBlacklistFailed();
                    }
                });
            }

            @Override
            protected void onFailure(String s) {
                // Server failures call onBlacklistFailed without a toast, whereas removal toasts
                // the message instead.
                view.onBlacklistFailed();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                view.onBlacklistFailed();
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            public void onStartRequest() {

            }
        });
    }

    @Override
    public void removeFromBlacklist(String localId, String targetId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("", "");
        hashMap.put("customerId", localId);
        hashMap.put("blackCustomerId", targetId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(hashMap);
        bindLifecycle(RetrofitClient.getDefaultApi()
                .removeBlack(requestBody), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object o) {
                // Removal mirrors add, with the server first and then IM. On an IM error only a
                // toast is shown, and onBlacklistRemoved is not called.
                ImMessageManager.removeFromBlacklist(targetId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        view.onBlacklistRemoved();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastHelper.showToast(errorCode.getMessage());
                    }
                });
            }

            @Override
            protected void onFailure(String s) {
                ToastHelper.showToast(s);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            public void onStartRequest() {

            }
        });
    }
}
