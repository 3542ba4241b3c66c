/*
 * Pairs the balance actions a presenter performs (load, withdraw, check, each keyed by user id)
 * with view methods that receive the balance, an error message or a generic result.
 */
package com.cybetra.yami.ui.payorder.contract;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

/** 余额 MVP 契约。 */
public interface BalanceContract {
    interface BalanceCallback {
        void loadBalance(String userId);
        void withdrawBalance(String userId, String amount);
        void checkBalance(String userId);
    }

    interface BalanceView extends BaseView {
        void showBalance(MyBalanceBean bean);
        void showBalanceError(String msg);

        void showResult(BaseBean bean);
    }
}
