/*
 * Drives the user's order list and the actions on a single order: listing, submitting an action,
 * cancelling and confirming completion. Each method builds a JSON body with fastjson, sends it
 * through the tertiary API bound to the presenter lifecycle, and maps success to one view method.
 * Confirming completion first shows a two-button dialog through DialogHelper on the presenter's
 * activity, and only one of its callbacks goes on to the private requestOrderComplete.
 */
package com.cybetra.yami.ui.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.payorder.bean.OrderBean;
import com.cybetra.yami.ui.payorder.bean.ReceiverOrderBean;
import com.cybetra.yami.ui.user.contract.OrderDetailContract;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderActionPresenter extends BasePresenter<OrderDetailContract.OrderDetailView> implements OrderDetailContract.OrderDetailPresenter {
    @Override
    public void loadOrderList(String customerId, String orderStatus) {
        // The body uses the session's customer id, not the customerId argument, so the list always
        // belongs to the logged-in user.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId", UserSession.getCustomerId());
        jsonObject.put("orderStatus", orderStatus);
        // pageIndex is fixed to the string "0", so this call always asks for the first page.
        jsonObject.put("pageIndex","0");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        // Logs the full body, customer id included, before the request is sent.
        AppLogger.info("body="+jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getTertiaryApi().getUserOrderList(body), new ApiSubscriber<List<OrderBean>>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(List<OrderBean> response) {
                // dismissLoading is called only on success; on failure the message goes into a
                // dialog after the base handling in super.onFailureWithCode.
                view.dismissLoading();
                view.showOrderList(response);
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
        // Body holds orderId and type, with the type string passed through unchanged.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        jsonObject.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body="+jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getTertiaryApi().operateUserOrder(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                // The response object is not read and the view gets an empty string, so it learns
                // only that the action succeeded.
                view.showPayResult("");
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
        // Same pattern as submitOrderAction with orderId as the only field; success calls
        // showCancelResult, a separate view method from the other actions.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getTertiaryApi().cancelOrder(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                view.showCancelResult("");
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
    public void confirmOrderComplete(String orderId) {
        // Nothing is sent until the user answers the dialog. The onNegative callback sends the
        // completion request and onPositive does nothing, so that choice sends nothing.
        DialogHelper.showCancelCollectDialog(activity, "", "订单手动确认完成之后，将无法申诉退单，建议与声优沟通完成之后再进行确认。",
                "再想想", "确认完成", new DialogHelper.OnDualActionListener() {
                    @Override
                    public void onNegative() {
                        requestOrderComplete(orderId);
                    }

                    @Override
                    public void onPositive() {

                    }
                });
    }

    /**
     * Private, so the completion request goes out only through the dialog in confirmOrderComplete;
     * success calls showConfirmResult with an empty string and failure shows a toast.
     */
    private void requestOrderComplete(String orderId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getTertiaryApi().confirmOrder(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                view.showConfirmResult("");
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
