/*
 * Pairs a view that shows a list of BespokeMsgBean items with a callback that signals a finished
 * action without passing any data.
 */
package com.cybetra.yami.ui.msg.view;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.msg.bean.BespokeMsgBean;

import java.util.List;

/**
 *
 *
 * 约单消息模块
 **************************************************/
public interface BespokeMsgContract {

  /**
   * 显示约单信息
   */
  interface View2 extends BaseView {
    void showBespokeMsgs(List<BespokeMsgBean> bespokeMsgBeans);
  }

  /**
   * 处理结果
   */
  interface Callback2 {
    void onResult();
  }

}
