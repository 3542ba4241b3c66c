/*
 * Carries the room heat value as a long, in one public field.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * <pre>
 *     desc   : 房间热度消息
 * </pre>
 */

public class MessageRoomHotBean extends BaseBean {
    public long hotValue;
}
