/*
 * Declares a listener that loads a user's dynamic messages by page index, page size and load time,
 * and a view that shows the resulting UserMsgDynamicDTO.
 */
package com.cybetra.yami.ui.msg.view;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.msg.dto.UserMsgDynamicDTO;

/**
 *
 *
 * 用户动态消息
 **************************************************/
public interface UserMsgDynamicContract {

  interface Listener {
    void loadUserMsgDynamic(String recalledUid, int pageIndex, int pageSize, long loadTime);
  }

  interface View2 extends BaseView{
    void showDynamic(UserMsgDynamicDTO userMsgDynamicDTO);
  }


}
