/*
 * Carries the notice text as one public String field.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * <pre>
 *     desc   : 系统公告自定义消息
 * </pre>
 */

public class MessageSystemBean extends BaseBean {
    public String notice;
}
