/*
 * Presenter for order settings that sends requests to two remote APIs and passes the results to a
 * SettingContract.SettingView. loadSettings fetches skill info for the session's customer from the
 * tertiary API. saveSetting posts an OrderSetParams object as JSON and returns the outcome
 * together with the item view that triggered it. loadSwitchState and updateSkillPrice post
 * customer-id bodies to the gateway API. The hours and minutes lists are separate state, filled
 * only by initTimeOptions.
 */
package com.cybetra.yami.ui.payorder.presenter;

import com.google.gson.Gson;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.payorder.contract.SettingContract;
import com.cybetra.yami.ui.payorder.bean.OrderSetParams;
import com.cybetra.yami.ui.payorder.bean.SwitchStateBean;
import com.cybetra.yami.ui.payorder.bean.UpdateResult;
import com.cybetra.yami.ui.payorder.widget.OrderSettingItemView;
import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderSettingPresenter extends BasePresenter<SettingContract.SettingView> implements SettingContract.SettingCallback {
    /**
     * Both lists start empty and stay empty until initTimeOptions runs.
     */
    public ArrayList<String> hours = new ArrayList<>();
    public ArrayList<String> minutes = new ArrayList<>();

    /**
     * Appends two-digit labels, 00 to 23 to hours and 00 to 59 to minutes, so 7 becomes "07". Each
     * call appends again, so a second call leaves every label twice.
     */
    public void initTimeOptions() {
        for (int i = 0; i < 24; i++) {
            hours.add(i < 10 ? "" + "0" + i : "" + i);
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(i < 10 ? "0" + i : "" + i);
        }
    }

    @Override
    public void loadSettings() {
        // The customer id comes from UserSession, not from a parameter. Only success reaches the
        // view; the empty onFailure means a failed load shows nothing.
        bindLifecycle(RetrofitClient.getTertiaryApi().getSkillInfo(UserSession.getCustomerId()), new ApiSubscriber<SkillInfoNewOuter>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(SkillInfoNewOuter bean) {
                view.showSkillInfo(bean);
            }

            @Override
            protected void onFailure(String errorMsg) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void saveSetting(final OrderSettingItemView itemView, OrderSetParams setParams) {
        // Gson turns setParams into a JSON string, which is sent as the request body with a UTF-8
        // JSON media type.
        String jsonParams = new Gson().toJson(setParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        bindLifecycle(RetrofitClient.getTertiaryApi().updateOrderSetting(requestBody), new ApiSubscriber<UpdateResult>() {

            @Override
            public void onStartRequest() {
                // The progress shown here is hidden again in onRequestFinished.
                showProgress("", false);
            }

            @Override
            protected void onSuccess(UpdateResult bean) {
                // itemView is final so this callback can hand it back, letting the view apply the
                // result to the row that was changed.
                view.showUpdateResult(itemView, bean);
            }

            @Override
            protected void onFailure(String errorMsg) {
                ToastHelper.showToast(errorMsg);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    @Override
    public void loadSwitchState(String customerId) {
        // The body is a one-entry string map, {"customerId": customerId}, sent through the gateway
        // API rather than the tertiary one.
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getGatewayApi().getSwitchState(requestBody), new ApiSubscriber<SwitchStateBean>() {
            @Override
            protected void onSuccess(final SwitchStateBean bean) {
                // super runs first so the base subscriber's handling still applies before the view
                // is updated.
                super.onSuccess(bean);
                view.showSwitchState(bean);
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                super.onFailureWithCode(errorMsg, errorCode);
            }
        });
    }

    @Override
    public void updateSkillPrice(String customerId, int actionType) {
        // The map holds Object values because actionType is an int, so toObjectJsonBody is used
        // instead of toStringJsonBody.
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("actionType", actionType);
        RequestBody requestBody = RetrofitClient.toObjectJsonBody(params);
        // The response only reaches the debug log; the view is not told either way.
        bindLifecycle(RetrofitClient.getGatewayApi().notifyMatchSwitch(requestBody), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String bean) {
                super.onSuccess(bean);
                AppLogger.debug("notifyMatchSwitch sucessful");
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int errorCode) {
                super.onFailureWithCode(errorMsg, errorCode);
                AppLogger.debug("notifyMatchSwitch file");
            }
        });
    }
}
