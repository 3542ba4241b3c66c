/*
 * Declares the live-room user card contract: a listener that follows users and receives order
 * details, and a view that shows a LiveUserCardBean and reports a successful follow.
 */
package com.cybetra.yami.ui.msg.view;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;

/**
 *
 *
 * 直播间用户信息
 **************************************************/
public interface LiveUserCardContract{

  /**
   * 处理用户卡片信息
   */
  interface Listener{
    /**
     * Follows a user.
     */
    void followUser(String customerId, String targetId, String customerName);
    /**
     * Carries order number, type, price, user id, a button name and a pay count together in one
     * call.
     */
    void onSuccessWithDetails(String orderNo, String type, String price, String userId, String btName , int payNum);
  }
  /**
   * 直播用户卡片
   */
  interface View2 extends BaseView{
    void showLiveUserCard(LiveUserCardBean liveUserCardBean);
    void onFollowSuccess(String message);
  }


}
