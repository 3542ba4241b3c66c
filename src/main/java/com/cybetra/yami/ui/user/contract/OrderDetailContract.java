package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.payorder.bean.OrderBean;

import java.util.List;

public interface OrderDetailContract {

    interface OrderDetailView extends BaseView {
        void showDetailSuccess(String message);

        void showDetailError(String message);

        void showOrders(List<OrderBean> list);

        void showActionResult(String message);

        void showCancelSuccess(String message);

        void showCompleteSuccess(String message);

        void showSubmitSuccess(String message);
    }

    interface OrderDetailPresenter {
        void cancelOrder(String orderId);

        void loadOrderList(String customerId, String orderStatus);

        void submitOrderAction(String orderId, String type);

        void confirmOrderComplete(String orderId);
    }
}
