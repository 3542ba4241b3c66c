/*
 * Pairs a presenter that withdraws an amount given as a string with a view that shows the result
 * as a MyBalanceBean.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

/**
 * 提现 Contract
 */
public interface WithdrawContract {

    interface View2 extends BaseView {
        void showWithdrawResult(MyBalanceBean balance);
    }

    interface Presenter {
        void withdraw(String amount);
    }
}
