/*
 * Pairs a view that shows a MyBalanceBean and an exchange result string with a presenter that
 * fetches the balance by a code and submits a bind of user id, value and type.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

/**
 * 余额 Contract
 */
public interface BalanceContract {

    interface View2 extends BaseView {
        void showBalance(MyBalanceBean balance);
        void onExchangeSuccess(String error);
    }

    interface Presenter {
        void getBalance(String code);
        void submitBind(String userId, String value, String type);
    }
}
