package com.cybetra.yami.ui.live.im.messagebean;

import com.cybetra.yami.ui.live.im.messagebean.BaseBean;

/**
 * It declares no fields, so anything it carries comes from BaseBean.
 */
public class MessageHotRoomCloseBean extends BaseBean {
}
