/*
 * Carries one public int field, round, and nothing else.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageSwitchRoomTypeBean extends BaseBean {
    public int round;
}
