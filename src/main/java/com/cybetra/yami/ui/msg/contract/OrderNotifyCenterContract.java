package com.cybetra.yami.ui.msg.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.msg.bean.OrderNotifyItemBean;

import java.util.List;

public interface OrderNotifyCenterContract {

    interface View extends BaseView {

        /**
         * isRefresh is true for the first page, which replaces the rows; later pages are appended.
         */
        void onQueryOrderList(boolean isRefresh, List<OrderNotifyItemBean> list);
    }
}
