/*
 * Loads a live user card for a viewed customer, enriches it with that customer's noble wear info,
 * and follows users. The card request posts a JSON body to the quaternary API. When the card
 * arrives, the view shows it at once and loadNobleWear starts a second request. The same bean, now
 * carrying the wear info, is then shown again, so the view receives the card twice when both
 * requests succeed.
 */
package com.cybetra.yami.ui.msg.presenter;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.msg.view.LiveUserCardContract;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FocusPresenter extends BasePresenter<LiveUserCardContract.View2> implements LiveUserCardContract.Listener {
    @Override
    public void onSuccessWithDetails(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, int loginManageLevel) {
        final JSONObject param = new JSONObject();
        param.put("viewUid", viewUid);
        param.put("viewCustomerId", viewCustomerId);
        param.put("loginUid", loginUid);
        param.put("loginCustomerId", loginCustomerId);
        param.put("roomId", roomId);
        param.put("loginManageLevel", loginManageLevel);
        // The body is built by hand as JSON with an explicit UTF-8 media type, whereas
        // loadNobleWear uses RetrofitClient.toStringJsonBody.
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, param.toJSONString());
        // The whole request body, all ids included, is written to the app log.
        AppLogger.info("body=" + param.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getUserCard(body), new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                // Raw subscriber: onNext casts the payload, so a payload that is not a
                // LiveUserCardBean throws ClassCastException.
                LiveUserCardBean bean = (LiveUserCardBean) o;
                handleCard(bean);
            }


            public void handleCard(LiveUserCardBean bean) {
                // ApiSubscriber's own onNext is called first, before the view update.
                super.onNext(bean);
                view.showLiveUserCard(bean);
                // Wear info is requested for viewCustomerId, the viewed customer, not the
                // logged-in one.
                loadNobleWear(viewCustomerId, bean);
            }
        });
    }

    public void loadNobleWear(String customerId, LiveUserCardBean bean) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("customerId", customerId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(hashMap);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getNobleWearInfo(requestBody), new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                NobleWearInfo wearInfo = (NobleWearInfo) o;
                handleWear(wearInfo);
            }

            public void handleWear(NobleWearInfo info) {
                super.onNext(info);
                // A null card leaves nothing to attach the wear info to, so the view is not called
                // a second time.
                if (bean != null) {
                    bean.noblewearInfo = info;
                    view.showLiveUserCard(bean);
                }
            }
        });
    }

    @Override
    public void followUser(String customerId, String targetId, String customerName) {
        bindLifecycle(RetrofitClient.getDefaultApi().follow(customerId, targetId, customerName), new ApiSubscriber<FocusBean>() {
            @Override
            protected void onSuccess(FocusBean focusBean) {
                // Only the customer name is passed on. onFailure stays silent, while coded
                // failures show their message as a toast.
                view.onFollowSuccess(customerName);
            }

            @Override
            protected void onFailure(String errorMessage) {

            }

            @Override
            protected void onFailureWithCode(String errorMessage, int businessCode) {
                ToastHelper.showToast(errorMessage);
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
