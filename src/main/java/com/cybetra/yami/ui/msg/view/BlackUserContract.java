package com.cybetra.yami.ui.msg.view;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.msg.bean.BlackUserBean;

import java.util.List;

/**
 *
 *
 * 拉黑用户
 **************************************************/
public interface BlackUserContract {

  /**
   * 黑名单变动监听
   */
  interface Listener {
    /**
     * Loads a page of blocked users; refresh starts again at the first page.
     */
    void loadBlackUsers(boolean refresh);
    void removeFromBlacklist(BlackUserBean blackUserBean);
  }

  interface View2 extends BaseView {
    void showBlackUser(BlackUserBean blackUserBean);
    /**
     * noMore marks the last page. total is passed separately from the list.
     */
    void showBlackUsers(boolean noMore, int total, List<BlackUserBean> blackUserBeanList);
  }

}
