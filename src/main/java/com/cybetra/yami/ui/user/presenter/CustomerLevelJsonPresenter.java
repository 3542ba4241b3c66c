/*
 * Fetches a customer's level for the CustomerLevelView by posting a JSON body that holds only the
 * customer id, then hands the parsed CustomerLevelBean to showCustomerLevel. The request goes
 * through bindLifecycle. A progress indicator is shown when the request starts and hidden when it
 * finishes, and a failure reaches the user only as a toast.
 */
package com.cybetra.yami.ui.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.user.bean.CustomerLevelBean;
import com.cybetra.yami.ui.user.contract.CustomerLevelContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CustomerLevelJsonPresenter extends BasePresenter<CustomerLevelContract.CustomerLevelView> implements CustomerLevelContract.CustomerLevelPresenter{

    @Override
    public void loadCustomerLevel(String customerId) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", customerId);

        // The fastjson object is serialized into a body sent with a UTF-8 JSON media type; the
        // same string is logged on the next line.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());
        AppLogger.info(jsonObject.toJSONString());

        bindLifecycle(RetrofitClient.getDefaultApi().getCustomerLevel(body), new ApiSubscriber<CustomerLevelBean>() {


            @Override
            public void onStartRequest() {
                // The progress shown here is paired with hideProgress in onRequestFinished.
                showProgress("", false);
            }

            @Override
            protected void onSuccess(CustomerLevelBean bean) {
                view.showCustomerLevel(bean);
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
