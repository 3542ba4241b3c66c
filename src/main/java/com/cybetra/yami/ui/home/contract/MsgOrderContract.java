package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.MsgOrderBean;

import java.util.List;

public interface MsgOrderContract {
    public interface OrderContract {
        /**
         * Only handleOrder takes a type. loadOrders takes the customer and page, completeOrder
         * takes one order id.
         */
        public void handleOrder(String orderId, String type);

        public void completeOrder(String orderId);

        public void loadOrders(String customerId, String page);
    }

    public interface MsgOrderView extends BaseView {
        public void onOrdersLoaded(List<MsgOrderBean> data);

        public void onOrderUpdated(String data);

        public void onOrderUpdateFailed(String string);
    }
}
