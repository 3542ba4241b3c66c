/*
 * Asks the server for a user's identity verification status by posting uid and customerId as JSON,
 * then passes the result's identityStatus to the view. The subscriber is declared without a type
 * argument, so the result arrives as Object and is cast to UserRCheckResultBean in onNext. Coded
 * failures go to the view's showToast.
 */
package com.cybetra.yami.ui.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.bean.UserRCheckResultBean;
import com.cybetra.yami.ui.user.contract.AnchorContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IdentityCheckPresenter extends BasePresenter<AnchorContract.UserAuthenticationView> implements AnchorContract.AnchorPresenter{

    @Override
    public void checkIdentity(String uid, String customerId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("customerId", customerId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());

        bindLifecycle(RetrofitClient.getDefaultApi().checkIdentityStatus(body), new ApiSubscriber() {
            @Override
            public void onNext(Object object){
                // super.onNext runs before the view is touched, so whatever the base subscriber
                // does with each result happens first.
                super.onNext(object);
                view.dismissLoading();
                view.showCheckStatus(((UserRCheckResultBean)object).identityStatus);
            }
            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                view.showToast(message);
            }

        });
    }
}
