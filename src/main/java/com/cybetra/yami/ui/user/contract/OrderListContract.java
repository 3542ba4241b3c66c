/*
 * The list-screen version of the order contract. The presenter loads orders by customer and
 * status, cancels one or runs a typed action, and the view gets the list or a success or error
 * message.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.payorder.bean.OrderBean;

import java.util.List;

public interface OrderListContract {

    interface OrderListView extends BaseView {
        void showOrders(List<OrderBean> list);

        void showOrderError(String message);

        void showOrderSuccess(String message);
    }

    interface OrderListPresenter {
        void loadOrderList(String customerId, String orderStatus);

        void submitOrderAction(String orderId, String type);

        void cancelOrder(String orderId);
    }
}
