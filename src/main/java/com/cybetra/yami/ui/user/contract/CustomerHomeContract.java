/*
 * Pairs a customer home view, which shows a CustomerHomeBean and a MyBalanceBean and can open an
 * exchange, with a presenter that loads page data and, by customer id, loads a balance or
 * unfollows.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

/**
 * 用户主页 Contract
 */
public interface CustomerHomeContract {

    interface View2 extends BaseView {
        void showCustomerHome(CustomerHomeBean customerHome);
        void showBalance(MyBalanceBean balance);
        void openExchange();
    }

    interface Presenter {
        void loadData();
        void loadBalance(String customerId);
        void unfollow(String customerId);
    }
}
