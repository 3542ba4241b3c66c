/*
 * IM payload that holds only the customerId of the user whose avatar frame is cleared.
 */
package com.cybetra.yami.ui.chatroom.view.im.model;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * 用户PC端清除头像框IM
 */
public class MessageClearHeadStyleBean extends BaseBean {
    public String customerId;
}
