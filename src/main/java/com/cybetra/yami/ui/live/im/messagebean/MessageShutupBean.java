/*
 * Holds just the customerId of the affected user, as a public field.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * <pre>
 *     desc   : 用户禁言自定义消息
 * </pre>
 */

public class MessageShutupBean extends BaseBean {
    public String customerId;

}
