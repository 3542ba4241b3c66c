/*
 * Loads a customer's level by id for the detail view and delivers the CustomerLevelBean to
 * showCustomerLevelDetail. The id goes straight into getCustomerLevelById with no JSON body.
 * Progress brackets the request, and failures are only toasted.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.bean.CustomerLevelBean;
import com.cybetra.yami.ui.user.contract.CustomerLevelDetailContract;

public class CustomerLevelPresenter extends BasePresenter<CustomerLevelDetailContract.CustomerLevelDetailView> implements CustomerLevelDetailContract.CustomerLevelDetailPresenter {

    @Override
    public void loadLevelByCustomerId(String customerId) {
        // No request body is built here; the id string is the API call's only argument.
        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerLevelById(customerId), new ApiSubscriber<CustomerLevelBean>() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(CustomerLevelBean bean) {
                view.showCustomerLevelDetail(bean);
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
