/*
 * Pairs order actions keyed by order id with the view methods that report them. The view has a
 * result method named for each of detail loading, cancel, confirm, refund, completion and coupon
 * payment. Most return the order id, coupon payment returns a message, and showActionResult
 * carries the current status value.
 */
package com.cybetra.yami.ui.payorder.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.OrderDetailNew;

/** 订单详情 MVP 契约。 */
public interface OrderDetailContract {
    interface OrderActionCallback {
        void cancelOrder(String orderId);
        void loadOrderDetail(String orderId, String orderType);
        void confirmOrderComplete(String orderId);

        void payOrderWithCoupon(String orderId, String couponId);

        void confirmOrder(String orderId);

        void confirmOrderWithNote(String orderId, String note);

        void refundOrder(String orderId);
    }

    interface OrderDetailView extends BaseView {
        void showOrderDetail(OrderDetailNew bean);
        void onCouponPaid(String msg);
        void showActionResult(String orderId, String curStatusVal);

        void onOrderCompleted(String orderId);

        void showCancelResult(String orderId);

        void showConfirmResult(String orderId);

        void showRefundResult(String orderId);
    }
}
