/*
 * Loads a customer's orders filtered by status and runs per-order actions: cancel, confirm
 * completion or a typed action. Each outcome reaches the view as a message string through its own
 * callback.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.payorder.bean.OrderBean;

import java.util.List;

public interface OrderDetailContract {

    interface OrderDetailView extends BaseView {
        void showOrderList(List<OrderBean> list);

        void showCancelResult(String message);

        void showConfirmResult(String message);

        void showPayResult(String message);
    }

    interface OrderDetailPresenter {
        void cancelOrder(String orderId);

        void loadOrderList(String customerId, String orderStatus);

        void submitOrderAction(String orderId, String type);

        void confirmOrderComplete(String orderId);
    }
}
