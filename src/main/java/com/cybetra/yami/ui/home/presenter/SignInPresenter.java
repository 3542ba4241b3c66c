/*
 * Records a daily sign-in click for analytics, then signs in the session's customer through the
 * secondary API and shows the result, toasting plain failures.
 */
package com.cybetra.yami.ui.home.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.SignInSuccessEntity;
import com.cybetra.yami.ui.home.contract.SignInContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInPresenter extends BasePresenter<SignInContract.SignInView> implements SignInContract.Presenter {

    @Override
    public void signIn(int contentTitle) {
        // The analytics payload uses org.json, whose put declares a checked JSONException; a
        // failure is only printed, and the tracking call still runs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content_title", contentTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages("daily_sign_click", "每日签到点击", "", "daily_sign_page", jsonObject);

        // The request body uses fastjson, named in full because the org.json JSONObject is the one
        // imported.
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("customerId", UserSession.getCustomerId());
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        bindLifecycle(RetrofitClient.getSecondaryApi().signIn(params),new ApiSubscriber(){

            @Override
            public void onNext(Object o) {
                // The reply is cast to SignInSuccessEntity and passed straight to the view; base
                // onNext is not called here.
                handleSignInResult((SignInSuccessEntity) o);
            }

            public void handleSignInResult(SignInSuccessEntity baseEntity) {
                view.showSignInSuccess(baseEntity);
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

        });
    }
}
