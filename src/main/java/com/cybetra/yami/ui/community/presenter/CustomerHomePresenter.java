/*
 * Loads the home-page data of a given customer for the user-home view. The request carries the
 * target id and the logged-in id. Success hands the bean to the view, and failure shows the server
 * message as a toast. A static check compares an id with the session's customer id.
 */
package com.cybetra.yami.ui.community.presenter;

import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.contract.UserHomeContract;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;

/**
 * 用户首页
 */
public class CustomerHomePresenter extends BasePresenter<UserHomeContract.UserHomeView> implements UserHomeContract.Presenter {

    /**
     * TextUtils.equals treats two nulls as equal, so a null argument matches when the session has
     * no customer id either.
     */
    public static boolean isSelf(String customerId) {
        return TextUtils.equals(customerId, UserSession.getCustomerId());
    }


    @Override
    public void loadCustomerHome(String modCustomerId) {
        // Empty strings replace null or empty ids, so neither id parameter of the request is ever
        // null.
        String loginCustomerId = "";
        if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
            loginCustomerId = UserSession.getCustomerId();
        }
        String customerId = "";
        if (!TextUtils.isEmpty(modCustomerId)) {
            customerId = modCustomerId;
        }
        // The target id goes first and the login id second; the trailing 1 is passed to
        // getCustomerHome as is.
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerHome(customerId, loginCustomerId, 1), new ApiSubscriber<CustomerHomeBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(CustomerHomeBean result) {
                view.showCustomerHome(result);

            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);

            }

            @Override
            protected void onRequestFinished() {

            }
        });

    }


}
