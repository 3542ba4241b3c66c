/*
 * Carries one public field, the customerId named in this custom message.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * <pre>
 *     desc   : 踢出用户自定义消息
 * </pre>
 */

public class MessageKickOutMicListBean extends BaseBean {
    public String customerId;

}
