/*
 * Loads a customer home page and passes it to CustomerHomeView, showing plain failures as a toast.
 */
package com.cybetra.yami.ui.home.presenter;

import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.home.contract.PersonalInfoContract.CustomerHomeContract;
import com.cybetra.yami.ui.home.contract.PersonalInfoContract.CustomerHomeView;

public class CustomerHomePresenter extends BasePresenter<CustomerHomeView> implements CustomerHomeContract {

    /**
     * Static, so callers can compare an id against the session without an instance; two nulls
     * compare equal under TextUtils.equals.
     */
    public static boolean isCurrentCustomer(String customerId) {
        return TextUtils.equals(customerId, UserSession.getCustomerId());
    }

    @Override
    public void loadCustomerHome(String customerId) {
        // A missing session or customer id is sent as an empty string, never null, and unlike the
        // detail presenter no noble wear request follows success.
        String uid = "";
        String cid = "";
        if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
            cid = UserSession.getCustomerId();
        }
        if (!TextUtils.isEmpty(customerId)) {
            uid = customerId;
        }
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerHome(uid, cid, 1),new ApiSubscriber<CustomerHomeBean>(){

            @Override
            protected void onSuccess(CustomerHomeBean bean) {
                view.showCustomerHome(bean);

            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }
}
