package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.MsgOrderBean;

import java.util.List;

public interface MsgOrderContract {
    public interface OrderContract {
        /**
         * Only confirmOrder takes a code. payOrder takes two Strings and cancelOrder takes one.
         */
        public void confirmOrder(String paramString, String code);

        public void cancelOrder(String paramString);

        public void payOrder(String paramString1, String paramString2);
    }

    public interface MsgOrderView extends BaseView {
        public void showOrders(List<MsgOrderBean> data);

        public void showMessage(String data);

        public void showError(String string);
    }
}
