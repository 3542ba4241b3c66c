/*
 * Drives both steps of an order refund through the tertiary API. applyRefund sends the order id,
 * type and reason, and agreeRefund confirms with a fixed flag. Each step reports success to its
 * own view callback. Failure messages are shown through ToastHelper rather than through the view.
 */
package com.cybetra.yami.module.refund.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.module.refund.contract.RefundContract;
import com.garrolia.pick.core.json.ToastHelper;

/**
 * Refund of an order: the customer applies with a reason, the companion agrees.
 */
public class RefundPresenter extends BasePresenter<RefundContract.RefundView> {

    public void applyRefund(long serviceId, long orderId, String reason, int type) {
        // Only orderId and type, both as decimal strings, and reason go into the request.
        bindLifecycle(RetrofitClient.getTertiaryApi().applyRefund(String.valueOf(orderId), String.valueOf(type), reason), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                view.onRefundApplied();
            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }
        });
    }

    public void agreeRefund(long orderNo) {
        // orderNo goes out as a decimal string, followed by the fixed second argument "1".
        bindLifecycle(RetrofitClient.getTertiaryApi().confirmRefund(String.valueOf(orderNo), "1"), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                view.onRefundAgreed();
            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }
        });
    }
}
