/*
 * Carries the mic state as a single public String field.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * <pre>
 *     desc   : 连接上麦自定义消息
 * </pre>
 */

public class MessageMicBean extends BaseBean {
    public String micState;
}
