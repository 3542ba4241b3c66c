/*
 * Fetches paged message orders and sends order actions to the tertiary API on behalf of
 * MsgOrderView. Listing, handling and completing are independent calls. After a successful handle
 * or completion the view is told with an empty string, whatever ReceiverOrderBean came back.
 */
package com.cybetra.yami.ui.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.home.bean.MsgOrderBean;
import com.cybetra.yami.ui.home.contract.MsgOrderContract.MsgOrderView;
import com.cybetra.yami.ui.home.contract.MsgOrderContract.OrderContract;
import com.cybetra.yami.ui.payorder.bean.ReceiverOrderBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderPresenter extends BasePresenter<MsgOrderView> implements OrderContract {
    @Override
    public void loadOrders(String customerId, String page) {
        // page goes out as a string under pageIndex, unchanged, so the caller decides how pages
        // are numbered.
        JSONObject body = new JSONObject();
        body.put("customerId", customerId);
        body.put("pageIndex", page);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        AppLogger.info("body="+body.toJSONString());
        bindLifecycle(RetrofitClient.getTertiaryApi().getMsgOrders(params),new ApiSubscriber<List<MsgOrderBean>>(){

            @Override
            protected void onSuccess(List<MsgOrderBean> list) {
                view.onOrdersLoaded(list);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onRequestFinished() {

            }

            // Both failure paths are empty, so a failed page load leaves the view unchanged and
            // shows no toast.
            @Override
            protected void onFailure(String message) {

            }

            @Override
            protected void onFailureWithCode(String message, int code) {

            }
        });
    }

    @Override
    public void handleOrder(String orderId, String type) {
        // type is passed through as given; which values are accepted is decided by the server.
        HashMap<String, String> body = new HashMap<>();
        body.put("orderId", orderId);
        body.put("type", type);
        RequestBody params = RetrofitClient.toStringJsonBody(body);
        bindLifecycle(RetrofitClient.getTertiaryApi().handleOrder(params),new ApiSubscriber<ReceiverOrderBean>(){
            @Override
            public void onStartRequest() {
            }
            // Only plain failures toast here; coded failures are left to the base subscriber,
            // whereas completeOrder toasts both kinds.
            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }
            @Override
            protected void onSuccess(ReceiverOrderBean bean) {
                view.onOrderUpdated("");
            }
            @Override
            protected void onRequestFinished() {

            }
        });

    }

    @Override
    public void completeOrder(String orderId) {
        // The body holds just the order id and is logged before being sent.
        JSONObject body = new JSONObject();
        body.put("orderId", orderId);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        AppLogger.info("body="+body.toJSONString());
        bindLifecycle(RetrofitClient.getTertiaryApi().completeOrder(params),new ApiSubscriber<ReceiverOrderBean>(){
            @Override
            protected void onSuccess(ReceiverOrderBean bean) {
                // The view gets an empty string, and a failed completion is shown as a toast.
                view.onOrderUpdated("");
            }
            @Override
            public void onStartRequest() {

            }
            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }
            @Override
            protected void onFailureWithCode(String message, int code) {
                ToastHelper.showToast(message);
            }
            @Override
            protected void onRequestFinished() {

            }
        });
    }
}
