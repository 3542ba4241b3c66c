package com.cybetra.yami.ui.live.im.messagebean;

/**
 * It declares no fields, so anything it carries comes from BaseBean.
 */
public class MessageHotRoomCloseBean extends BaseBean {
}
