package com.cybetra.yami.ui.msg.view;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;

/**
 *
 *
 * 用户主页
 **************************************************/
public interface CustomerHomeContract {

  /**
   * 用户主页监听器
   */
  interface Listener {
    /**
     * 加载用户主页
     */
    void loadCustomerHome(String customerId);

    /**
     * 查询是否在黑名单中
     */
    void queryBlacklist(String localId, String targetId);

    /**
     * 加入黑名单
     */
    void addToBlacklist(String localId, String targetId);

    /**
     * 移出黑名单
     */
    void removeFromBlacklist(String localId, String targetId);
  }

  /**
   * 显示
   */
  interface View2 extends BaseView{
    /**
     * Shows the loaded home page data.
     */
    void showCustomerHome(CustomerHomeBean home);
    void onBlacklistAdded();
    void showBlacklistState(String error);
    /**
     * Called when adding the user to the blacklist fails.
     */
    void onBlacklistFailed();
    /**
     * Called after the user is removed from the blacklist.
     */
    void onBlacklistRemoved();
  }


}
