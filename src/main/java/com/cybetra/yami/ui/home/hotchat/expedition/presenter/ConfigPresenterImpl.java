/*
 * Implements the expedition config presenter. Each method builds a JSON body from the session's
 * customer id plus its own fields, sends it through the quaternary API, and routes the answer to
 * the attached view. Sending a treasure needs a logged-in session and splits results by
 * resultCode. Loading the config sends only the customer id and drops null or failed results
 * without telling the view.
 */
package com.cybetra.yami.ui.home.hotchat.expedition.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.TreasureModel;
import com.cybetra.yami.ui.home.bean.TreasureConfigBean;
import com.cybetra.yami.ui.home.hotchat.expedition.contract.ConfigContract;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 功能：远征配置逻辑处理
 */
public class ConfigPresenterImpl extends BasePresenter<ConfigContract.ConfigView> implements ConfigContract.ConfigPresenter {

    @Override
    public void sendTreasure(String treasureAmount, String password) {
        // When no user is logged in, the method returns without a request or any view callback.
        if (UserSession.isLoggedIn()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("customerId", UserSession.getCustomerId());
            params.put("uid", UserSession.getUid());
            params.put("treasureAmount", treasureAmount);
            // The password is sent under the key devilSign, so renaming that key changes the
            // request.
            params.put("devilSign", password);
            RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
            bindLifecycle(RetrofitClient.getQuaternaryApi().sendTreasure(requestBody),
                    new ApiSubscriber<TreasureModel>() {
                        @Override
                        protected void onSuccess(TreasureModel treasureModelResultBean) {
                            // Only a non-null body with resultCode 200 counts as success. Any
                            // other code goes to showSendError, with the code widened to double
                            // and the result message.
                            if (treasureModelResultBean != null && treasureModelResultBean.resultCode == 200) {
                                // 显示宝藏发送信息
                                view.showSendSuccess(treasureModelResultBean);
                            } else {
                                view.showSendError(treasureModelResultBean.resultCode, treasureModelResultBean.resultMsg);
                            }
                        }

                        // Request failures skip the view and only toast the message after the base
                        // handling.
                        @Override
                        protected void onFailureWithCode(String msg, int code) {
                            super.onFailureWithCode(msg, code);
                            ToastHelper.showToast(msg);
                        }
                    });
        }
    }

    @Override
    public void loadTreasureConfig() {
        // Unlike sendTreasure, this runs without a login check and sends only the customer id.
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getTreasureConfig(requestBody),
                new ApiSubscriber<TreasureConfigBean>() {
                    @Override
                    protected void onSuccess(TreasureConfigBean treasureConfigBean) {
                        if (treasureConfigBean != null) {
                            // 显示远征配置信息
                            view.showTreasureConfig(treasureConfigBean);
                        }
                    }

                    @Override
                    protected void onFailureWithCode(String msg, int code) {
                        super.onFailureWithCode(msg, code);
                    }
                });
    }
}
