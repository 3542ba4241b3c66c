package com.cybetra.yami.contract.chatroom.order;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.OrderDispatchBean;
import com.cybetra.yami.ui.chatroom.model.OrderDispatchConfig;

/** Dispatching an order in a party room: the skills one may be dispatched for, and the dispatch. */
public interface OrderSubmitContract {

    interface View extends BaseView {
        void onQueryOrderConfig(OrderDispatchConfig config);

        void onSendOrderSuccess(OrderDispatchBean respone);
    }
}
