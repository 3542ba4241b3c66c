/*
 * Loads an order list for a given customer and status, and runs order actions and cancellations on
 * the tertiary API, each bound to the presenter lifecycle. The list request builds its body by
 * hand with fastjson, while the two action methods fill a HashMap and let
 * RetrofitClient.toStringJsonBody turn it into the body. Both actions report success through the
 * same view method.
 */
package com.cybetra.yami.ui.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.payorder.bean.OrderBean;
import com.cybetra.yami.ui.payorder.bean.ReceiverOrderBean;
import com.cybetra.yami.ui.user.contract.OrderListContract;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderListPresenter extends BasePresenter<OrderListContract.OrderListView> implements OrderListContract.OrderListPresenter {
    @Override
    public void loadOrderList(String customerId, String orderStatus) {
        JSONObject jsonObject = new JSONObject();
        // Unlike loadOrderList in OrderActionPresenter, this uses the customerId argument, so
        // callers must pass the id of the customer whose orders are wanted.
        jsonObject.put("customerId", customerId);
        jsonObject.put("orderStatus", orderStatus);
        // Always requests page "0"; no other page index is sent from here.
        jsonObject.put("pageIndex","0");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getTertiaryApi().getOrderList(body), new ApiSubscriber<List<OrderBean>>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(List<OrderBean> response) {
                // dismissLoading is called only here; the failure path shows a dialog after the
                // base handling and does not call dismissLoading.
                view.dismissLoading();
                view.showOrders(response);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                view.showDialog(msg, null);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void submitOrderAction(String orderId, String type) {
        // The map holds orderId and type as strings and is turned into the request body by
        // RetrofitClient.toStringJsonBody.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", type);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getTertiaryApi().operateOrder(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                // The response is ignored and an empty string is passed, so the view learns only
                // that the action went through.
                view.showOrderSuccess("");
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }
        });
    }

    @Override
    public void cancelOrder(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getTertiaryApi().cancelOrder(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                // Uses the same view callback as submitOrderAction, so from this call alone the
                // view cannot tell a cancel from another action.
                view.showOrderSuccess("");
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }
        });
    }
}
