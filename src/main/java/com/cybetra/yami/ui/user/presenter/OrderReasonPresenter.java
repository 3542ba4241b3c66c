/*
 * Cancels an order with a chosen reason and a free-text reason by posting them as a JSON body to
 * the tertiary API's cancelOrder. A progress indicator covers the request. On success the view's
 * onCancelSuccess is called; on failure the server message is shown as a toast.
 */
package com.cybetra.yami.ui.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BaseResponse;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.payorder.bean.ReceiverOrderBean;
import com.cybetra.yami.ui.user.contract.ReportContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

public class OrderReasonPresenter extends BasePresenter<ReportContract.CancelOrderView>
        implements ReportContract.ReportPresenter {

    @Override
    public void cancelOrderWithReason(String orderId, String mainReason, String otherReason) {
        // Parameters are mapped to server field names: mainReason becomes selectReason and
        // otherReason becomes remarkReason.
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("orderId", orderId);
        bodyJson.put("selectReason", mainReason);
        bodyJson.put("remarkReason", otherReason);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toJSONString());
        // The whole body, including any free-text reason, is written to the app log before
        // sending.
        AppLogger.info("body=" + bodyJson.toJSONString());
        Observable<BaseResponse<ReceiverOrderBean>> observable = RetrofitClient.getTertiaryApi().cancelOrder(body);
        bindLifecycle(observable, new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(ReceiverOrderBean o) {
                // The returned ReceiverOrderBean is not used, and the view always receives an
                // empty string.
                view.onCancelSuccess("");
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });

    }

}
