/*
 * Declares a listener that loads system messages from a cursor, optionally as a refresh, and a
 * view that shows a page along with whether more remain.
 */
package com.cybetra.yami.ui.msg.view;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.msg.bean.SysMessage;

import java.util.List;

/**
 *
 *
 * 系统消息
 **************************************************/
public interface SysMessageContract {

  /**
   * 监听被读取
   */
  interface Listener {
    /**
     * 加载系统消息
     */
    void loadSysMessages(String cursor, boolean refresh);
  }

  interface View2 extends BaseView{
    /**
     * noMore tells the view that no later page is left after this result.
     */
    void showSysMessages(boolean noMore, List<SysMessage> result);
  }


}
