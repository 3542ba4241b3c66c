package com.cybetra.yami.ui.msg.view;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.msg.bean.MsgOrderLobbyBean;

import java.util.List;

/**
 *
 *
 * 下单
 **************************************************/
public interface MakeOrderContract {

  /**
   * 下单监听
   */
  interface Listener {
    /**
     * 下单成功
     */
    void onOrderSuccess();

    /**
     * 下单失败
     */
    void onOrderFailed(String message);

    /**
     * 更新订单
     */
    void onOrderUpdated(String message, String type);
  }

  /**
   * View for ordering: lobby list, single order display, and order count.
   */
  interface View2 extends BaseView {
    void showLobby(List<MsgOrderLobbyBean.Lobby> list);

    void hideLoading();

    void showOrder(MakeOrderBean makeOrderBean);

    void refreshOrders();

    /**
     * errCodeAlters is passed through to the loading display.
     */
    void showOrderLoading(boolean errCodeAlters);

    /**
     * Shows the number of orders.
     */
    void showOrderCount(int count);
  }

}
