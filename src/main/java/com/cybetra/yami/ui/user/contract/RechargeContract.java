/*
 * Pairs a presenter that loads a balance for a customer id with a view that shows the resulting
 * MyBalanceBean.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

/**
 * 充值 Contract
 */
public interface RechargeContract {

    interface View2 extends BaseView {
        void showBalance(MyBalanceBean balance);
    }

    interface Presenter {
        void loadBalance(String customerId);
    }
}
