/*
 * Declares no fields, so the message is just this type plus whatever BaseBean holds.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageHotRoomCloseBean extends BaseBean {
}
