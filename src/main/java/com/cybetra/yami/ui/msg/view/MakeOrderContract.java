/*
 * Declares the order-making contract: a listener that checks whether the order lobby is open,
 * loads a lobby by id and places an order for a target and source, and a view that receives the
 * lobby list, the placed order and loading and identity-check states.
 */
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
     * 查询抢单大厅是否开放
     */
    void loadOrderRoomOpen();

    /**
     * 加载抢单大厅
     */
    void loadOrderLobby(String lobbyId);

    /**
     * 抢单
     */
    void makeOrder(String targetId, String sourceId);
  }

  interface View2 extends BaseView {
    void showLobby(List<MsgOrderLobbyBean.Lobby> list);

    void hideLoading();

    void showOrder(MakeOrderBean makeOrderBean);

    void showMatchSettingDialog();

    /**
     * The flag's meaning is left to the implementing view.
     */
    void showOrderLoading(boolean errCodeAlters);

    /**
     * Called with the identity status once the identity check answers.
     */
    void onIdentityChecked(int identityStatus);
  }

}
