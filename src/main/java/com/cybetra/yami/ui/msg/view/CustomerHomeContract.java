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
     * 加载失败
     */
    void onLoadFailed(String message);

    /**
     * 关注变动
     */
    void onFollowChanged(String userId, String status);

    /**
     * 举报消息
     */
    void onReportResult(String message, String successMsg);

    /**
     * 复制结果
     */
    void onCopyResult(String id, String message);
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
